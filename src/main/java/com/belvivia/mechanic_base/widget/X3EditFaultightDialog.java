/*
 * Shows a bottom sheet where the user picks fault-light answers for one question item, then hands
 * the picks and an image URL to a listener. The caller first calls setQuestionSystemSn, which
 * stores the item sn, image path and camera flag, and loads the option list from the server into
 * the adapter with earlier picks marked. Pressing confirm runs iOnClickAffirm, which reads the
 * picks back from the adapter and, for a camera image, uploads it first. saveEditLightSuccess then
 * builds the result bean, calls the IOnEditLight listener and dismisses. The confirm button is
 * reset on the empty-selection and failed-upload paths.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3EditFaultLightAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.create.QuesSystemSnBean;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundButton;
import com.umeng.analytics.MobclickAgent;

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

/**
 * The IOnClickAffirm callback from rv_check drives the save path; the View click listener only
 * closes the sheet through tv_edit.
 */
public class X3EditFaultightDialog extends X3BaseBottomSheetDialog implements View.OnClickListener,X3MemberButtonView.IOnClickAffirm {
    private RecyclerView rlv_light;
    private RoundButton tv_edit;
    private X3EditFaultLightAdapter lightAdapter;
    /**
     * Together with path, selects the save branch in iOnClickAffirm: camera images are uploaded,
     * any other non-empty path is passed on as the URL itself.
     */
    private boolean isCamera;
    private String path;
    private X3MemberButtonView rv_check;
    /**
     * Item sn sent to the server, then echoed to the listener both as the bean's sn and as the
     * second argument.
     */
    private String questionToSystemSn;
    /**
     * Selected answers, read from the adapter only at confirm time; saveEditLightSuccess iterates
     * it, and every call to that method comes after iOnClickAffirm has filled it with a non-empty
     * list.
     */
    private List<String> sList;

    public X3EditFaultightDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        rlv_light = findViewById(R.id.recyclerview);
        rv_check = findViewById(R.id.rv_check);
        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        rv_check.changeBtnStatus(true);
        rv_check.setiOnClickAffirm(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rlv_light.setLayoutManager(manager);
        lightAdapter = new X3EditFaultLightAdapter(mContext);
        rlv_light.setAdapter(lightAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_editfaultlight;
    }

    /**
     * Must run before the user confirms, because it sets the fields iOnClickAffirm reads. sList
     * only marks earlier picks in the adapter and is not kept in the field; it must be non-null
     * because of the log call. mContext must implement X3IBaseView, or the cast used for lifecycle
     * binding throws.
     */
    public void setQuestionSystemSn(String questionToSystemSn, long receiveBaseId, boolean isCamera, String path, List<String> sList) {
        this.isCamera = isCamera;
        this.path = path;
        this.questionToSystemSn = questionToSystemSn;

        Log.e("SSSS","已经选中的:"+sList.toString());

        // The sn goes out under the key questionToItemSn together with receiveBaseId.
        Map<String, Object> map = new HashMap<>();
        map.put("questionToItemSn", questionToSystemSn);
        map.put("receiveBaseId", receiveBaseId);
        NetWorkHttp.getApi().getNewQuestionSystemSn(map)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<QuesSystemSnBean>() {
                    @Override
                    protected void onDone(QuesSystemSnBean quesSystemSnBean) {
                        // A null response or an empty option list returns early and leaves the
                        // adapter's current contents unchanged.
                        if (quesSystemSnBean == null) {
                            return;
                        }
                        List<String> optionsList = quesSystemSnBean.optionsList;
                        List<String> list = new ArrayList<>();
                        if (X3StringUtils.isListEmpty(optionsList)) {
                            return;
                        }
                        // Each ". " in an option becomes "_", e.g. "1. Engine" becomes "1_Engine",
                        // before the list reaches the adapter.
                        for (int i = 0; i < optionsList.size(); i++) {
                            list.add(optionsList.get(i).replace(". ", "_"));
                        }


                        // lightAdapter is created in initView, so this guard only matters if the
                        // response arrives before the view is set up.
                        if (lightAdapter != null) {
                            lightAdapter.setList(list,sList);
                        }
                    }

                    // Load errors are ignored; the option list simply stays unfilled.
                    @Override
                    protected void showError(String errorMessage) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_edit) {
            dismiss();
        }
    }

    /**
     * With an empty selection the button is reset and the sheet stays open. Otherwise, no path
     * gives an empty URL, a camera path is uploaded first, and any other path is used as an
     * existing URL without uploading.
     */
    @Override
    public void iOnClickAffirm() {
        if (lightAdapter == null) {
            rv_check.reset();
            return;
        }
        sList = lightAdapter.getsList();
        if (X3StringUtils.isListEmpty(sList)) {
            rv_check.reset();
            return;
        }
        if (X3StringUtils.isEmpty(path)) {
            saveEditLightSuccess("");
        } else {
            if (isCamera) {
                savePicture();
            } else {
                saveEditLightSuccess(path);
            }
        }
    }

    /**
     * Sends the file at path as the multipart part multipartFile with a URL-encoded file name,
     * plus description and bucket text parts. Success hands downloadUrl to saveEditLightSuccess;
     * errors and no-network only reset the confirm button, leaving the sheet open.
     */
    private void savePicture() {
        File file = new File(path);
        RequestBody requ = RequestBody.create(MediaType.parse("image/*"), file);
        try {
            MultipartBody.Part pic = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requ);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), "初检图片"));
            map.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC"));
            NetWorkHttp.getApi().uploadFileAws(
                    map,
                    pic,
                    new HashMap<>()
            )
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .subscribe(new HttpCallBack<AwsFileBean>() {
                        @Override
                        protected void onDone(AwsFileBean awsFileBean) {
                            if (awsFileBean == null) {
                                return;
                            }
                            saveEditLightSuccess(awsFileBean.downloadUrl);
                        }

                        @Override
                        protected void NoNetCallBack() {
                            super.NoNetCallBack();
                            rv_check.reset();
                        }

                        @Override
                        protected void showError(String errorMessage) {
                            rv_check.reset();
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
     * Builds the result: itemUrlList always holds exactly one entry, an empty string when there is
     * no image, and questionList holds one answer per selected string with its icon from
     * X3StringUtils.getLightSpan.
     */
    private void saveEditLightSuccess(String url) {
        rv_check.reset();
        DetectionNewBean.QuestionToItemDetectionBean questionToItemDetectionBean = new DetectionNewBean.QuestionToItemDetectionBean();
        List<String> url_list = new ArrayList<>();
        url_list.add(url);
        questionToItemDetectionBean.itemUrlList = url_list;
        questionToItemDetectionBean.sn = questionToSystemSn;
        List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> list = new ArrayList<>();
        for (int i = 0; i < sList.size(); i++) {
            String s = sList.get(i);
            s = s.replace("\\. ", "_");
            DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean questionToSystemDetectionBean = new DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean();
            questionToSystemDetectionBean.answer = s;
            questionToSystemDetectionBean.iconRes = X3StringUtils.getLightSpan(s);
            list.add(questionToSystemDetectionBean);
        }
        questionToItemDetectionBean.questionList = list;
        // The listener is optional; the sheet is dismissed whether or not one is set.
        if (null != iOnEditLight) {
            iOnEditLight.iOnEditLight(questionToItemDetectionBean, questionToSystemSn);
        }
        dismiss();
    }

    IOnEditLight iOnEditLight;

    /**
     * Returns this so the setter can be chained after construction.
     */
    public X3EditFaultightDialog setiOnEditLight(IOnEditLight iOnEditLight) {
        this.iOnEditLight = iOnEditLight;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and end use the same page name so the analytics library can pair them.
        MobclickAgent.onPageStart("初检信息故障灯编辑弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息故障灯编辑弹窗");

    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * Receives the built bean and the item sn once the user confirms a non-empty selection.
     */
    public interface IOnEditLight {
        void iOnEditLight(DetectionNewBean.QuestionToItemDetectionBean questionToItemDetectionBean, String questionToSystemSn);
    }
}
