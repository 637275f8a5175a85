/*
 * Supplies a reusable Observable transformer that subscribes upstream work on the RxJava io
 * scheduler and delivers its results on the Android main thread.
 */
package com.belvivia.mechanic_base.mapi.schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableTransformer;

public class RxSchedulersHelper {
    public static <T> ObservableTransformer<T, T> defaultComposeRequest() {
        ObservableTransformer<T, T> result;
        result = upstream -> upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

}
