/*
 * Uploads the video file named in the start intent as a multipart request, then calls a second
 * endpoint that turns the returned file id into live info. Progress from the request body flows
 * into reportProgress, which broadcasts it under this class's name and records upload state in
 * SpHelper under the keys "videoInfoBean" and "workBaseId" plus the id. EventBus string posts tell
 * listeners to show or clear a marker. The stored disposables let a broadcast with action
 * "UploadVideoServiceBroadcast" cancel whichever call is running, after which the service
 * unregisters its receiver and stops itself.
 */
package com.belvivia.mechanic_base.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.common.GenerateLiveBean;
import com.belvivia.mechanic_base.bean.live.VideoInfoBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3FileRequestBody;
import com.belvivia.mechanic_base.utils.X3NetUtils;
import com.hjq.toast.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UploadVideoService extends Service {

    private Context appContext;
    /**
     * Static, so it is shared across service instances and stays set after the upload finishes;
     * the cancel receiver disposes whatever it holds.
     */
    public static Disposable uploadDisposable;
    /**
     * Disposable of the live-info request, set once that request starts.
     */
    public Disposable generateDisposable;
    /**
     * Cleared by the cancel receiver so that progress callbacks still arriving afterwards are
     * ignored.
     */
    public boolean uploadActive = true;
    private long workBaseId;
    private String videoPath;
    /**
     * Last byte count seen by reportProgress, reused as both lengths in the completion broadcast.
     */
    private long uploadedLength;
    /**
     * True from onCreate until the first online progress callback, so the "isshowred" post and
     * workBaseId save happen once per service instance.
     */
    private boolean firstNotify;
    private CancelUploadReceiver cancelReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        firstNotify = true;
        appContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A receiver is created and registered on every start command; the field keeps only the
        // latest one, which the cancel and completion paths unregister.
        cancelReceiver = new CancelUploadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UploadVideoServiceBroadcast");
        registerReceiver(cancelReceiver, filter);

        // Without a "path" extra nothing is uploaded and the service just stays started.
        if (null != intent) {
            if (null != intent.getStringExtra("path")) {
                // Missing carId or workBaseId extras default to 0.
                long carId = intent.getLongExtra("carId", 0L);
                workBaseId = intent.getLongExtra("workBaseId", 0L);
                videoPath = intent.getStringExtra("path");
                File file = new File(videoPath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), file);
                // Wraps the file body so each chunk written reports (total, current) to
                // reportProgress.
                X3FileRequestBody body = new X3FileRequestBody(requestBody, (total, current) -> {
                    reportProgress(total, current);
                });
                try {
                    // The file name is URL-encoded as UTF-8 for the multipart header; any
                    // exception while building or starting the request is caught below and only
                    // printed.
                    String name = file.getName();
                    MultipartBody.Part filePart =
                            MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(name, "UTF-8"), body);
                    Map<String, RequestBody> params = new HashMap<>();
                    params.put("description", X3FileRequestBody.create(MediaType.parse("multipart/form-data"), "视频"));
                    NetWorkHttp.getApi().uploadVideo(params, filePart).compose(RxSchedulersHelper.defaultComposeRequest())
                            .subscribe(new HttpCallBack<AwsFileBean>() {


                                @Override
                                protected void onDone(AwsFileBean bean) {
                                    System.out.println("上传成功  ");
                                    // Only a non-null bean moves the flow on to generateLiveInfo,
                                    // passing its id with uploadAwsSuccessed set to true.
                                    if (bean != null) {
                                        generateLiveInfo(carId, true, bean.id, workBaseId);
                                    } else {
                                        ToastUtils.show("upload fail");
                                    }
                                }

                                @Override
                                protected String LoadingMessage() {
                                    return null;
                                }

                                @Override
                                protected void showError(String msg) {
                                    // On failure the saved video state is cleared and the
                                    // workBaseId key is set to 0, and the clear-marker event is
                                    // posted.
                                    SpHelper.saveData("videoInfoBean", "");
                                    SpHelper.saveData("workBaseId" + workBaseId, 0);
                                    EventBus.getDefault().post("iscancelshowred");
                                }

                                @Override
                                protected void onCancelNet(Disposable d) {
                                    super.onCancelNet(d);
                                    // Keeps the request's Disposable so CancelUploadReceiver can
                                    // abort the upload.
                                    uploadDisposable = d;
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void reportProgress(long totalLength, long currentLength) {
        // Once canceled, no progress is broadcast or saved.
        if (uploadActive) {
            uploadedLength = currentLength;
            // Status and resource id start at 0; the bean goes into the broadcast and, as a
            // string, into SpHelper.
            VideoInfoBean videoInfoBean = new VideoInfoBean(totalLength, currentLength, videoPath, workBaseId, 0L,0L);
            Intent intent = new Intent();
            intent.putExtra("complete", false);
            intent.putExtra("VideoInfoBean", videoInfoBean);
            intent.setAction(UploadVideoService.class.getName());//action与接收器相同
            sendBroadcast(intent);

                    // Example: total 1000 and current 1000 stores the finished bean; current 400
                    // instead goes to the network check below.
                    if(videoInfoBean.contentLength==videoInfoBean.currentLength){
                        SpHelper.saveData("videoInfoBean", videoInfoBean.toString());
                    }else {
                        if (X3NetUtils.getNetWorkType(appContext)==0) {//没有网络
                            // Status 1 marks the stalled upload in the saved bean.
                            videoInfoBean.status=1;
                            EventBus.getDefault().post("iscancelshowred");
                            SpHelper.saveData("videoInfoBean", videoInfoBean.toString());
                        }else {
                            // While online, only the first partial progress posts "isshowred" and
                            // saves workBaseId under its own key; later chunks only broadcast.
                            if(firstNotify) {
                                EventBus.getDefault().post("isshowred");
                                SpHelper.saveData("workBaseId" + workBaseId, workBaseId);
                                firstNotify=false;
                            }
                        }
                    }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     * 上传视频成功后 调用生成直播信息的接口
     * */
    public void generateLiveInfo(long carId, boolean uploadAwsSuccessed, long awsFileId, long workBaseId) {
        // Uses the workBaseId parameter, which shadows the field inside this method and its
        // callback.
        NetWorkHttp.getApi().generateLiveInfoByUploadVideo(carId, uploadAwsSuccessed, awsFileId, workBaseId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<GenerateLiveBean>() {

                    @Override
                    protected void onDone(GenerateLiveBean bean) {
                        System.out.println("上传成功了  ");
                        // Both lengths are set to uploadedLength so receivers see a full upload;
                        // the resource id comes from the server's answer.
                        VideoInfoBean videoInfoBean=new VideoInfoBean(uploadedLength,uploadedLength,videoPath,workBaseId,bean.uploadVideoResourceId,0l);
                        Intent intent = new Intent();
                        intent.putExtra("VideoInfoBean", videoInfoBean);
                        intent.putExtra("complete", true);
                        intent.setAction(UploadVideoService.class.getName());//action与接收器相同
                        sendBroadcast(intent);
                        // The stored bean is first emptied and then replaced with the finished
                        // bean string.
                        SpHelper.saveData("videoInfoBean", "");
                        SpHelper.saveData("videoInfoBean", videoInfoBean.toString());
                        SpHelper.saveData("workBaseId" + workBaseId, workBaseId);
                        EventBus.getDefault().post("iscancelshowred");

                        if (cancelReceiver != null) {
                            // unregisterReceiver throws IllegalArgumentException when the receiver
                            // is not registered, for example after the cancel path already removed
                            // it; that case is ignored.
                            try {
                                unregisterReceiver(cancelReceiver);
                            } catch (IllegalArgumentException e) {
                            }
                        }
                        stopSelf();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String msg) {
                        SpHelper.saveData("videoInfoBean", "");
                        SpHelper.saveData("workBaseId" + workBaseId, 0);
                        EventBus.getDefault().post("iscancelshowred");
                    }

                    @Override
                    protected void onCancelNet(Disposable d) {
                        super.onCancelNet(d);
                        // Kept so a cancel broadcast can abort the live-info request.
                        generateDisposable = d;
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service can only be started, not bound.
        return null;
    }

    private class CancelUploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Because uploadDisposable is static and stays set after the upload, a cancel during
            // the live-info request runs both blocks; the second unregister then throws and is
            // swallowed.
            if (uploadDisposable != null) {
                uploadDisposable.dispose();
                EventBus.getDefault().post("iscancelshowred");
                System.out.println("删除了");
                uploadActive = false;
                SpHelper.saveData("workBaseId"+workBaseId,0);
                if (cancelReceiver != null) {
                    try {
                        unregisterReceiver(cancelReceiver);
                    } catch (IllegalArgumentException e) {
                    }
                }
                stopSelf();
            }
            if (generateDisposable != null) {
                generateDisposable.dispose();
                EventBus.getDefault().post("iscancelshowred");
                System.out.println("删除了");
                SpHelper.saveData("workBaseId"+workBaseId,0);
                uploadActive = false;
                if (cancelReceiver != null) {
                    try {
                        unregisterReceiver(cancelReceiver);
                    } catch (IllegalArgumentException e) {
                    }
                }
                stopSelf();
            }
        }
    }
}
