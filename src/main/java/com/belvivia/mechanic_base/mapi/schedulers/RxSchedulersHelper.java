package com.belvivia.mechanic_base.mapi.schedulers;

import io.reactivex.a.b.a;
import io.reactivex.m;

public class RxSchedulersHelper {
    public static <T> m<T, T> defaultComposeRequest() {
        m<T, T> result;
        result = upstream -> upstream.b(io.reactivex.g.a.b()).a(a.a());
        // A new composer is returned on each call, so every caller gets one typed for its own T.
        return result;
    }

}
