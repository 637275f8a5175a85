/*
 * Turns view requests into NetWorkHttp API calls and forwards each decoded result to a
 * CarInfoContract.CarInfoView method. Each API call is composed with
 * RxSchedulersHelper.defaultComposeRequest and the view's bindToLife, so results arrive tied to
 * the view's lifecycle. Every HttpCallBack error handler is empty except uploadCarPic's, which
 * reports null. File uploads go out as multipart parts with URL-encoded file names. Downloads use
 * a plain OkHttpClient or ThreadPoolManager and call onFileSaved whatever the outcome. carUpdate
 * is the only state kept between calls.
 */
package com.belvivia.mechanic_webview.presenter;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.ground.CarPropertiesBean;
import com.belvivia.mechanic_base.bean.ground.UserCarInfoBean;
import com.belvivia.mechanic_base.bean.main.AppointClueBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.CarSelectBean;
import com.belvivia.mechanic_base.bean.main.GiftBalanceBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.UpadateReceBean;
import com.belvivia.mechanic_base.bean.main.UpdateReceiveCarBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.ThreadPoolManager;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_webview.carinfo.CarInfoContract;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CarInfoPresenter extends X3BasePresenter<CarInfoContract.CarInfoView> {
    /**
     * 获取用户车辆信息
     */
    public void loadUserCars(final long userId) {
        // userId is both the request argument and the id handed back to showUserCars, so the view
        // can tell which user the list belongs to.
        NetWorkHttp.getApi()
                .getCarList(userId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<UserCarInfoBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<UserCarInfoBean> object) {
                        handleResult(object);
                    }

                    protected void handleResult(List<UserCarInfoBean> result) {
                        mView.showUserCars(result, userId);
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }

    /**
     * 保存预约线索
     */
    public void saveAppointClue(AppointClueBean appointClueBean) {
        NetWorkHttp.getApi()
                .saveForAppointClue(appointClueBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object object) {
                        // The response payload is ignored, and only success reaches the view.
                        mView.onClueSaved();
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }

    /**
     * 获取礼金信息
     */
    public void loadGiftBalance(long id) {
        NetWorkHttp.getApi()
                .getCreditPresentInfo(id)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<GiftBalanceBean>() {


                    @Override
                    protected void onDone(GiftBalanceBean object) {
                        handleResult(object);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String msg) {
                    }

                    protected void handleResult(GiftBalanceBean result) {
                        mView.showGiftBalance(result);
                    }
                });
    }

    /**
     * 识别车牌
     */
    public void uploadCarNum(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = null;
        try {
            // The file name is URL-encoded as UTF-8 before going into the part header; for example
            // "my car.jpg" becomes "my+car.jpg".
            body = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            NetWorkHttp.getApi()
                    .requestCarNum(body)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack<String>() {


                        @Override
                        protected void onDone(String object) {
                            handleResult(object);
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void showError(String msg) {
                        }

                        protected void handleResult(String result) {
                            mView.showCarNum(result);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same upload as uploadCarNum but sends it for VIN recognition; only
     * UnsupportedEncodingException is caught here, so other exceptions reach the caller.
     */
    public void recognizeVin(File file) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            NetWorkHttp.getApi()
                    .vinRecognition(body)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack<String>() {


                        @Override
                        protected void onDone(String object) {
                            handleResult(object);
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void showError(String msg) {
                        }

                        protected void handleResult(String result) {
                            mView.showVin(result);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * id is returned to the view as clueId alongside the properties.
     */
    public void loadCarProperties(final long id) {
        NetWorkHttp.getApi()
                .getCarForMechanic(id)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<CarPropertiesBean>() {


                    @Override
                    protected void onDone(CarPropertiesBean object) {
                        handleResult(object);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String msg) {
                    }

                    protected void handleResult(CarPropertiesBean result) {
                        mView.showCarProperties(result, id);
                    }
                });
    }

    /**
     * Every outcome ends in onFileSaved: an empty url at once on the calling thread, and a
     * failure, a non-success status, a write error or a successful write on OkHttp's callback
     * thread. The view cannot tell them apart from this call.
     */
    public void downloadCarMove(String url, String dir) {

        if (!X3StringUtils.isEmpty(url)) {

            // A new client is built on each call rather than reusing the shared NetWorkHttp setup.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(X3StringUtils.getImageUrl(url))
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mView.onFileSaved();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        mView.onFileSaved();
                    } else {
                        try {
                            // The whole body is read into memory as text and written under the
                            // name carMove.json in dir.
                            String res = response.body().string();
                            X3FileUtils.writeIntoSDcard(dir, res, "carMove.json");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mView.onFileSaved();
                    }
                }
            });
        } else {
            mView.onFileSaved();
        }
    }


    /**
     * 开启后台线程保存车辆图案
     *
     * @param fn  文件名
     * @param URL 下载地址
     * @param dir 保存目录
     */
    public void saveImageInBackground(String fn, String URL, String dir) {
        // The arguments are reordered here: callers pass (fn, URL, dir) and saveImageSync takes
        // (URL, dir, fn).
        ThreadPoolManager.getInstance().execute(() -> saveImageSync(URL, dir, fn));
    }

    /**
     * 同步保存车辆图案
     */
    private void saveImageSync(String URL, String dir, String fn) {
        try {

            // Fetches with X3FileUtils.getImage and saves under fn in dir, and calls onFileSaved
            // on the pool thread whether or not this throws.
            X3FileUtils.saveFile(X3FileUtils.getImage(URL), fn, dir);
            mView.onFileSaved();
        } catch (Exception e) {
            e.printStackTrace();
            mView.onFileSaved();
        }
    }

    public void saveFileInBackground(String fn, String URL, String dir) {
        // Same reordering of arguments as saveImageInBackground.
        ThreadPoolManager.getInstance().execute(() -> saveFileSync(URL, dir, fn));
    }

    private void saveFileSync(String URL, String dir, String fn) {
        try {
            // Makes the same calls as saveImageSync, so it also reports onFileSaved on success or
            // failure.
            X3FileUtils.saveFile(X3FileUtils.getImage(URL), fn, dir);
            mView.onFileSaved();
        } catch (Exception e) {
            e.printStackTrace();
            mView.onFileSaved();
        }
    }

    public void saveOil(String oil, long carId) {
        // The value must be non-empty and numeric before it is parsed. If it is numeric but
        // exceeds int range, it is ignored.
        if (X3StringUtils.isEmpty(oil)) return;
        if (!X3StringUtils.isNum(oil)) return;
        int oilValue;
        try {
            // Example: "45" sends 45, while "3000000000" passes isNum but overflows int, so
            // nothing is sent.
            oilValue = Integer.parseInt(oil);
        } catch (NumberFormatException e) {
            return;
        }
        NetWorkHttp.getApi()
                .saveOrUpdateOil(oilValue, carId)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }


                    @Override
                    protected void showError(String msg) {

                    }

                    @Override
                    protected void onDone(Object object) {
                        // Reported only on success; the response body is not used.
                        mView.onOilSaved();
                    }
                });
    }


    public void loadReceiveBase(long id) {
        NetWorkHttp.getApi()
                .getReceiveBase(id)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<HomeMainCarBean>() {


                    @Override
                    protected void onDone(HomeMainCarBean object) {
                        handleResult(object);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String msg) {
                    }

                    protected void handleResult(HomeMainCarBean result) {
                        // The decoded bean goes to the view unchanged.
                        mView.showHomeCar(result);
                    }
                });
    }

    /**
     * Created lazily and reused for every updateReceiveCar4 call, so a field filled by an earlier
     * call stays when a later CarSelectBean leaves it empty. Example: a first call with a mobile
     * and a second with none both send the first mobile.
     */
    private UpdateReceiveCarBean carUpdate;

    public void updateReceiveCar4(CarSelectBean carSelectBean, String carBrand4) {
        if (carUpdate == null) {
            carUpdate = new UpdateReceiveCarBean();
        }

        // The series id is taken from getCarTypeId, and the name is cut at the first "("; "ABC
        // (xyz)" becomes "ABC ", and a name without "(" is kept whole.
        if (!X3StringUtils.isEmpty(carSelectBean.getCarStyleName())) {
            carUpdate.setCarSeriesId(carSelectBean.getCarTypeId());
            String[] na = carSelectBean.getCarStyleName().split("\\(");
            carUpdate.setCarSeriesName(na[0]);
        }
        if (!X3StringUtils.isEmpty(carSelectBean.getCarBrand())) {
            carUpdate.setCarBrandId(carSelectBean.getCarBrandId());
            carUpdate.setCarBrandName(carSelectBean.getCarBrand());
        }
        // The style fields are set only when getCarYear is non-empty, and the style name is the
        // year text.
        if (!X3StringUtils.isEmpty(carSelectBean.getCarYear())) {
            carUpdate.setCarStyleId(carSelectBean.getCarStyleId());
            carUpdate.setCarStyleName(carSelectBean.getCarYear());
        }
        // A null VIN is sent as an empty string.
        carUpdate.setCarVin(carSelectBean.getVin() == null ? "" : carSelectBean.getVin());
        // Colour, picture template, production date and id are always overwritten, even when empty
        // or zero; most other fields change only when they have a value, and carTypeId only when
        // it is non-zero.
        carUpdate.setColorId(carSelectBean.getColorId());
        carUpdate.setCarPicTempletId(carSelectBean.getCarPicTempletId());
        if (!X3StringUtils.isEmpty(carSelectBean.getCarMiles()))
            carUpdate.setEstimateCurrentMiles(carSelectBean.getCarMiles());
        if (!X3StringUtils.isEmpty(carSelectBean.getPerMiles()))
            carUpdate.setPerMiles(carSelectBean.getPerMiles());
        carUpdate.setCarProductionDate(carSelectBean.getCarProductionDate());
        if (!X3StringUtils.isEmpty(carBrand4)) carUpdate.setCarNum(carBrand4);
        if (!X3StringUtils.isEmpty(carSelectBean.getCarOwnerName()))
            carUpdate.setCarOwnerName(carSelectBean.getCarOwnerName());
        if (!X3StringUtils.isEmpty(carSelectBean.getGender()))
            carUpdate.setGender(carSelectBean.getGender());
        if (!X3StringUtils.isEmpty(carSelectBean.getMobile()))
            carUpdate.setMobile(carSelectBean.getMobile());
        if (carSelectBean.getCarTypeId() != 0)
            carUpdate.setCarTypeId(carSelectBean.getCarTypeId());
        if (!X3StringUtils.isEmpty(carSelectBean.getLastName()))
            carUpdate.setLastName(carSelectBean.getLastName());
        // The chatroom id list is sent empty on every update.
        carUpdate.setChatroomBaseIdList(new ArrayList<>());
        carUpdate.setId(carSelectBean.getId());
        NetWorkHttp.getApi()
                .updateReceiveCar(carUpdate)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<UpadateReceBean>() {


                    @Override
                    protected void onDone(UpadateReceBean object) {
                        handleResult(object);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String msg) {
                    }

                    protected void handleResult(UpadateReceBean result) {
                        // Only completion is reported; the returned bean is not passed on.
                        mView.onReceiveUpdated();
                    }
                });

    }

    /**
     * Only param is sent; flag, carSeriesId and defCarPicId are held by the callback and returned
     * with the result.
     */
    public void loadCarPicColors(Map<String, Object> param, final String flag, final long carSeriesId, final long defCarPicId) {
        NetWorkHttp.getApi()
                .showCarPicAndColor(param)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<CarPicAndColorBean>>() {

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }


                    @Override
                    protected void showError(String msg) {

                    }

                    @Override
                    protected void onDone(List<CarPicAndColorBean> object) {
                        handleResult(object);
                    }

                    protected void handleResult(List<CarPicAndColorBean> result) {
                        mView.showCarPicColors(result, flag, carSeriesId, defCarPicId);

                    }
                });
    }

    public void uploadCarPic(long id, String carPicUrl, String carColor) {
        File file = new File(carPicUrl);
        // A path that does not exist on disk ends the call silently, with no callback to the view.
        if (!file.exists()) {
            return;
        }
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // This upload uses the form field "multipartFile", unlike the "file" field of the
            // recognition uploads.
            MultipartBody.Part files = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);

            NetWorkHttp.getApi()
                    .createCarPic(id, carColor, files)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack<CarPicAndColorBean>() {


                        @Override
                        protected void onDone(CarPicAndColorBean object) {
                            handleResult(object);
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void showError(String msg) {
                            // Failure is reported as showCarPic(null), so the view must treat a
                            // null bean as an upload error.
                            mView.showCarPic(null);
                        }

                        protected void handleResult(CarPicAndColorBean result) {
                            mView.showCarPic(result);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void sendCommunicationMsg(final long id, String msg) {
        NetWorkHttp.getApi()
                .saveCommunicationMsg(id, msg)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {


                    @Override
                    protected void onDone(Object object) {
                        // Reported only on success; failures reach the view as nothing.
                        mView.onMsgSent();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String msg) {
                    }

                });
    }
}
