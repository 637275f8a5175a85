/*
 * Bottom sheet that shows car pictures and colour swatches in a two-column grid drawn by
 * X3BottomHomeCarAndColorAdapter. changeCarAndPic moves the entry that has a car number to the end
 * of the list, or appends a placeholder with ids -1 when no entry has one. changeLastCarAndPic and
 * changeCarCutImage later replace that last slot. changeCarCutImage also runs a 20-second progress
 * animation and feeds its values to the adapter until the adapter asks for it to be cancelled. A
 * tap on a picture closes the sheet and is forwarded to the IOnNextCarPic listener.
 */
package com.belvivia.mechanic_base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3BottomHomeCarAndColorAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class X3BottomHomeCarPicAndColorDialog extends X3BaseBottomSheetDialog implements X3BottomHomeCarAndColorAdapter.IOnClickCarPic {
    private RecyclerView rlv_pic;
    private ProgressBar pb_bar;
    private TextView tv_cancel;
    private X3BottomHomeCarAndColorAdapter carAndColorAdapter;
    /**
     * Kept so it can be sent to the adapter again after each data refresh.
     */
    private long carId;
    IOnNextCarPic nextCarPic;
    /**
     * The last bean handed to the listener, either from a grid tap or from a new last-slot entry.
     */
    private CarPicAndColorBean picBean;
    private List<CarPicAndColorBean> mList;
    /**
     * Animator from the most recent changeCarCutImage call; iOnCancelAnim cancels it.
     */
    private ValueAnimator animator;
    //车款图
    private CarPicAndColorBean lastCarPicBean;

    public X3BottomHomeCarPicAndColorDialog(@NonNull Context context) {
        super(context);
    }

    public X3BottomHomeCarAndColorAdapter getBottomHomeCarAndColorAdapter() {
        return carAndColorAdapter;
    }

    @Override
    protected void initView() {
        rlv_pic = getView(R.id.rlv_pic);
        pb_bar = getView(R.id.pb_bar);
        tv_cancel = getView(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> {
            dismiss();
        });
        // Two columns per row.
        rlv_pic.setLayoutManager(new GridLayoutManager(mContext, 2));
        carAndColorAdapter = new X3BottomHomeCarAndColorAdapter(mContext, rlv_pic);
        rlv_pic.setAdapter(carAndColorAdapter);
        carAndColorAdapter.setiOnClickCarPic(this);

        // Debounces settling scrolls. Each onScrolled removes the pending runnable and, while the
        // list is settling, posts it again 20 ms later, so it runs only after 20 ms pass with no
        // scroll callback.
        rlv_pic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int currState = -1;
            Handler mHandler = new Handler();
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    currState = -1;
                    // Sends a synthetic ACTION_CANCEL to the list. Resetting the state to -1 means
                    // no new runnable is posted until the scroll state changes again.
                    rlv_pic.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0
                    ));
                }
            };

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currState = newState;

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 当滚动静止时，会调用cancel方法
                mHandler.removeCallbacks(mRunnable);
                if (currState == RecyclerView.SCROLL_STATE_SETTLING) {
                    mHandler.postDelayed(mRunnable, 20);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_car_pic_and_color_dialog;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    public void setNextCarPic(IOnNextCarPic nextCarPic) {
        this.nextCarPic = nextCarPic;
    }

    /**
     * 改变没有弹窗
     */
    public void changeNoToast() {
        if (carAndColorAdapter != null) {
            carAndColorAdapter.changeNoToast();
        }
    }

    /**
     * 传入车辆id
     *
     */
    public void sendCarId(long carId) {
        this.carId = carId;
        if (carAndColorAdapter != null) {
            carAndColorAdapter.sendCarId(carId);
        }
    }

    /**
     * 改变资源
     *
     * @param mList
     */
    public void changeCarAndPic(List<CarPicAndColorBean> mList, String selectColorText, long colorId, long picId) {
        this.mList = new ArrayList<>();
        // The caller's list object is used directly, so the reordering below changes that list in
        // place.
        this.mList = mList;

        pb_bar.setVisibility(View.GONE);
        if (X3StringUtils.isListEmpty(this.mList)) {
            this.mList = new ArrayList<>();
        }
        // Example: in [A, B, C] where only B has a car number, index is 1 and the list becomes [A,
        // C, B]. If no entry has a number, a new entry P with colour and template ids -1 is
        // appended, giving [A, B, C, P]. The first entry with a number wins.
        if (!X3StringUtils.isListEmpty(this.mList)) {
            int index = -1;
            CarPicAndColorBean picAndColorBean = new CarPicAndColorBean();
            for (CarPicAndColorBean andColorBean : this.mList) {
                if (!X3StringUtils.isEmpty(andColorBean.getCarNum())) {
                    index = this.mList.indexOf(andColorBean);
                    picAndColorBean = andColorBean;
                    break;
                }
            }
            if (index != -1) {
                this.mList.remove(index);
            } else {
                picAndColorBean.setColorId(-1);
                picAndColorBean.setCarPicTempletId(-1);
            }
            this.mList.add(picAndColorBean);
        } else {
            // A null or empty input ends as a one-item list holding only the placeholder.
            CarPicAndColorBean picAndColorBean = new CarPicAndColorBean();
            picAndColorBean.setColorId(-1);
            picAndColorBean.setCarPicTempletId(-1);
            this.mList.add(picAndColorBean);
        }

        // lastCarPicBean keeps the last entry only when it has a car number; a placeholder is
        // swapped for a new empty bean that is not in the list.
        lastCarPicBean = this.mList.get(this.mList.size() - 1);
        if (X3StringUtils.isEmpty(lastCarPicBean.getCarNum())) {
            lastCarPicBean = new CarPicAndColorBean();
        }
        // Adapter updates are skipped, not retried, while the grid is computing a layout.
        if (carAndColorAdapter != null && rlv_pic.isComputingLayout() == false) {
            carAndColorAdapter.changeCarAndColor(this.mList, selectColorText, colorId, picId);
            carAndColorAdapter.sendCarId(carId);
        }
    }

    /**
     * 改变当前车的颜色
     *
     * @param colorId
     * @param carPicTempletId
     */
    public void changeSelectColor(long colorId, long carPicTempletId) {
        //刷新色卡图
        if (carAndColorAdapter != null && rlv_pic.isComputingLayout() == false) {
            carAndColorAdapter.changeSelectColor(colorId, carPicTempletId);
        }

    }

    /**
     * 改变车的图片并且改变颜色
     */
    public void changeLastCarAndPic(CarPicAndColorBean lastCaRPicAndColorBean) {
        // Does nothing until changeCarAndPic or changeCarCutImage has filled the list.
        if (X3StringUtils.isListEmpty(mList)) {
            return;
        }
        // A null argument puts lastCarPicBean back into the last slot without telling the
        // listener. A non-null one becomes the new lastCarPicBean and is reported with empty
        // colour text and index 0.
        if (lastCaRPicAndColorBean == null) {
            lastCaRPicAndColorBean = lastCarPicBean;
        } else {
            this.lastCarPicBean = lastCaRPicAndColorBean;
            picBean = this.lastCarPicBean;
            if (nextCarPic != null) {
                nextCarPic.iOnNextGetCarPic(picBean, "", 0);
            }
        }
        // Replaces the last slot, which holds the car-number entry or the placeholder.
        mList.remove(mList.size() - 1);
        mList.add(lastCaRPicAndColorBean);
        if (carAndColorAdapter != null) {
            carAndColorAdapter.changeLastCarCut(mList);
        }
    }

    /**
     * 显示进度条
     */
    public void showPrograssBar() {
        pb_bar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度条
     */
    public void hidePrograssBar() {
        pb_bar.setVisibility(View.GONE);
    }

    /**
     * 显示弹窗
     */
    @Override
    public void show() {
        super.show();
        // The bar is hidden only if data has already arrived; otherwise it stays as it was until
        // changeCarAndPic hides it.
        if (!X3StringUtils.isListEmpty(mList)) {
            hidePrograssBar();
        }

    }

    /**
     * 改变车辆裁剪图片
     *
     */
    public void changeCarCutImage(String url) {
        // With no data yet, a single empty entry is created so there is a last slot to hold the
        // url.
        if (X3StringUtils.isListEmpty(this.mList)) {
            this.mList = new ArrayList<>();
            this.mList.add(new CarPicAndColorBean());
        }
        CarPicAndColorBean picAndColorBean = this.mList.get(this.mList.size() - 1);
        picAndColorBean.setResourceUrl(url);
        // Removing and re-adding the same object leaves the list order unchanged.
        this.mList.remove(this.mList.size() - 1);
        this.mList.add(picAndColorBean);

        long colorId = picAndColorBean.getColorId();
        long carPicTempletId = picAndColorBean.getCarPicTempletId();
        //开启动画
        initAnim();
        if (carAndColorAdapter != null) {
            carAndColorAdapter.changeLastCarCut(this.mList);
            carAndColorAdapter.sendCarId(carId);
            carAndColorAdapter.changeSelectColor(colorId, carPicTempletId);
        }
        if (nextCarPic != null) {
            // The listener receives that same last entry, now flagged as waiting for a picture
            // template.
            CarPicAndColorBean andColorBean = this.mList.get(this.mList.size() - 1);
            andColorBean.setWaitingForCarPicTemplet(true);
            nextCarPic.iOnNextSelectPic(andColorBean);
        }
    }

    /**
     * 开启车辆动画
     */
    private void initAnim() {
        // Runs from 0 to 0.9 over 20000 ms with ease-in-out, so at 10000 ms the adapter receives
        // 0.45; the value never reaches 1 on its own.
        animator = ValueAnimator.ofFloat(0, 0.9f);
        animator.setDuration(20000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            float value = (Float) valueAnimator.getAnimatedValue();
            // Updates are dropped while the sheet is hidden or the grid is computing a layout.
            if (!this.isShowing() || carAndColorAdapter == null) {
                return;
            }
            if (rlv_pic.isComputingLayout() == false) {
                carAndColorAdapter.changePrograss(value);
            }

        });
        animator.start();
    }

    /**
     * 点击某一个车辆图片
     */
    @Override
    public void iOnClickCarPicId(CarPicAndColorBean picBean, String selectColorText, int i) {
        this.picBean = picBean;
        // The sheet closes first, and then the tapped bean, the colour text and the index go to
        // the listener.
        dismiss();
        if (this.nextCarPic != null) {
            this.nextCarPic.iOnNextGetCarPic(this.picBean, selectColorText, i);
        }
    }

    /**
     * 取消动画
     */
    @Override
    public void iOnCancelAnim() {
        if (animator != null) {
            animator.cancel();
        }

    }

    @Override
    protected void onStart() {
        // The page start here and the page end in onStop use the same page name, so the analytics
        // library can pair them into one visit.
        super.onStart();
        //显示dialog记录dialog页面
        MobclickAgent.onPageStart("接车单车款缩略图弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        //隐藏dialog记录dialog页面
        MobclickAgent.onPageEnd("接车单车款缩略图弹窗");
    }

    public interface IOnNextCarPic {
        void iOnNextGetCarPic(CarPicAndColorBean picBean, String selectColorText, int i);

        void iOnNextSelectPic(CarPicAndColorBean picAndColorBean);
    }
}
