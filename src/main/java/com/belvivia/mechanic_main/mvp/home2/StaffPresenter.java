/*
 * Feeds the technician part of the home screen. It loads the staff profile and the detection
 * ranking, links record keys to a staff member, and uploads a technician voice recording. Every
 * call is a single request run through the shared scheduler and lifecycle transformers, with its
 * result reported to mView, and no state is kept between calls. The recording upload yields a
 * stored file id that the view receives together with the list position, staff id and key name
 * passed in, so it can place the id against the right entry.
 */
package com.belvivia.mechanic_main.mvp.home2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.main.DetectionRankInfo;
import com.belvivia.mechanic_base.bean.main.StaffBean;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeStaffContract;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*技师信息*/
public class StaffPresenter extends X3BasePresenter<HomeStaffContract.View2>{
    public void loadStaffInfo(){
        NetWorkHttp.getApi().obtainStaffInfoBean()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        handleStaff((StaffBean)data);
                    }

                    // A null payload is ignored here, while the no-network and error callbacks
                    // below both send null. The view must therefore treat a null staff as a failed
                    // load.
                    protected void handleStaff(StaffBean data) {
                        if(data!=null){
                            mView.showStaff(data);
                        }
                    }

                    @Override
                    protected void NoNetCallBack() {
                        mView.showStaff(null);
                    }

                    @Override
                    protected void showError(String message) {
                        mView.showStaff(null);
                    }
                });
    }

    /**
     * On success the view is told only the staff id, not anything from the response.
     */
    public void bindRecordKeys(long staffId, List<RecordKeyBean> liveUserKeyList) {
        NetWorkHttp.getApi().relevanceReceiveBase(staffId,liveUserKeyList)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        mView.showStaffDetail(staffId);
                    }

                    @Override
                    protected void showError(String message) {

                    }
                });
    }

    /**
     * Builds the multipart body from the file under the part name "multipartFile", with two text
     * fields (a description and the bucket name) plus an empty third map. If encoding the file
     * name fails, the stack trace is printed and nothing is sent.
     */
    public void uploadAudio(File mFile, int mPosition, String keyName, long staffId) {
        RequestBody audioBody = RequestBody.create(MediaType.parse("audio/*"), mFile);
        MultipartBody.Part part = null;
        try {
            part = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(mFile.getName(), "UTF-8"), audioBody);
            Map<String, RequestBody> paramsMap = new HashMap<>();
            paramsMap.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), "技师录音"));
            paramsMap.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC"));
            NetWorkHttp.getApi().uploadFileAws(paramsMap, part, new HashMap<>())
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void onDone(Object data) {
                            handleUpload((AwsFileBean)data);
                        }

                        // On success the stored file's id is returned together with the caller's
                        // position, staff id and key name.
                        protected void handleUpload(AwsFileBean awsFileBean) {
                            mView.showStaffRecord(awsFileBean.id,mPosition,staffId,keyName);
                        }

                        @Override
                        protected void showError(String message) {
                            // On error the view still gets a callback for the same position, staff
                            // and key, with the id set to 0.
                            mView.showStaffRecord(0L,mPosition,staffId,keyName);
                        }
                        
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadDetectionRank(){
        NetWorkHttp.getApi().getDetectionRankInfo()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        handleRankInfo((DetectionRankInfo)data);
                    }

                    // The ranking data goes to the view without a null check.
                    protected void handleRankInfo(DetectionRankInfo data) {
                        mView.showRankInfo(data);
                    }

                    @Override
                    protected void showError(String message) {

                    }
                });
    }
}
