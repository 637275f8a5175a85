/*
 * Bottom sheet that lists detection items for one base id and forwards a tapped item to a
 * listener. The caller first calls showCarWork with the id, three position indexes and the work
 * flag. These are stored, the detection list is fetched, and the adapter is refilled when the
 * response arrives. When the adapter reports a tap through iOnClickAloneDetail, the stored
 * indexes, the image list from setImgList and the work flag are passed along unchanged, so the
 * listener can tell which slot the choice belongs to.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.intensivetain.X3AloneImageWorkAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.custrecord.AloneDetectionBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 自定义样式Shwwt底部弹窗
 */
public class X3BottomAloneImageDialog extends X3BaseBottomSheetDialog implements X3AloneImageWorkAdapter.IOnClickAlone {

    RecyclerView rlv_alone;

    //定义接口
    IOnClickAloneImage iOnClickAloneImage;
    /**
     * Null until initView creates it, which is why showDetection checks it before use.
     */
    private X3AloneImageWorkAdapter workAdapter;
    /**************已选中的图片集合**************/
    private List<AloneImageAndRecordBean> imgList = new ArrayList<>();
    //主题那项图片点击了
    private int imageIndex;
    //装artdetailbean列表的哪项点击了
    private int imageNum;
    //主题的index（哪项）
    private int titleIndex;
    //表示是否是施工中
    private boolean isWork;

    public X3BottomAloneImageDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        //读取view
        rlv_alone = getView(R.id.rlv_alone);
        //列表赋值
        rlv_alone.setLayoutManager(new LinearLayoutManager(mContext));
        //创建adapter
        workAdapter = new X3AloneImageWorkAdapter(mContext);
        //列表赋值
        rlv_alone.setAdapter(workAdapter);
        //设置点击事件
        workAdapter.setiOnClickAlone(this);
    }

    //展示检测项列表
    public void showCarWork(long baseId, int imgNum, int titleIndex, int imageIndex, boolean isWork) {
        //该工艺该类型的第几项
        this.imageIndex = imageIndex;
        //装artdetailbean列表的哪项点击了
        this.imageNum = imgNum;
        //主题的index（哪项）
        this.titleIndex = titleIndex;
        //是否是施工中
        this.isWork = isWork;
        //调接口
        NetWorkHttp.getApi().getDetectionList(baseId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<List<AloneDetectionBean>>() {
                    // The context must implement X3IBaseView, or the cast in the chain above
                    // throws ClassCastException.
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<AloneDetectionBean> res) {
                        // The indexes saved by showCarWork are read only later, when an item is
                        // tapped, so calling showCarWork again before this response arrives
                        // overwrites them.
                        showDetection(res);
                    }

                    // Errors are not shown, and the adapter keeps whatever rows it already had.
                    @Override
                    protected void showError(String errMsg) {

                    }
                });
    }

    //显示检测项
    private void showDetection(List<AloneDetectionBean> beans) {
        // A response reported empty is swapped for a new empty list, so changeAlone is still
        // called with an empty list rather than being skipped.
        if (X3StringUtils.isListEmpty(beans)) {
            beans = new ArrayList<>();
        }
        if (workAdapter != null) {
            workAdapter.changeAlone(beans);
        }
    }

    //传递数据
    public void setImgList(List<AloneImageAndRecordBean> imgList) {
        // The list is kept by reference, not copied, and handed as it is to the listener on every
        // tap.
        this.imgList = imgList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_alone_image_dialog;
    }

    @Override
    public void iOnClickAloneDetail(AloneDetectionBean detectionBean, String title) {
        if (iOnClickAloneImage != null) {
            // Forwards the tapped item and its title together with the position state from
            // showCarWork; with no listener set, the tap does nothing.
            iOnClickAloneImage.iOnClickAloneImage(detectionBean, imageNum, title, titleIndex, imageIndex, imgList, isWork);
        }
    }

    //接口回调
    public interface IOnClickAloneImage {
        void iOnClickAloneImage(AloneDetectionBean detectionBean, int imageNum, String title, int titleIndex, int imageIndex, List<AloneImageAndRecordBean> imgList, boolean isWork);
    }

    public void setiOnClickAloneImage(IOnClickAloneImage iOnClickAloneImage) {
        this.iOnClickAloneImage = iOnClickAloneImage;
    }

    @Override
    protected boolean getDialogCancel() {
        // Reports false to the base dialog for its cancel setting.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics page start and end are paired in onStart and onStop under the same page name,
        // so the two strings must stay identical.
        MobclickAgent.onPageStart("施工工艺检测报告图库弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("施工工艺检测报告图库弹窗");
    }
}
