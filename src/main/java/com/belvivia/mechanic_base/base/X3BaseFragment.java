/*
 * Ties each fragment to a presenter and a loading proxy. onCreateView inflates the layout, binds
 * the views, and builds the proxy and presenter before calling initView, so subclass setup sees
 * bound fields and an attached presenter. onDestroy releases the three in turn, and the
 * X3IBaseView messages are shown as toasts.
 */
package com.belvivia.mechanic_base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base fragment: inflates getLayoutId, binds the views, creates and attaches the presenter, then
 * calls initView with the root view.
 */
public abstract class X3BaseFragment<P extends X3BasePresenter> extends RxFragment implements X3IBaseView {
    protected P mPresenter;
    private Unbinder unbinder;
    public BaseViewProxy viewProxy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        viewProxy = new BaseViewProxy(getActivity());
        // createPresenter may return null for a page without a presenter, and attachView is then
        // skipped.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // These are released only here, not when the view is destroyed, so the binding and the
        // presenter outlive the view until the fragment itself ends.
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        if (viewProxy != null)
            viewProxy.destroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Plays the slide-in-from-right transition after the launch, and skips it when the
        // fragment is not attached to an activity.
        super.startActivity(intent);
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
    public <T> LifecycleTransformer<T> bindToLife() {
        // RxLifecycle's bindToLifecycle ends a stream at the lifecycle event that matches the one
        // it was subscribed in, so a subscription made in onResume ends at onPause.
        return bindToLifecycle();
    }

    @Override
    public void showMineDownNotice(String message) {

    }

    protected abstract P createPresenter();

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    /**
     * Needs onCreateView to have run, since viewProxy is created there.
     */
    public void showLoading(String msg) {
        viewProxy.showLoading(msg);
    }

    public void hideLoading() {
        viewProxy.hideLoading();
    }
}
