/*
 * Observer for responses wrapped in X3BaseCallModel, with a success path and an error path. onNext
 * checks the model's status: 0 passes the data to onDone, and any other value shows the error text
 * and calls showErrorStatus and usually showError. onError walks the cause chain and maps HTTP
 * codes and network exceptions to toasts or a re-login, then calls NoNetCallBack. Toasts and the
 * loading view appear only when getContext finds an X3BaseActivity on top.
 */
package com.belvivia.mechanic_base.mapi.response;

import android.app.Activity;
import android.util.Log;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BaseCallModel;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * net callback
 */

public abstract class HttpCallBack<T> extends BaseObserver<X3BaseCallModel<T>> {
    /**
     * These are compared with HttpException.code(); 1201, 1202 and 320 are not standard HTTP
     * statuses but get the same handling as 403.
     */
    private final int UNAUTHORIZED = 401;//无效请求
    private final int FORBIDDEN = 403;//没有权限
    private final int NOT_FOUND = 404;//没有匹配的服务器端资源
    private final int REQUEST_TIMEOUT = 408;//请求超时
    private final int INTERNAL_SERVER_ERROR = 500;//服务器内部错误
    private final int BAD_GATEWAY = 502;//该服务器无法从上游服务器获取有效的回应
    private final int SERVICE_UNAVAILABLE = 503;//服务不可用
    private final int GATEWAY_TIMEOUT = 504;//网关访问超时

    private final int LOGIN_TOKEN_ERROR = 1201;//token 无效
    private final int TOKEN_EXPIRE = 1202;//token 过期
    private final int ONE_SELF_LOGIN = 320;//另一台设备登录

    /**
     * Optional tag set by the second constructor; it stays null with the no-argument one.
     */
    private String type;

    protected HttpCallBack() {

    }

    protected HttpCallBack(String type) {
        this.type = type;
    }

    @Override
    public void onComplete() {
        super.onComplete();

    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Hands the Disposable to onCancelNet so a subclass can keep it and cancel the request.
        onCancelNet(d);
        "upload".equals(type);
    }

    /**
     * 沿 cause 链回溯，取最后一个仍带 cause 的异常，按其类型提示
     *
     * @param e exception
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Throwable exception = e;
        // Example: for A caused by B caused by C, the loop ends with exception = B and e = C; with
        // no cause at all, exception stays A. Each cause is logged on the way.
        while (e.getCause() != null) {
            exception = e;
            Log.e("net error", "" + e.getCause());
            e = e.getCause();

        }
        if (exception instanceof HttpException) {
            int code = ((HttpException) exception).code();
            switch (code) {
                case LOGIN_TOKEN_ERROR:
                case TOKEN_EXPIRE:
                case ONE_SELF_LOGIN:
                case FORBIDDEN:
                    // Token errors, login on another device and 403 all land here: in SDK mode the
                    // host is asked to log in again, otherwise the stored token is cleared and the
                    // app goes to its login screen.
                    boolean isOpen = (boolean) SpHelper.getData(AppConfig.OPEN_SDK_KEY, false);
                    if (isOpen) {
                        // 通知重新登录
                        AppManager.getInstance().resumeLogin();
                    } else {
                        if (getContext() != null){
                            X3ToastUtils.showMessage(getContext().getString(R.string.x3_go_to_login));
                        }
                        // The token is cleared before navigating, so requests sent afterwards
                        // carry an empty Authorization header.
                        SpHelper.saveData("token", "");
                        AppManager.getInstance().logoutAndNavigateToLogin();
                    }
                    break;
                // Every other listed code falls through to default and gets the same generic
                // server error toast as any unlisted code.
                case UNAUTHORIZED:

                case NOT_FOUND:

                case REQUEST_TIMEOUT:

                case INTERNAL_SERVER_ERROR:

                case BAD_GATEWAY:

                case SERVICE_UNAVAILABLE:

                case GATEWAY_TIMEOUT:

                default:
                    if (getContext() != null) {
                        X3ToastUtils.showMessage(getContext().getString(R.string.x3_server_http_error));
                    }
                    break;
            }


        } else if (exception instanceof SocketTimeoutException) {
            if (getContext() != null) {
                X3ToastUtils.showMessage(getContext().getString(R.string.x3_network_error));
            }
        } else if (exception instanceof ConnectException) {
            // A connection failure gets the server error text, while a timeout or any other
            // exception gets the network error text.
            if (getContext() != null) {
                X3ToastUtils.showMessage(getContext().getString(R.string.x3_server_http_error));
            }
        } else {
            if (getContext() != null) {
                X3ToastUtils.showMessage(getContext().getString(R.string.x3_network_error));
            }
        }

        // Reached on every branch, after any toast or re-login.
        NoNetCallBack();
    }


    protected X3BaseActivity getContext() {
        // Returns null when there is no top activity or it is not an X3BaseActivity; each caller
        // checks for null before showing anything.
        Activity topActivity = AppManager.getInstance().getTopActivity();
        if (topActivity instanceof X3BaseActivity) {
           return (X3BaseActivity) topActivity;
        } else {
            return null;
        }
    }

    @Override
    public void onNext(X3BaseCallModel<T> baseModel) {
        // Status 0 means success, and onComplete is called right after onDone from here.
        if (baseModel.status == 0) {
            onDone(baseModel.data);
            onComplete();
        } else {
            // The error text is shown as a toast when the stored token is non-null, before
            // showErrorStatus runs.
            if (SpHelper.getData("token", "")!=null){
                X3ToastUtils.showMessage(baseModel.errorInfo);
            }
            showErrorStatus(baseModel.status);
            // Status 1995 stops after showErrorStatus, so showError is not called for it.
            if (1995 == baseModel.status) {
                return;
            }
            showError(baseModel.errorInfo);
        }
    }

    protected abstract void showError(String errorMessage);


    @Override
    public void showErrorStatus(int status) {


    }


    protected void onCancelNet(Disposable d) {

    }

    /**
     * Loading is shown with the subclass's LoadingMessage and silently skipped when there is no
     * suitable activity; hideLoading follows the same rule.
     */
    protected void showLoading() {
        X3BaseActivity activity = getContext();
        if (activity != null) {
            activity.showLoading(LoadingMessage());
        }
    }

    protected void hideLoading() {
        X3BaseActivity activity = getContext();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    protected abstract void onDone(T data);

    @Override
    protected String LoadingMessage() {
        // The default passes null as the loading text.
        return null;
    }

    @Override
    protected void NoNetCallBack() {

    }
}
