/*
 * A bottom-sheet dialog for editing one inspection item. showEditCar fetches the item's name and
 * answer options from the server. The user picks options in a list and attaches pictures in a
 * three-column grid. Each local picture is compressed with Luban and uploaded as multipart; its
 * upload result replaces the matching entry in currentShowList, keyed by the original path. The
 * confirm button is enabled only while at least one option is selected and every shown picture has
 * upload status 1. Confirming sends a QuestionToItemDetectionBean with the uploaded URLs and
 * chosen answers to IOnEditCar and then dismisses the dialog. Camera capture is left to
 * IOnTakeCamera, and new shots come back through onGetPicRefreshPicRlv.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3FirstAloneCameraAdapter;
import com.belvivia.mechanic_base.adapter.groundpush.X3FirstCarAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.create.QuesSystemSnBean;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundButton;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the selection callback of the option list and the confirm callback of rv_check, so both
 * feed showBtnStatus and saveEditCarSuccess.
 */
public class X3BottomEditCarDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3FirstCarAdapter.IOnSelectFirstCar,
        X3MemberButtonView.IOnClickAffirm {


    TextView tv_title;
    RecyclerView rlv_item;
    RecyclerView rlv_pic;
    RoundButton rv_end;
    X3MemberButtonView rv_check;

    IOnEditCar iOnEditCar;//编辑车辆的回调接口
    private X3FirstCarAdapter carAdapter;
    private boolean isCamera;
    private List<String> picPaths;//获取到的图片
    private String systemSn;
    private long receiveBaseId;
    /**
     * Selected answers. iOnSelectCar replaces this list on each change, and it is also what rv_end
     * hands to iOnEditCarToCamera.
     */
    private List<String> sList=new ArrayList<>();
    /**
     * Stays null until the first showPics call, then becomes the list the picture adapter shows.
     * Entries with upload status 1 count as uploaded, 0 is set while an upload is pending, and 2
     * is set by the failure callbacks.
     */
    private List<AloneImageAndRecordBean> currentShowList=null;
    /**
     * Created on the thread that constructs the dialog, so the delayed camera jump runs on that
     * thread's looper.
     */
    private Handler mHandler=new Handler();
    private X3FirstAloneCameraAdapter picAdapter;
    private int imageIndex;
    private IOnTakeCamera iOnTakeCamera;

    public X3BottomEditCarDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_title=getView(R.id.tv_title);
        rlv_item=getView(R.id.rlv_item);
        rlv_pic=getView(R.id.rlv_pic);
        rv_end=getView(R.id.rv_end);
        rv_check=getView(R.id.rv_check);
        rlv_item.setLayoutManager(new LinearLayoutManager(mContext));
        carAdapter=new X3FirstCarAdapter(mContext);
        rlv_item.setAdapter(carAdapter);
        carAdapter.setiOnSelectFirstCar(this);//选择车辆的回调
        configPicRlv();
        rv_end.setOnClickListener(this);
        rv_check.setiOnClickAffirm(this);
        rv_check.changeBtnStatus(true);
        rv_check.changeBtnStatus(false);//编辑车辆默认置灰
    }

    private void configPicRlv() {
        rlv_pic.setLayoutManager(new GridLayoutManager(mContext,3));
        picAdapter=new X3FirstAloneCameraAdapter(mContext,true,0,9);
        rlv_pic.setAdapter(picAdapter);
        picAdapter.setiOnItemCameraClick(new X3FirstAloneCameraAdapter.IOnItemCameraClick() {
            @Override
            public void iOnItemCameraClick(int flag) {//跳转相机接口的点击
                if (iOnTakeCamera!=null){
                    iOnTakeCamera.iOnClickTakeCamera(flag);
                }
            }

            @Override
            public void iOnDeleteClick(long id, int position, int uploadStatus, String path) {//删除图片

                // Removes the entry at the adapter's position from the shared list, then redraws
                // the adapter from that list.
                currentShowList.remove(position);
                picAdapter.changeData(currentShowList);
            }

            @Override
            public void iOnAgainUploadImage(String path,int flag ,int position) {//重新上传图片
                // A retry runs compression and upload again on the same path, so onUploadDone can
                // find and replace the failed entry by that path.
                savePicture(path);

            }

            @Override
            public void iOnDeleteImage(int position, List<AloneImageAndRecordBean> list) {
                // Takes over the list the adapter reports after a delete and recomputes whether
                // confirm may be pressed.
                currentShowList=list;
                showBtnStatus();

            }
        });


    }

    /**
     * 弹框中显示车辆信息
     * systemSn 获取车辆具体信息的 所需值
     * picPaths 传回来的图片信息
     * sList 选择状态的 车辆集合
     * isCamera 是否跳转相机
     */
    public void showEditCar(String systemSn, List<String> picPaths, long receiveBaseId, List<String> sList,boolean isCamera) {
        this.picPaths=picPaths;
        this.isCamera=isCamera;
        this.systemSn=systemSn;
        this.sList=sList;
        // Incoming paths are already-uploaded links, shown with status 1 and not uploaded again.
        // In camera mode they are skipped and the camera opens instead.
        if (!isCamera && !X3StringUtils.isListEmpty(picPaths)){
            showPics(picPaths,true);
        }
        if (isCamera){
            autoJumpTakePics();
        }
        this.receiveBaseId=receiveBaseId;
        Map<String,Object> paramMap=new HashMap<>();
        paramMap.put("questionToItemSn",systemSn);
        paramMap.put("receiveBaseId",receiveBaseId);
        // mContext must implement X3IBaseView for this cast; the request is bound to that view's
        // lifecycle.
        NetWorkHttp.getApi().getNewQuestionSystemSn(paramMap).compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<QuesSystemSnBean>() {
                    @Override
                    protected void onDone(QuesSystemSnBean quesSystemSnBean) {
                        // A null result leaves the title and options as they were.
                        if (quesSystemSnBean==null){
                            return;
                        }
                        showCarChoice(quesSystemSnBean);

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    // Errors are ignored, so the title stays empty and no options are listed.
                    @Override
                    protected void showError(String message) {

                    }
                });
    }

    /**
     * The camera is opened with index 0 after 50 ms, and only if a listener is set by then.
     */
    private void autoJumpTakePics() {//延迟后自动跳转相机
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iOnTakeCamera!=null){
                    iOnTakeCamera.iOnClickTakeCamera(0);
                }
            }
        },50);
    }

    private void showCarChoice(QuesSystemSnBean quesSystemSnBean) {
        tv_title.setText(quesSystemSnBean.itemName);
        List<String> optionsList=quesSystemSnBean.optionsList;
        // An empty or null option list is replaced with a new empty list, so the adapter always
        // receives a non-null list.
        if (X3StringUtils.isListEmpty(optionsList)){
            optionsList=new ArrayList<>();
        }
        if (carAdapter!=null){
            carAdapter.changeSelectCar(sList,optionsList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_edit_car_dialog;
    }

    @Override
    public void onClick(View v) {
        int finalI = v.getId();
        // Passes the current selection to the camera callback, then dismisses the dialog even when
        // no listener is set.
        if (finalI == R.id.rv_end) {//跳转相机
            if (iOnEditCar != null) {
                iOnEditCar.iOnEditCarToCamera(sList);
            }
            dismiss();
        }


    }


    private void showBtnStatus() {//控制是否可以点击按钮
        // Before any picture has been shown, the button state is left unchanged.
        if (currentShowList==null){
            return;
        }
        // An empty picture list leaves isSuc true, so confirm depends only on the selection.
        // Example: selection ["A"] with pictures at status [1, 0] gives false; with [1, 1] it
        // gives true.
        boolean isSuc=true;
        for (AloneImageAndRecordBean bean : currentShowList) {
            if (bean.getUploadStatus()!=1){
                isSuc=false;
                break;
            }
        }
        boolean flag=(!X3StringUtils.isListEmpty(sList))&&isSuc;
        rv_check.changeBtnStatus(flag);

    }


    private void saveEditCarSuccess() {
        // rv_check is reset first, before the result entity is built.
        rv_check.reset();
        DetectionNewBean.QuestionToItemDetectionBean entity=new DetectionNewBean.QuestionToItemDetectionBean();;
        // Only pictures with status 1 contribute their http path; pending or failed pictures are
        // left out.
        List<String> applyList=savePicDownUrl();
        entity.itemUrlList=applyList;
        // The item name is read back from the title that showCarChoice set.
        entity.itemName=tv_title.getText().toString();
        entity.sn=systemSn;
        List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> qd=new ArrayList<>();
        // One QuestionListBean per selected answer, in selection order.
        for (int i=0;i<sList.size();i++){
            DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean questionListBean=new DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean();
            questionListBean.answer=sList.get(i);
            qd.add(questionListBean);

        }
        entity.questionList=qd;

        if (iOnEditCar!=null){
            iOnEditCar.iOnEditCarSuccess(entity,systemSn);
        }
        dismiss();
    }

    private List<String> savePicDownUrl() {
        List<String> applyList=new ArrayList<>();
        if (!X3StringUtils.isListEmpty(currentShowList)){
            for (AloneImageAndRecordBean bean : currentShowList) {
                if (bean.getUploadStatus()==1){
                    applyList.add(bean.getHttpPath());
                }
            }
        }
        return applyList;
    }

    private void savePicture(String path) {//压缩图片
        try {
            File file = new File(path);
            // Luban leaves files under 100 KB uncompressed. The filter excludes any original path
            // ending in .gif, matched case-insensitively, from compression.
            Luban.with(mContext)
                    .load(file.getPath())
                    .ignoreBy(100)
                    .setTargetDir(X3FileUtils.getStoragePath(mContext, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                    .filter(path1 ->
                            !(TextUtils.isEmpty(file.getPath()) || file.getPath().toLowerCase().endsWith(".gif"))
                    ).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // The original path is kept as the key for matching, and the compressed file
                    // is what gets uploaded.
                    upLoadFiles(path, file.getPath());

                }

                // Compression errors are silent, so the entry keeps status 0 and confirm stays
                // disabled.
                @Override
                public void onError(Throwable e) {

                }
            }).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void upLoadFiles(String path, String newPath) {
        File file = new File(newPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        String fileName;
        try {
            // The file name is URL-encoded as UTF-8 before it goes into the multipart header.
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", fileName, requestFile);
            Map<String, RequestBody> requestBodyMap = new HashMap<>();
            requestBodyMap.put("description", RequestBody.create(
                    MediaType.parse("multipart/form-data"), "\u521d\u68c0\u56fe\u7247"));
            requestBodyMap.put("ossBucketName", RequestBody.create(
                    MediaType.parse("multipart/form-data"), "SERVICE_PIC"));

            // Sends the compressed file as part "multipartFile" along with the description and
            // bucket fields; the third argument is an empty map.
            NetWorkHttp.getApi().uploadFileAws(requestBodyMap, part, new HashMap<>())
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .subscribe(new HttpCallBack<AwsFileBean>() {
                        @Override
                        protected void onDone(AwsFileBean awsFileBean) {
                            if (awsFileBean==null){
                                return;
                            }
                           // Passes the pre-compression path so onUploadDone can find the entry it
                           // replaces.
                           onUploadDone(awsFileBean,path);
                        }

                        @Override
                        protected void NoNetCallBack() {
                            super.NoNetCallBack();
                            // With no network, the confirm button is reset and the picture is
                            // marked as failed (status 2) through the adapter's two-argument
                            // changeData.
                            rv_check.reset();
                            picAdapter.changeData(new AloneImageAndRecordBean(path, path, 0, 2), 0);
                        }

                        @Override
                        protected void showError(String message) {
                            rv_check.reset();
                            picAdapter.changeData(new AloneImageAndRecordBean(path, path, 0, 2), 0);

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

    public X3BottomEditCarDialog setiOnEditCar(IOnEditCar iOnEditCar) {
        this.iOnEditCar = iOnEditCar;
        return this;
    }

    public interface IOnEditCar {//编辑车辆的回调接口
         void iOnEditCarCameraAgain(String systemSn, List<String> paths);//重新上传图片
         void iOnEditCarSuccess(DetectionNewBean.QuestionToItemDetectionBean entity, String successSn);//完成任务
         void iOnEditCarToCamera(List<String> slist);//跳转相机
    }

    /**
     * X3MemberButtonView的接口
     * 确认按钮的回调
     */
    @Override
    public void iOnClickAffirm() {
        saveEditCarSuccess();
    }

    @Override
    public void iOnSelectCar(List<String> slist) {//改装车辆接口回调
        sList=slist;
        showBtnStatus();
    }

    /**
     * When currentShowList is null or empty, the adapter shows only the single new entry in nList
     * and currentShowList is left unchanged.
     */
    private void onUploadDone(AwsFileBean awsFileBean, String path) {
        List<String >pList=new ArrayList<>();
        List<AloneImageAndRecordBean> nList = new ArrayList<>();
        nList.add(new AloneImageAndRecordBean(path, awsFileBean.downloadUrl,awsFileBean.id,1));

            if (picAdapter==null){
                return;
            }

            if (currentShowList!=null&&currentShowList.size()!=0){
                int position=-1;
                for (int i=0;i<currentShowList.size();i++){

                    // An entry that already has a server id matches only on the same path and the
                    // same id. An entry with id 0 matches on path alone. Example: path p with id 0
                    // is replaced by the upload of p with id 42.
                    if (currentShowList.get(i).getId()>0){//如果之前的得id 大于0
                        if (currentShowList.get(i).getPath().equals(path)&&currentShowList.get(i).getId()==awsFileBean.id){//这个是同一个图片
                           Log.e("edite_pic","\u4fee\u6539\u76f8\u540c\u7684\u56fe\u7247 = "+currentShowList.get(i).getPath());
                            position=i;
                            break;
                        }
                    }else if (currentShowList.get(i).getPath().equals(path)){//说明是以前没有上传成功过得文件给修改成现在的文件
                        position=i;
                        break;
                    }

                }

               // With no matching entry, nothing is refreshed: neither the button state nor the
               // adapter.
               if (position==-1){
                   return;
               }
                // Replaces the entry in place, so picture order is kept and the new entry has
                // status 1 with the download URL.
                currentShowList.remove(position);
                currentShowList.add(position,new AloneImageAndRecordBean(path, awsFileBean.downloadUrl,awsFileBean.id,1));
                nList=currentShowList;
            }

        showBtnStatus();
        picAdapter.changeData(nList);

    }


    public void onGetPicRefreshPicRlv(CameraBean cameraBean, int imageIndex) {
        this.imageIndex=imageIndex;
        // cameraData is cast unchecked to a list of paths. Each path is shown with status 0 and
        // starts its own upload.
        showPics((List<String>)(List<?>) cameraBean.cameraData,false);
    }

    /**
     * Appends to currentShowList instead of replacing it. With isLink true, entries get status 1
     * and no upload; otherwise they get status 0 and are compressed and uploaded.
     */
    private void showPics(List<String> pathList,boolean isLink) {

        List<AloneImageAndRecordBean> nList=new ArrayList<>();//待展示的集合
        if (pathList != null&&pathList.size()>0) {
            for (String path:pathList){
                if (isLink){
                    nList.add(new AloneImageAndRecordBean(path,path,0,1));
                }else {
                    nList.add(new AloneImageAndRecordBean(path,path,0,0));
                    savePicture(path);
                }
            }
        }
        if (currentShowList==null){
            currentShowList=nList;
        }else {
            currentShowList.addAll(nList);
        }
        picAdapter.changeData(currentShowList);
    }



    public IOnTakeCamera getiOnTakeCamera() {//做跳转相机的操作
        return iOnTakeCamera;
    }

    public void setiOnTakeCamera(IOnTakeCamera iOnTakeCamera) {
        this.iOnTakeCamera = iOnTakeCamera;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    public interface IOnTakeCamera{
        void iOnClickTakeCamera(int imageIndex) ;
    }
}
