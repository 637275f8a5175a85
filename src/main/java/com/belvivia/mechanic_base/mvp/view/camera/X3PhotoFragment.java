/*
 * Shows a four-column album grid and lets the user choose pictures, up to allNum of them. The
 * presenter's loadMedia fills the grid and folder list through showMediaList and showFolderList.
 * pathList holds the chosen paths, and iOnCameraShow toggles entries in it. Tapping the title
 * opens a popup folder list whose list height grows and shrinks through two ValueAnimators. Next
 * posts the paths as CameraBean code 160, and back posts CameraCloseBean 2; both then finish the
 * host activity.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.camera.X3CameraPhotoAdapter;
import com.belvivia.mechanic_base.adapter.camera.X3FolderAdapter;
import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.camera.CameraCloseBean;
import com.belvivia.mechanic_base.bean.camera.Folder;
import com.belvivia.mechanic_base.bean.camera.ImageVideoBean;
import com.belvivia.mechanic_base.mvp.album.AlbumContract;
import com.belvivia.mechanic_base.mvp.presenter.album.AlbumPresenter;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class X3PhotoFragment extends X3BaseFragment<AlbumPresenter> implements X3CameraPhotoAdapter.ItemCallback, AlbumContract.View {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.rlv_photo)
    RecyclerView rlv_photo;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.iv_show)
    ImageView iv_show;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    //所有图片列表数据
    private List<ImageVideoBean> allImageList = new ArrayList<>();

    //照片适配器 Adapter
    private X3CameraPhotoAdapter photoAdapter;

    //文件夹适配器 Adapter
    private X3FolderAdapter mFolderAdapter;

    private PopupWindow mFolderPop;

    private ValueAnimator showAnim;

    private ValueAnimator hideAnim;

    private ViewGroup.LayoutParams popParams;

    private View popView;


    //将要返回的图片集合
    private List<String> pathList = new ArrayList<>();

    //要求多少张图片
    private int allNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_fragment_photo;
    }


    /**
     * initRecycler runs before loadMedia so photoAdapter exists when the media arrives. allNum
     * falls back to 9 when the extra is absent, and X3MainCarCutActivity passes 1.
     */
    @Override
    protected void initView(View view) {
        //初始化列表
        initRecycler();
        //获取全部图片的文件夹的图片列表
        if (mPresenter != null)
            mPresenter.loadMedia();
        //要求多少张图片
        allNum = getActivity().getIntent().getIntExtra("allNum",9);

    }


    private void initRecycler() {
        //每行固定数量4个
        rlv_photo.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        photoAdapter = new X3CameraPhotoAdapter(getActivity(), this, rlv_photo);
        rlv_photo.setAdapter(photoAdapter);

        //文件夹列表的适配器
        mFolderAdapter = new X3FolderAdapter(getActivity());
    }

    @Override
    protected AlbumPresenter createPresenter() {
        return new AlbumPresenter();
    }

    @OnClick
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (getActivity() != null) {
                CameraCloseBean cameraBean = new CameraCloseBean(2L);
                EventBus.getDefault().post(cameraBean);
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.activity_exit);//结束动画
            }
        } else if (id == R.id.tv_title) {
            // The popup is built lazily on the first title tap and then reused.
            if (mFolderPop == null) {//文件列表pop
                createPopupFolderList();
            }
            // When the popup is open, hideAnim shrinks the list and dismisses it when it ends.
            // When it is closed, the popup is placed just below the title at (x, y + title
            // height), the back and Next controls are hidden, and showAnim grows the list.
            if (mFolderPop.isShowing()) {
                if (hideAnim != null)
                    hideAnim.start();
            } else {
                int[] location = new int[2];
                tv_title.getLocationOnScreen(location);

                mFolderPop.showAtLocation(tv_title, Gravity.NO_GRAVITY, location[0], location[1] + tv_title.getHeight());
                iv_back.setVisibility(View.INVISIBLE);
                tv_next.setVisibility(View.INVISIBLE);
                iv_icon.setRotation(-270);
                if (showAnim != null)
                    showAnim.start();
            }
        } else if (id == R.id.tv_next) {
            // An empty selection does nothing. Making Next unclickable stops a second tap from
            // posting the result twice.
            if (X3StringUtils.isListEmpty(pathList)) return;
            tv_next.setClickable(false);
            showLoading("");
            setResultList(pathList);
        }
    }


    /**
     * 发送数据
     */
    private void setResultList(List<String> localMediaList) {
        // Code 160 is what X3MainCarCutActivity.onGetPictureOrVideo checks for before it reads the
        // first path.
        CameraBean cameraBean = new CameraBean(160L, localMediaList);
        EventBus.getDefault().post(cameraBean);

        hideLoading();
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.activity_top_exit);//结束动画
        }
    }


    /**
     * 创建文件列表窗体
     */
    private void createPopupFolderList() {
        popView = View.inflate(getActivity(), R.layout.x3_photo_item, null);
        // The popup is the screen width by the screen height minus 70dp, the same value the
        // animators use as the full list height. Because it is neither focusable nor
        // outside-touchable, it closes when hideAnim ends or through onDestroy.
        mFolderPop = new PopupWindow(popView, X3ScreenUtils.getScreenWidth(getActivity()), X3ScreenUtils.getScreenHeight(getActivity()) - X3ScreenUtils.dipToPx(70, getActivity()));
        mFolderPop.setBackgroundDrawable(null);
        mFolderPop.setFocusable(false);
        mFolderPop.setOutsideTouchable(false);
        // This restores everything that showing the popup hid, and turns the icon from -270 back
        // to -90.
        mFolderPop.setOnDismissListener(() -> {//pop dismiss监听,恢复按钮显示
            iv_back.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.VISIBLE);
            iv_icon.setRotation(-90);
        });

        ListView lv_view = popView.findViewById(R.id.lv_view);

        lv_view.setAdapter(mFolderAdapter);

        lv_view.setOnItemClickListener((parent, view, position, id) -> {
            if (hideAnim != null)
                hideAnim.start();
            //文件Item点击监听
            if (position == 0) {//显示当前相册所有图片
                photoAdapter.setData(allImageList);
                tv_title.setText(getString(R.string.x3_near_photo));
            } else {
                // Items after position 0 come from mFolderAdapter as Folder objects, and their
                // images replace the grid data.
                Folder item = (Folder) parent.getAdapter().getItem(position);
                if (item != null) {
                    photoAdapter.setData(item.images);
                    tv_title.setText(item.name);
                }
            }
            rlv_photo.smoothScrollToPosition(0);//photo回到顶部
        });


        // Both animators share popParams and write the animated height into it on every frame. For
        // example, with a 2000px screen and 70dp equal to 210px, the list moves between 0 and
        // 1790px over 300ms.
        popParams = lv_view.getLayoutParams();
        //展开动画
        showAnim = ValueAnimator.ofInt(0, X3ScreenUtils.getScreenHeight(getActivity()) - X3ScreenUtils.dipToPx(70, getActivity()));
        showAnim.setDuration(300);
        showAnim.addUpdateListener(animation -> {
            popParams.height = (int) animation.getAnimatedValue();
            lv_view.setLayoutParams(popParams);
        });

        //收起动画
        hideAnim = ValueAnimator.ofInt(X3ScreenUtils.getScreenHeight(getActivity()) - X3ScreenUtils.dipToPx(70, getActivity()), 0);
        hideAnim.setDuration(300);
        // Dismissing only after the collapse finishes lets the shrink be seen, and it triggers the
        // dismiss listener that restores the buttons.
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mFolderPop != null)
                    mFolderPop.dismiss();
            }
        });
        hideAnim.addUpdateListener(animation -> {
            popParams.height = (int) animation.getAnimatedValue();
            lv_view.setLayoutParams(popParams);
        });
    }


    /**
     * 获取相册，全部图片集合在文件夹列表的第一项，需自己添加
     *
     * @param imageVideoList 列表数据
     */
    @Override
    public void showMediaList(List<ImageVideoBean> imageVideoList) {
        // The list is stored even when empty, so folder position 0 later shows whatever arrived.
        // The grid itself is only refreshed when there is data.
        allImageList = imageVideoList;
        if (X3StringUtils.isListEmpty(allImageList)) return;
        if (photoAdapter != null)
            photoAdapter.setData(allImageList);

    }

    /**
     * 显示文件夹列表
     *
     * @param imageFolders 列表数据
     */
    @Override
    public void showFolderList(List<Folder> imageFolders) {
        if (mFolderAdapter != null)
            mFolderAdapter.setData(imageFolders);
    }

    @Override
    public LoaderManager getSupportManager() {
        return getActivity().getSupportLoaderManager();
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    @Override
    public int isAlbum() {
        // Defaults to 0 when absent; X3MainCarCutActivity passes 1.
        return getActivity().getIntent().getIntExtra("isAlbum", 0);
    }

    /**
     * 是否显示视频
     */
    @Override
    public int isShowVideo() {
        return getActivity().getIntent().getIntExtra("showVideo", 0);
    }

    /**
     * 选择或取消图片
     */
    @Override
    public void iOnCameraShow(int position) {
        // Selection is keyed by path, so tapping a chosen picture removes it, and Next is enabled
        // exactly while pathList is non-empty. When pathList already holds allNum paths, a new
        // pick is refused with a toast before select runs. For example, with allNum 1 and one
        // picture chosen, tapping another one shows the toast, while tapping the chosen one clears
        // it.
        ImageVideoBean imageVideoBean = photoAdapter.getItem(position);
        if (imageVideoBean == null) return;

        if (pathList.contains(imageVideoBean.path)) {
            pathList.remove(imageVideoBean.path);
            changeNextStatus(pathList.size() != 0);
        } else {
            if (allNum == pathList.size()) { //这里于合规量进行判断
                X3ToastUtils.showMessage(String.format(getString(R.string.x3_picture_max_nine), allNum));
                return;
            }
            pathList.add(imageVideoBean.path);
            changeNextStatus(true);
        }
        photoAdapter.select(position);
    }

    /**
     * 点击图片显示
     */
    @Override
    public void iOnCameraSelectShow(String path, boolean contains) {
        // Any tapped picture is previewed in iv_show; the contains flag is not used.
        Glide.with(getContext())
                .load(path)
                .into(iv_show);
    }


    private void changeNextStatus(boolean hasOne) {
        tv_next.setEnabled(hasOne);
    }


    @Override
    public void onDestroy() {
        // Cancelling the animators and dismissing the popup stops frame updates from reaching
        // views that are being torn down.
        hideLoading();
        if (showAnim != null)
            showAnim.cancel();
        if (mFolderPop != null)
            mFolderPop.dismiss();
        if (hideAnim != null)
            hideAnim.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is shared with onPageEnd in onPause, so analytics can pair the start and
        // end of each visit.
        MobclickAgent.onPageStart("相册页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("相册页");
    }
}
