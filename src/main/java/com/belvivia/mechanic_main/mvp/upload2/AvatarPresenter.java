/*
 * Uploads a technician's avatar image as a multipart request and triggers the follow-up header
 * change. uploadAvatar builds the file part and two text parts, sends them to uploadFileAws, and
 * hands the returned AwsFileBean to showUploadedFile. loadAlterHeader is a separate call, keyed by
 * technician id, that tells the view when it succeeds. Both depend on mView being attached.
 */
package com.belvivia.mechanic_main.mvp.upload2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.mvp.upload.UploadContract;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AvatarPresenter extends X3BasePresenter<UploadContract.UploadView> {
    /**
     * 上传图片
     *
     * @param mTargetFile
     */
    public void uploadAvatar(File mTargetFile) {
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), mTargetFile);
        try {
            // The file name is URL-encoded as UTF-8, so "my photo.jpg" is sent as "my+photo.jpg".
            // Java requires every platform to support UTF-8, so the catch below is not reached in
            // practice.
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(mTargetFile.getName(), "UTF-8"), photoRequestBody);
            Map<String, RequestBody> params = new HashMap<>();
            params.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), "技师头像"));
            // The fixed bucket name SERVICE_PIC and the fixed description travel as plain form
            // fields next to the file part.
            params.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC"));
            // Sent as an empty map, so this upload adds no extra headers.
            Map<String, Object> header = new HashMap<>();
            NetWorkHttp.getApi().uploadFileAws(params, part, header).compose(RxSchedulersHelper.defaultComposeRequest()).compose(mView.bindToLife()).subscribe(new HttpCallBack() {
                @Override
                protected void onDone(Object data) {
                    onFileUploaded((AwsFileBean) data);
                }


                @Override
                protected void showError(String errorMsg) {

                }

                @Override
                protected String LoadingMessage() {
                    return null;
                }

                protected void onFileUploaded(AwsFileBean awsFileBean) {
                    mView.showUploadedFile(awsFileBean);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求修改头像，成功后通知视图
     */
    public void loadAlterHeader(long technicianId) {
        // Passes null as the first argument and the technician id as the second. Unlike the other
        // calls, this chain has no bindToLife step.
        NetWorkHttp.getApi().obtainAlterHeader(null, technicianId).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<Object>() {

            @Override
            protected void onDone(Object o) {
                mView.onUploadFinished();
            }

            @Override
            protected void showError(String s) {

                // Failures show the server's message as a toast instead of going through the view.
                X3ToastUtils.showMessage(s);
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }
        });
    }
}
