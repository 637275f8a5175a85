/*
 * Bottom sheet with a three-column photo grid from which the user picks images, up to a limit, for
 * one slot of a report. getImageList stores the limit, id, slot indexes and already-chosen list,
 * then fetches page one from the detection or the work-procedure endpoint, chosen by isAlone.
 * Load-more raises bodyIndex and fetches the next page. showImage fills or appends the grid and
 * marks the images already in imgList as selected. Taps go through iOnCameraShow, which edits
 * pathList and the remaining limit, and the create button hands pathList to the IOnSelectImage
 * listener.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.camera.X3CameraPhotoAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.camera.ImageVideoBean;
import com.belvivia.mechanic_base.bean.custrecord.DetectionImageBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 自定义样式Shwwt底部弹窗
 */
public class X3BottomAloneImageNumDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3CameraPhotoAdapter.ItemCallback {

    RecyclerView rlv_alone;
    TextView tv_title;
    TextView tv_cancel;
    Button btn_create;
    SmartRefreshLayout sl_view;

    //定义接口
    IOnSelectImage iOnSelectImage;
    //适配器
    private X3CameraPhotoAdapter photoAdapter;
    /**************已选中的图片地址**************/
    private List<AloneImageAndRecordBean> pathList = new ArrayList<>();
    //最多可选择的张数
    private int allNum;
    //detail id artworkBaseId
    private long id;
    //是否是主题进来的
    private boolean isAlone;
    //表示第几主题的第几项
    private int imageIndex;
    //表示第几个主题
    private int titleIndex;
    //表示已选中的图片
    private List<AloneImageAndRecordBean> imgList;
    //已选中图片的地址
    private List<String> selectList;
    //表示第几页
    private int bodyIndex = 1;
    //表示是否是施工
    private boolean isWork;

    public X3BottomAloneImageNumDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        //读取view
        rlv_alone = getView(R.id.rlv_alone);
        tv_title = getView(R.id.tv_title);
        tv_cancel = getView(R.id.tv_cancel);
        btn_create = getView(R.id.btn_create);
        sl_view = getView(R.id.sl_view);
        tv_cancel.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        //列表赋值
        rlv_alone.setLayoutManager(new GridLayoutManager(mContext, 3));
        //创建adapter
        photoAdapter = new X3CameraPhotoAdapter(mContext, this, rlv_alone);
        //列表赋值
        rlv_alone.setAdapter(photoAdapter);
        //设置刷新
        sl_view.setEnableRefresh(false);
        // Pull-to-refresh is off and load-more must be pulled by hand, so paging moves forward
        // only when the user pulls up.
        sl_view.setEnableAutoLoadMore(false);
        sl_view.setEnableLoadMore(true);
        //加载更多
        sl_view.setOnLoadMoreListener(refreshLayout -> {
            // The footer closes after 500 ms whatever the request does. bodyIndex is raised before
            // the fetch so showImage sees the new page and appends; e.g. after page 1, a pull sets
            // bodyIndex to 2.
            sl_view.finishLoadMore(500);
            bodyIndex++;
            getImageFromHttp();
        });
        //重新刷新
        sl_view.setOnRefreshListener(refreshLayout -> {
            sl_view.finishRefresh(500);
            // Going back to page 1 makes showImage replace the grid instead of appending to it.
            bodyIndex = 1;
            getImageFromHttp();
        });
    }

    //allNum 表示这个页面主题最多选择的张数 artworkBaseId 是该主题的id  isAlone 是否是主题进来的 isWork 是否是施工中
    public void getImageList(int allNum, long artworkBaseId, boolean isAlone, String title, int firstIndex, int secondIndex, List<AloneImageAndRecordBean> list, boolean isWork) {
        // allNum is a remaining count, not a fixed one: iOnCameraShow raises it by one each time
        // an image that came in preselected is removed.
        this.allNum = allNum;
        this.id = artworkBaseId;
        this.isAlone = isAlone;
        this.isWork = isWork;
        //初始化为第一页
        bodyIndex = 1;
        this.imageIndex = secondIndex;
        this.titleIndex = firstIndex;
        // showImage reads this list's size after every page, so it must be set before any response
        // arrives.
        this.imgList = list;
        // Work mode shows the fixed work-images string; the detection path uses the caller's
        // title.
        tv_title.setText(!isAlone ? mContext.getString(R.string.work_images) : title);
        //调接口
        getImageFromHttp();
    }

    private void getImageFromHttp() {
        // isAlone picks the endpoint; both requests send the same page map and both feed
        // showImage.
        if (isAlone) {
            requestFromDetection();
        } else {
            requestFromWork();
        }
    }

    private void requestFromWork() {
        Map<String, Object> object = new HashMap<>();
        // Pages are 1-based with 20 items each; id is the artworkBaseId given to getImageList.
        object.put("pageNum", bodyIndex);
        object.put("pageSize", 20);
        object.put("id", id);
        NetWorkHttp.getApi().getResourceListFromWorkProcedure(object)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<DetectionImageBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(DetectionImageBean res) {
                        showImage(res);
                    }

                    // Errors are not surfaced, and the grid keeps its current items.
                    @Override
                    protected void showError(String errMsg) {

                    }
                });

    }

    private void requestFromDetection() {
        Map<String, Object> object = new HashMap<>();
        object.put("pageNum", bodyIndex);
        object.put("pageSize", 20);
        object.put("id", id);
        NetWorkHttp.getApi().getResourceListFromDetection(object)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<DetectionImageBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(DetectionImageBean res) {
                        showImage(res);
                    }

                    @Override
                    protected void showError(String errMsg) {

                    }
                });
    }

    private void showImage(DetectionImageBean bean) {
        //判空了
        if (bean == null) {
            // Any early return here leaves the grid and its selection marks as they were; on page
            // 1, an empty result does not clear the previous grid.
            return;
        }
        List<DetectionImageBean.ListBean> beans = bean.list;
        if (X3StringUtils.isListEmpty(beans)) {
            return;
        }
        //判空了
        if (photoAdapter == null) {
            return;
        }
        //创建
        List<ImageVideoBean> list = new ArrayList<>();
        // Page 1 replaces the grid. Each item takes value through getImageUrl as its path and key
        // as its second field, with 0 as the third.
        if (bodyIndex == 1) {
            for (int i = 0; i < beans.size(); i++) {
                list.add(new ImageVideoBean(X3StringUtils.getImageUrl(beans.get(i).value), beans.get(i).key, 0));
            }
            photoAdapter.setData(list);
        } else {
            // Items are built only while bodyIndex is within bean.pages; e.g. with pages = 3 and
            // bodyIndex = 4, an empty list is appended.
            if (bodyIndex <= bean.pages) {
                for (int i = 0; i < beans.size(); i++) {
                    list.add(new ImageVideoBean(X3StringUtils.getImageUrl(beans.get(i).value), beans.get(i).key, 0));
                }
            }
            //追加下一页的数据
            photoAdapter.addData(list);
        }
        // selectList is rebuilt from imgList after every page, so preselected images are marked in
        // newly loaded items too; iOnCameraShow removes paths from it as they are unselected.
        selectList = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            selectList.add(X3StringUtils.getImageUrl(imgList.get(i).getHttpPath()));
        }
        //设置已选中的图片
        photoAdapter.setDefaultSelected(selectList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_alone_image_num_dialog;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            dismiss();
        } else if (viewId == R.id.btn_create) {
            // Create does nothing until pathList holds at least one pick. The sheet closes before
            // the listener is called.
            if (X3StringUtils.isListEmpty(pathList)) {
                return;
            }
            dismiss();
            if (iOnSelectImage != null) {
                // pathList is passed by reference, and show clears it the next time the sheet
                // opens.
                iOnSelectImage.iOnSelectImage(pathList, titleIndex, imageIndex, isWork);
            }
        }
    }

    //接口回调
    public interface IOnSelectImage {
        void iOnSelectImage(List<AloneImageAndRecordBean> path, int firstIndex, int secondIndex, boolean isWork);

        /**
         * Called for each preselected image the user unselects, before the pick list changes.
         */
        void iOnRemoveImage(AloneImageAndRecordBean imageAndRecordBean, int titleIndex, int imageIndex, boolean isWork);
    }

    public void setiOnSelectImage(IOnSelectImage iOnSelectImage) {
        this.iOnSelectImage = iOnSelectImage;
    }

    @Override
    public void show() {
        // Each opening clears the adapter's selection and pathList and greys out the create
        // button, so picks never carry over between openings; the grid items stay until the next
        // fetch.
        super.show();
        if (photoAdapter != null) {
            photoAdapter.clearSelectImages();
            pathList.clear();
        }
        changeButtonStatus(false);
    }

    @Override
    public void iOnCameraShow(int position) {
        ImageVideoBean imageVideoBean = photoAdapter.getItem(position);
        if (imageVideoBean == null) {
            return;
        }
        // A tap on an image that is selected in the grid and also listed in selectList removes an
        // earlier pick. The listener is told, allNum frees one more slot, and imageVideoBean is
        // set to null so the loop below neither finds nor adds it; only the grid toggle remains.
        if (photoAdapter.getmSelectedImages().contains(imageVideoBean) && selectList.contains(imageVideoBean.path)) {
            if (iOnSelectImage != null) {
                iOnSelectImage.iOnRemoveImage(new AloneImageAndRecordBean(imageVideoBean.path, imageVideoBean.path, (int) imageVideoBean.addTime, 1), titleIndex, imageIndex, isWork);
            }
            allNum++;
            selectList.remove(imageVideoBean.path);
            imageVideoBean = null;
        }
        boolean isSelect = false;
        int selectIndex = -1;
        //遍历
        for (int i = 0; i < pathList.size(); i++) {
            AloneImageAndRecordBean bean = pathList.get(i);
            if (imageVideoBean != null && imageVideoBean.path.equals(bean.getPath())) {
                isSelect = true;
                selectIndex = i;
                //跳出循环
                break;
            }
        }
        //如果有了就移除
        if (isSelect) {
            pathList.remove(selectIndex);
        } else {
            //判断选中的数据
            if (allNum == pathList.size()) {
                X3ToastUtils.showMessage(String.format(mContext.getString(R.string.x3_picture_max_nine), allNum));
                //直接返回
                return;
            }
            if (imageVideoBean != null) {
                pathList.add(new AloneImageAndRecordBean(imageVideoBean.path, imageVideoBean.path, (int) imageVideoBean.addTime, 1));
            }
        }
        //改变状态
        photoAdapter.select(position);
        //判空
        if (X3StringUtils.isListEmpty(pathList)) {
            changeButtonStatus(false);
        } else {
            if (pathList.size() > 0) {
                changeButtonStatus(true);
            } else {
                changeButtonStatus(false);
            }
        }
    }

    @Override
    public void iOnCameraSelectShow(String path, boolean isDeleted) {
        //如果删除了
        if (isDeleted) {
            return;
        }
        //创建
        List<String> paths = new ArrayList<>();
        //添加
        paths.add(path);
        Bundle bundle = new Bundle();
        // An ArrayList is Serializable, so the one-item list can go in the bundle under imageList.
        bundle.putSerializable("imageList", (Serializable) paths);
        bundle.putInt("index", 0);
        //使用路由跳转
        Router.navigate("/showimage/ShowImageActivity", bundle);
    }

    /**
     * 改变按钮状态
     *
     * @param success 切换按钮的可用/不可用状态
     */
    private void changeButtonStatus(boolean success) {
        // The tag stores the enabled state as a Boolean, but onClick checks pathList, not this
        // tag.
        btn_create.setTag(success);
        btn_create.setBackground(success ?
                ContextCompat.getDrawable(getContext(), R.drawable.x3_alone_dialog_affirm) :
                ContextCompat.getDrawable(getContext(), R.drawable.x3_shape_rad_4_cor_d5d5));
    }

    @Override
    protected boolean getDialogCancel() {
        // Reports false to the base dialog for its cancel setting.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and end use the same name here and in onStop, so the two must match.
        MobclickAgent.onPageStart("施工工艺施工报告图库弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("施工工艺施工报告图库弹窗");
    }
}
