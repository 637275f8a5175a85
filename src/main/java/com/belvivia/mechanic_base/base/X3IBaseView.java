package com.belvivia.mechanic_base.base;

import com.trello.rxlifecycle2.b;

/**
 * Contract a presenter uses to report results and tie async work to the view's lifecycle.
 */
public interface X3IBaseView {
    void showSuccess(String message);

    void showFaild(String message);

    <T> b<T> bindToLife();

    void showNoNet();

    boolean isTransparent();

    void showMineDownNotice(String message);
}
