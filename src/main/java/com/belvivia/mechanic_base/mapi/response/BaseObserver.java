/*
 * Base RxJava observer for network calls. It makes onSubscribe, onError and onComplete no-ops and
 * leaves onNext, an error-status hook, a loading message and a no-network callback for subclasses
 * to define.
 */
package com.belvivia.mechanic_base.mapi.response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer 基类
 */
public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T baseModel);


    public abstract void showErrorStatus(int status);

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }

    protected abstract String LoadingMessage();

    protected abstract void NoNetCallBack();
}
