/*
 * Any call made after detachView, or before attachView, sees mView as null, so presenter code
 * should check it first.
 */
package com.belvivia.mechanic_base.base;

/**
 * Base presenter: holds the view between attachView and detachView; requests are tied to the
 * view's lifecycle through mView.bindToLife().
 */
public class X3BasePresenter<V extends X3IBaseView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
