/*
 * Drives the vehicle-reception screens by sending requests through NetWorkHttp.getApi() and
 * passing each typed result to the attached view. Every request runs through the same chain: the
 * default request composer, then the view's bindToLife transformer, then an HttpCallBack. That
 * callback's onDone casts the untyped payload and hands it to a small helper that calls the view.
 * Only updateCarType keeps state between calls, in the shared updateCarBean that it refills and
 * sends each time. Failure handling differs by method: some report null or a fail callback to the
 * view, while others leave showError empty, so on failure the view hears nothing.
 */
package com.belvivia.mechanic_base.mvp.presenter.car;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.create.MapReceiveStatusBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.CarSelectBean;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.UpadateReceBean;
import com.belvivia.mechanic_base.bean.main.UpdateReceiveCarBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.receive.ReceiveBaseContract;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for the vehicle-reception screens. Each method sends one request and reports the
 * result to the attached View through the matching callback.
 */
public class ReceivePresenter extends X3BasePresenter<ReceiveBaseContract.View> {


    /**
     * Request body reused by every updateCarType call. It is created on first use and never reset,
     * so a field that is set only when the new value is non-empty keeps the previous call's value.
     * For example, a second call with an empty mobile still sends the first call's mobile.
     */
    private UpdateReceiveCarBean updateCarBean;

    /**
     * 获取接车单基本信息（机师）
     */
    public void loadMechanicReceiveBase(long clickId) {
        // The view is told through getReceiveSuccess in all three outcomes: the parsed
        // ServiceInfoBean on success, and null when there is no network or the server reports an
        // error. The view must therefore treat null as a failed load.
        NetWorkHttp.getApi().getReceiveBaseForMechanic(clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleReceiveBase((ServiceInfoBean) o);
                    }

                    protected void handleReceiveBase(ServiceInfoBean o) {
                        mView.getReceiveSuccess(o);
                    }

                    @Override
                    protected void NoNetCallBack() {
                        // The base class's own no-network handling runs first, and the null
                        // callback is added after it.
                        super.NoNetCallBack();
                        mView.getReceiveSuccess(null);
                    }


                    @Override
                    protected void showError(String msg) {
                        mView.getReceiveSuccess(null);
                    }

                });
    }

    /**
     * Fetches the reception status map for one order. Only a successful result reaches the view,
     * through getReceiveStatusListSuccess; showError is empty, so on failure no view method is
     * called.
     */
    public void loadReceiveStatusMap(long clickId) {
        NetWorkHttp.getApi().mapReceiveListStatus(clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleStatusMap((MapReceiveStatusBean) o);
                    }

                    protected void handleStatusMap(MapReceiveStatusBean o) {
                        mView.getReceiveStatusListSuccess(o);
                    }


                    @Override
                    protected void showError(String msg) {

                    }

                });
    }

    /**
     * 获取接车单基本信息
     */
    public void fetchReceiveBase(long clickId) {
        // Loads the order's basic data as a HomeMainCarBean for getReceiveBase. Unlike
        // loadMechanicReceiveBase, an error produces no view callback.
        NetWorkHttp.getApi().getReceiveBase(clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleHomeCar((HomeMainCarBean) o);
                    }

                    protected void handleHomeCar(HomeMainCarBean o) {
                        mView.getReceiveBase(o);
                    }


                    @Override
                    protected void showError(String msg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * 上传VIN图片识别VIN码
     */
    public void uploadVinImage(File file) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The file name is URL-encoded as UTF-8 before it goes into the multipart header, so
            // spaces and non-ASCII characters become escaped ASCII; for example "my car.jpg" is
            // sent as "my+car.jpg". The server reads the part under the field name "file".
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            NetWorkHttp.getApi().vinRecognition(body)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected void onDone(Object o) {
                            handleVin((String) o);
                        }

                        // The recognised VIN string goes to getVin unchanged; a failure produces
                        // no callback.
                        protected void handleVin(String o) {
                            mView.getVin(o);
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void showError(String msg) {

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. If it
            // did, no request would be sent and the view would get no callback.
            e.printStackTrace();
        }
    }

    /**
     * 更新车型信息
     */
    public void updateCarType(CarSelectBean bean, String obdTag) {
        // Precondition: bean is non-null, since its getters are called without a check. The shared
        // request object is created once, and later calls edit the same instance.
        if (updateCarBean == null) {
            updateCarBean = new UpdateReceiveCarBean();
        }

        // The series id and name are filled only when a style name is present. The id comes from
        // getCarTypeId, and the name keeps just the text before the first "(": "SeriesA(2.0T)"
        // becomes "SeriesA", while a name starting with "(" becomes an empty string.
        if (!X3StringUtils.isEmpty(bean.getCarStyleName())) {
            updateCarBean.setCarSeriesId(bean.getCarTypeId());
            String[] split = bean.getCarStyleName().split("\\(");//车系名
            updateCarBean.setCarSeriesName(split[0]);
        }
        // Brand id and name are copied together only when the brand name is non-empty, so an empty
        // name leaves both as they were after the earlier call.
        if (!X3StringUtils.isEmpty(bean.getCarBrand())) {
            updateCarBean.setCarBrandId(bean.getCarBrandId());
            updateCarBean.setCarBrandName(bean.getCarBrand());
        }
        // The style id is paired with the text from getCarYear, which is stored as the style name;
        // both stay unchanged when that text is empty.
        if (!X3StringUtils.isEmpty(bean.getCarYear())) {
            updateCarBean.setCarStyleId(bean.getCarStyleId());
            updateCarBean.setCarStyleName(bean.getCarYear());
        }
        // The colour, picture template and production date are copied on every call, even when
        // empty, and the VIN whenever it is not null. This overwrites any earlier value.
        if (bean.getVin() != null)
            updateCarBean.setCarVin(bean.getVin() + "");
        updateCarBean.setColorId(bean.getColorId());
        updateCarBean.setCarPicTempletId(bean.getCarPicTempletId());
        // Mileage, per-mile value, car number and owner details follow one rule: a non-empty value
        // replaces the stored one, and an empty one keeps it.
        if (!X3StringUtils.isEmpty(bean.getCarMiles()))
            updateCarBean.setEstimateCurrentMiles(bean.getCarMiles());
        if (!X3StringUtils.isEmpty(bean.getPerMiles()))
            updateCarBean.setPerMiles(bean.getPerMiles());
        updateCarBean.setCarProductionDate(bean.getCarProductionDate());
        // obdTag is stored as the car number.
        if (!X3StringUtils.isEmpty(obdTag))
            updateCarBean.setCarNum(obdTag);
        if (!X3StringUtils.isEmpty(bean.getCarOwnerName()))
            updateCarBean.setCarOwnerName(bean.getCarOwnerName());
        if (!X3StringUtils.isEmpty(bean.getGender()))
            updateCarBean.setGender(bean.getGender());
        if (!X3StringUtils.isEmpty(bean.getMobile()))
            updateCarBean.setMobile(bean.getMobile());
        // A type id of 0 is treated as not chosen, so it does not overwrite an earlier id.
        if (bean.getCarTypeId() != 0) {
            updateCarBean.setCarTypeId(bean.getCarTypeId());
        }
        if (!X3StringUtils.isEmpty(bean.getLastName()))
            updateCarBean.setLastName(bean.getLastName());
        // ChatroomBaseIdList is replaced with a new empty list on every call, so ids from earlier
        // calls never carry over into the request.
        ArrayList<Long> longs = new ArrayList<>();
        updateCarBean.setChatroomBaseIdList(longs);
        // The order id always comes from the current bean, so the update targets the order that
        // bean describes.
        updateCarBean.setId(bean.getId());
        // Success maps to updateCarTypeSuccess and any error to updateCarTypeFail; the response
        // body is cast but not passed on.
        NetWorkHttp.getApi().updateReceiveCar(updateCarBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleUpdateCar((UpadateReceBean) o);
                    }

                    protected void handleUpdateCar(UpadateReceBean o) {
                        mView.updateCarTypeSuccess();
                    }


                    @Override
                    protected void showError(String msg) {
                        mView.updateCarTypeFail();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * 上传车头像图片
     */
    public void uploadCarPic(long clickId, String picPath, String carTemplate) {
        // A missing file ends the call with no request and no view callback.
        File file = new File(picPath);
        if (!file.exists()) {
            return;
        }

        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The file name is encoded as in uploadVinImage, but here the server expects the part
            // under "multipartFile", with the order id and template sent beside it.
            MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            NetWorkHttp.getApi().createCarPic(clickId, carTemplate, body)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected void onDone(Object o) {
                            handleCarPic((CarPicAndColorBean) o);
                        }

                        protected void handleCarPic(CarPicAndColorBean o) {
                            mView.uploadCarPicSuccess(o);
                        }

                        @Override
                        protected void showError(String msg) {
                            // A failed upload is reported through the success callback with null,
                            // so uploadCarPicSuccess must handle a null bean.
                            mView.uploadCarPicSuccess(null);
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭接车单
     */
    public void closeReceiveBase2(long clickId) {
        // Closes the order and calls closeReceiveBaseSuccess when the request completes. The
        // payload is ignored, and a failure leaves the view uncalled.
        NetWorkHttp.getApi().closeReceiveBase(clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.closeReceiveBaseSuccess();
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }

    /**
     * 获取首次检测信息
     */
    public void loadDetectionFirstInfo(long clickId) {
        // The second argument is fixed to true here. The result list reaches the view without any
        // null or empty check.
        NetWorkHttp.getApi().getDetectionFirstInfo(clickId, true)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleDetectionInfo((List<DetectionNewBean>) o);
                    }

                    protected void handleDetectionInfo(List<DetectionNewBean> o) {
                        mView.getDetectionFirstInfoSuccess(o);
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }


    /**
     * 保存首次检测信息
     */
    public void saveDetectionFirstInfo2(List<DetectionNewBean> list, long clickId) {
        // Sends the whole edited list for the order. Only success is reported, through
        // saveDetectionFirstInfoSuccess, and it carries no data.
        NetWorkHttp.getApi().saveDetectionFirstInfo(list, clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.saveDetectionFirstInfoSuccess();
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }


}
