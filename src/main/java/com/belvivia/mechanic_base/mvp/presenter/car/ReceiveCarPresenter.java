/*
 * Presenter for the vehicle reception screen. Each public method issues one API call through
 * NetWorkHttp, applies the shared request transformer and the view's lifecycle binding, and passes
 * the result to one ReceiveContract.View callback. The only shared state is receiveCar:
 * saveReceiveBase2 caches the server's reception record in it, and updateReceiveCar3 changes that
 * same object field by field and sends it, so calling save first lets later updates keep the
 * server's other fields. Image methods wrap a file as a multipart part with a URL-encoded name,
 * and uploadHeadImage chains into updateCarOwnerPortrait. Where showError is empty, the view gets
 * no callback on failure.
 */
package com.belvivia.mechanic_base.mvp.presenter.car;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.bean.main.CarDriLicBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.CarPoolMainBean;
import com.belvivia.mechanic_base.bean.main.CarSelectBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.UpadateReceBean;
import com.belvivia.mechanic_base.bean.main.UpdateReceiveCarBean;
import com.belvivia.mechanic_base.bean.main.ValidCarBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.receive.ReceiveContract;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReceiveCarPresenter extends X3BasePresenter<ReceiveContract.View> {

    /**
     * Null until saveReceiveBase2 succeeds or updateReceiveCar3 creates one. Each update reuses
     * this object, so fields from an earlier update stay unless they are overwritten.
     */
    private UpdateReceiveCarBean receiveCar;

    /**
     * 已接待车辆列表
     */
    public void loadReceiveCarNumList(HashMap<String, Object> params) {
        // The params map is passed to the API as given and returns the received cars for the
        // store.
        NetWorkHttp.getApi().listStoreCarNumReceive(params)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<LiveSelectCarBean>>() {
                    @Override
                    protected void onDone(List<LiveSelectCarBean> liveSelectCar) {
                        // If the list is null or empty, the view is not called at all.
                        if (X3StringUtils.isListEmpty(liveSelectCar)) {
                            return;
                        }
                        mView.getStoreCarNumReceiveSuccess(liveSelectCar);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    public void loadStoreAllCars() {
        NetWorkHttp.getApi().listStoreAllCarNum()
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<CarPoolMainBean>() {
                    @Override
                    protected void onDone(CarPoolMainBean liveSelectCar) {
                        // The whole car pool bean goes to the view unchanged, and errors are
                        // ignored.
                        mView.listStoreAllCarSuccess(liveSelectCar);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * 校验车牌
     */
    public void validateCarInfo(String carNum) {
        // The plate string is sent as given, and the validation bean goes straight to getCarInfo.
        NetWorkHttp.getApi().validCarInfo(carNum)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<ValidCarBean>() {
                    @Override
                    protected void onDone(ValidCarBean validCarBean) {
                        mView.getCarInfo(validCarBean);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * 我要接待
     *
     * @param json
     */
    public void saveReceiveBase2(final String json) {
        // Creates a reception from a raw JSON string.
        NetWorkHttp.getApi().saveReceiveBase(json)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<UpdateReceiveCarBean>() {
                    @Override
                    protected void onDone(UpdateReceiveCarBean upadateReceBean) {
                        // Caches the created record so updateReceiveCar3 builds on the server's
                        // values instead of a blank bean.
                        receiveCar = upadateReceBean;
                        // The view gets the new id together with the same JSON it sent.
                        mView.createReceiveSuccess(upadateReceBean.getId(), json);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * 查询车信息
     *
     * @param receiveBaseId
     */
    public void loadReceiveBase(long receiveBaseId) {
        // Fetches one reception by id for display, and errors are ignored.
        NetWorkHttp.getApi().getReceiveBase(receiveBaseId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<HomeMainCarBean>() {
                    @Override
                    protected void onDone(HomeMainCarBean homeMainCarBean) {
                        mView.getReceiveBase(homeMainCarBean);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * 更新车单信息
     */
    public void updateReceiveCar3(final CarSelectBean bean, final String carNum) {

        // Without an earlier save, a blank bean is created, and its id comes from bean.getId()
        // further down.
        if (receiveCar == null) {
            receiveCar = new UpdateReceiveCarBean();
        }
        if (!X3StringUtils.isEmpty(bean.getCarStyleName())) {
            // The series id is taken from getCarTypeId, and the name keeps only the text before
            // the first "(". For example, "Civic(2019)" becomes "Civic", and a name with no "(" is
            // kept whole.
            receiveCar.setCarSeriesId(bean.getCarTypeId());
            String[] s = bean.getCarStyleName().split("\\(");
            receiveCar.setCarSeriesName(s[0]);
        }
        if (!X3StringUtils.isEmpty(bean.getCarBrand())) {
            receiveCar.setCarBrandId(bean.getCarBrandId());
            receiveCar.setCarBrandName(bean.getCarBrand());
        }
        if (!X3StringUtils.isEmpty(bean.getCarYear())) {
            // The year text and style id are stored as the style fields.
            receiveCar.setCarStyleId(bean.getCarStyleId());
            receiveCar.setCarStyleName(bean.getCarYear());
        }
        // A null VIN is sent as an empty string.
        receiveCar.setCarVin(bean.getVin() == null ? "" : bean.getVin());
        // Colour, picture template, production date, waiting flag, salutation and custom set are
        // copied every time, even when null. Fields guarded by an emptiness check keep their
        // previous value when the input is empty.
        receiveCar.setColorId(bean.getColorId());
        receiveCar.setCarPicTempletId(bean.getCarPicTempletId());
        if (!X3StringUtils.isEmpty(bean.getCarMiles())) {
            receiveCar.setEstimateCurrentMiles(bean.getCarMiles());
        }
        if (!X3StringUtils.isEmpty(bean.getPerMiles())) {
            receiveCar.setPerMiles(bean.getPerMiles());
        }
        receiveCar.setCarProductionDate(bean.getCarProductionDate());
        receiveCar.setWaitingForCarPicTemplet(bean.isWaitingForCarPicTemplet());
        if (!X3StringUtils.isEmpty(carNum)) {
            receiveCar.setCarNum(carNum);
        }
        if (!X3StringUtils.isEmpty(bean.getCarOwnerName())) {
            receiveCar.setCarOwnerName(bean.getCarOwnerName());
        }
        if (!X3StringUtils.isEmpty(bean.getGender())) {
            receiveCar.setGender(bean.getGender());
        }
        if (!X3StringUtils.isEmpty(bean.getMobile())) {
            receiveCar.setMobile(bean.getMobile());
        }
        // A car type id of 0 counts as unset and leaves the earlier value.
        if (bean.getCarTypeId() != 0) {
            receiveCar.setCarTypeId(bean.getCarTypeId());
        }
        if (!X3StringUtils.isEmpty(bean.getLastName())) {
            receiveCar.setLastName(bean.getLastName());
        }
        if (!X3StringUtils.isEmpty(bean.getFirstName())) {
            receiveCar.setFirstName(bean.getFirstName());
        }
        if (!X3StringUtils.isEmpty(bean.getLastName())) {
            receiveCar.setLastName(bean.getLastName());
        }
        receiveCar.setSalutation(bean.getSalutation());
        receiveCar.setCustomSet(bean.getCustomSet());
        // The chatroom id list is reset to empty on every update.
        receiveCar.setChatroomBaseIdList(new ArrayList<>());
        receiveCar.setId(bean.getId());
        NetWorkHttp.getApi().updateReceiveCar(receiveCar)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<UpadateReceBean>() {
                    @Override
                    protected void onDone(UpadateReceBean upadateReceBean) {
                        // The reply's first name is replaced with the one just sent, so the view
                        // shows the value the update used.
                        upadateReceBean.setFirstName(receiveCar.getFirstName());
                        mView.updateReceiveBaseSuccess(upadateReceBean);
                    }

                    @Override
                    protected void NoNetCallBack() {
                        // The base no-network handling runs first, then the view is told the
                        // update failed so it can recover.
                        super.NoNetCallBack();
                        mView.updateReceiveBaseFailed();
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        mView.updateReceiveBaseFailed();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });


    }

    /**
     * 删除接待车单
     */
    public void deleteReceiveBase2(long receiveBaseId) {
        // Deletes a reception. Both the result and any error are ignored, so the view gets no
        // signal.
        NetWorkHttp.getApi().deleteReceiveBase(receiveBaseId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object res) {
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * 上传车主头像
     *
     * @param file
     * @param ownerId
     */
    public void uploadHeadImage(File file, final long ownerId) {
        // Step one of two: upload the portrait file, then link the returned file id to the owner.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        try {
            MultipartBody.Part requestFile = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            Map<String, RequestBody> bodyMap = new HashMap<String, RequestBody>();
            bodyMap.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), "车主头像"));
            bodyMap.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC"));
            // An empty info map is sent, so no size or device metadata goes with portraits.
            NetWorkHttp.getApi().uploadFileAws(bodyMap, requestFile, new HashMap<>()).compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected String LoadingMessage() {

                            return null;
                        }

                        @Override
                        protected void onDone(Object o) {
                            AwsFileBean awsFileBean = (AwsFileBean) o;
                            if (awsFileBean != null) {
                                // Step two runs only for a non-null upload result. A failure in
                                // either step is silent.
                                updateCarOwnerPortrait(ownerId, awsFileBean.id);
                            }
                        }

                        @Override
                        protected void showError(String errorMsg) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新车主头像ID
     *
     * @param ownerId
     * @param imageId
     */
    public void updateCarOwnerPortrait(long ownerId, long imageId) {
        NetWorkHttp.getApi().updateCarOwnerUserPortrait(ownerId, imageId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    protected String LoadingMessage() {

                        return null;
                    }

                    @Override
                    protected void onDone(String s) {
                        // The view hears of success only after both the upload and the link have
                        // succeeded.
                        mView.uploadHeaderSuccess();
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }



    /**
     * 车牌识别
     */
    public void recognizeCarNum(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        try {
            // The recognition endpoints take the image under the part name "file", whereas the
            // storage uploads use "multipartFile".
            MultipartBody.Part requestFile = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            NetWorkHttp.getApi().requestCarNum(requestFile).compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected String LoadingMessage() {

                            return null;
                        }

                        @Override
                        protected void onDone(Object o) {

                            // The result is cast to String, the recognised plate text.
                            String carNum = (String) o;
                            mView.getCarNum(carNum);
                        }

                        @Override
                        protected void showError(String errorMsg) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 行驶证识别
     */
    public void recognizeDriLic(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        try {
            MultipartBody.Part requestFile = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            NetWorkHttp.getApi().vehicleLicenseRecognize(requestFile).compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected String LoadingMessage() {

                            return null;
                        }

                        @Override
                        protected void onDone(Object o) {
                            // The result is cast to the driving licence bean and passed on, and
                            // errors are ignored.
                            CarDriLicBean carDriLic = (CarDriLicBean) o;
                            mView.onGetDriLicNum(carDriLic);
                        }

                        @Override
                        protected void showError(String errorMsg) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VIN识别
     */
    public void recognizeVin(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        try {
            MultipartBody.Part requestFile = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            NetWorkHttp.getApi().vinRecognition(requestFile).compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected String LoadingMessage() {

                            return null;
                        }

                        @Override
                        protected void onDone(Object o) {

                            // The result is cast to String, the recognised VIN.
                            String vinNum = (String) o;
                            mView.getVin(vinNum);
                        }

                        @Override
                        protected void showError(String errorMsg) {
                            // The VIN recognizer is the only recognizer here that passes the error
                            // text to the view.
                            mView.getVinFail(errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传车照片
     *
     * @param receiveBaseId
     * @param path
     */
    public void uploadCarPic(long receiveBaseId, String path, String carModelTemplateId) {
        File file = new File(path);
        // A missing file returns without any callback.
        if (!file.exists()) {
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        try {
            MultipartBody.Part requestFile = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            // Uploads the car photo against the reception id and model template id, and the reply
            // carries picture and colour data.
            NetWorkHttp.getApi().createCarPic(receiveBaseId, carModelTemplateId, requestFile).compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack<CarPicAndColorBean>() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void onDone(CarPicAndColorBean carPicAndColorBean) {
                            mView.uploadCarPicSuccess(carPicAndColorBean);
                        }

                        @Override
                        protected void showError(String errorMsg) {
                            // Failure is reported through the success callback with null, so the
                            // view must treat null as a failed upload.
                            mView.uploadCarPicSuccess(null);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
