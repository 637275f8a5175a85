/*
 * Manages one Activity's loading dialog and toasts so that activities can delegate to it. The
 * dialog is created on the first showLoading, reused while it exists, and dropped by hideLoading
 * or destroy, so the next showLoading builds a new one.
 */
package com.belvivia.mechanic_base.base;

import android.app.Activity;
import android.app.Dialog;

import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3LoadingDialog;

public class BaseViewProxy {
    private Activity mContext;
    private Dialog loadingDialog;

    public BaseViewProxy(Activity context) {
        this.mContext = context;
    }

    public void showToast(String message) {
        // Concatenating with "" turns a null message into the text "null".
        X3ToastUtils.showMessage(message + "");
    }

    public void showLoading(String msg) {
        // An existing dialog keeps the message it was created with; msg is used only at creation.
        if (loadingDialog == null) {
            loadingDialog = X3LoadingDialog.createLoadingDialog(mContext, msg);
        }
        loadingDialog.show();
    }

    public void setCancelNo() {
        // This acts only on a dialog that already exists, so it has to follow showLoading.
        if (loadingDialog != null) {
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }


    public void hideLoading() {
        // Only a dialog that is showing is dismissed and cleared. destroy dismisses one whether or
        // not it is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void destroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
