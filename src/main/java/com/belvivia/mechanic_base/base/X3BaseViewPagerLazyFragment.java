/*
 * Base for ViewPager page fragments that inflate their view once and reuse it, attach a presenter
 * to the page, and delay loading until the page is first shown. onCreateView builds the view,
 * binds it and creates the presenter on the first call. onActivityCreated then enables the
 * visibility callback and replays the current hint, so lazyInit runs once and everyInit runs each
 * time the page turns visible. onDestroy releases the binder, the loading proxy, the presenter and
 * the broadcast receiver.
 */
package com.belvivia.mechanic_base.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class X3BaseViewPagerLazyFragment<P extends X3BasePresenter> extends RxFragment implements X3IBaseView {
    protected P mPresenter;
    private View mRootView;
    /**
     * Starts true so setUserVisibleHint ignores hints that arrive before onActivityCreated, which
     * clears it once and replays the current hint.
     */
    private boolean canExcute = true;
    public boolean isFirstExcute = true;
    private Unbinder unbinder;
    /**
     * Created in onActivityCreated, so showLoading and hideLoading throw a NullPointerException if
     * they are called before it.
     */
    public BaseViewProxy viewProxy;

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A pager may recreate the view of a kept fragment; the cached root is reused, and it is
        // first taken off its old parent because a view can have only one parent.
        if (mRootView != null) {
            //mRootView已创建
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                //把当前的mRootView从parent当中移除
                parent.removeView(mRootView);
            }

        } else {
            //mRootView为null
            mRootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            // Binding, presenter creation and initView run once per instance, in this order, so
            // initView can use the bound fields and mPresenter.
            mPresenter = createPresenter();
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }
            initView(mRootView);
        }
        // Runs on every view creation, including when the cached view is reused.
        getBundle(getArguments());
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (canExcute) {
            return;
        }
        // After onActivityCreated, the hints true, true, false, true give lazyInit then everyInit,
        // then everyInit alone, then nothing, then everyInit alone.
        if (isVisibleToUser && isFirstExcute) {
            isFirstExcute = false;
            lazyInit();
        }
        if (isVisibleToUser) {
            everyInit();
        }
    }

    protected abstract void lazyInit();

    protected abstract void everyInit();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) { //当依附activity创建完成后会被调用
        super.onActivityCreated(savedInstanceState);
        viewProxy = new BaseViewProxy(getActivity());
        if (canExcute) {
            canExcute = false;
            // Replays the hint that was ignored earlier, so a page that is already visible when
            // attached gets lazyInit and everyInit now.
            setUserVisibleHint(getUserVisibleHint());
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity());
        IntentFilter itemViewListClickBroadcastFilter = new IntentFilter();
        itemViewListClickBroadcastFilter.addAction("android.intent.action.CART_BROADCAST");
        // The receiver is created and registered once per instance, and onDestroy unregisters it.
        if (mItemViewListClickReceiver == null) {
            mItemViewListClickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    System.out.println("OK");
                }
            };
            localBroadcastManager.registerReceiver(mItemViewListClickReceiver, itemViewListClickBroadcastFilter);
        }
    }

    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release is guarded because the view or onActivityCreated may never have run.
        if (unbinder != null)
            unbinder.unbind();
        if (viewProxy != null)
            viewProxy.destroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The slide-in transition is applied after the start call and skipped when the fragment
        // has no activity.
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void showSuccess(String message) {
        X3ToastUtils.showMessage(message);
    }

    @Override
    public void showFaild(String message) {
        X3ToastUtils.showMessage(message);
    }

    @Override
    public void showNoNet() {
        X3ToastUtils.showMessage(getString(R.string.x3_network_error));
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindToLife() {
        // Delegates to RxFragment, which ends the stream at the lifecycle event opposite the one
        // at subscription.
        return bindToLifecycle();
    }

    /**
     * 公用消息回调业务
     *
     * @param message
     */
    @Override
    public void showMineDownNotice(String message) {

    }

    /**
     * 获取传递过来的值
     *
     * @param bundle
     */
    public abstract void getBundle(Bundle bundle);

    /**
     * Called only from the first onCreateView; null is allowed and skips attaching and detaching.
     */
    protected abstract P createPresenter();

    /**
     * 初始化视图
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 获取布局文件id
     *
     * @return
     */
    protected abstract int getLayoutId();

    public void showLoading(String msg) {
        viewProxy.showLoading(msg);
    }

    public void hideLoading() {
        viewProxy.hideLoading();
    }
}
