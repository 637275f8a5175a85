/*
 * Both hooks go through onVisible. It is reached from onResume when the fragment is not hidden,
 * and from onHiddenChanged when it is shown while resumed, so each change of visibility fires it
 * once.
 */
package com.belvivia.mechanic_base.base;

/**
 * Fragment shown and hidden by its activity: lazyInit runs once, the first time the fragment is
 * visible; everyInit runs each time it becomes visible (resumed while shown, or shown again).
 */
public abstract class X3BaseLazyFragment<P extends X3BasePresenter> extends X3BaseFragment<P> {
    /**
     * A plain field that is not saved, so a new fragment instance runs lazyInit again.
     */
    private boolean isFirstExcute = true;

    protected abstract void lazyInit();

    protected abstract void everyInit();

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    private void onVisible() {
        if (isFirstExcute) {
            isFirstExcute = false;
            lazyInit();
        }
        everyInit();
    }
}
