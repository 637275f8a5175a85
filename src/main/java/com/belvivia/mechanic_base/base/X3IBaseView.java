/*
 * Contract between presenters and their views: message and no-network feedback, a transparency
 * flag, and an Rx lifecycle binder.
 */
package com.belvivia.mechanic_base.base;

import com.trello.rxlifecycle3.LifecycleTransformer;

public interface X3IBaseView {
    void showSuccess(String message);

    void showFaild(String message);

    <T> LifecycleTransformer<T> bindToLife();

    void showNoNet();

    boolean isTransparent();

    void showMineDownNotice(String message);
}
