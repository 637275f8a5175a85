/*
 * A bottom sheet that shares a service URL given at construction. Tapping ll_url copies the URL to
 * the system clipboard and shows a toast; tapping ll_qr opens an X3BottomForwardQRDialog for the
 * same URL.
 */
package com.belvivia.mechanic_base.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.X3ToastUtils;

public class X3BottomForwardDialog extends X3BaseBottomSheetDialog implements View.OnClickListener {
    LinearLayout ll_url, ll_qr;
    String serviceUrl;

    public X3BottomForwardDialog(Context context, String _serviceUrl) {
        super(context);
        serviceUrl = _serviceUrl;
    }

    @Override
    protected void initView() {
        ll_url = getView(R.id.ll_url);
        ll_qr = getView(R.id.ll_qr);
        ll_url.setOnClickListener(this);
        ll_qr.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_forward_dialog;
    }

    private void copy2Clipboard(String content) {
        // Stores the text as a plain-text clip labelled "content", replacing whatever the system
        // clipboard held before.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("content", content);
        clipboard.setPrimaryClip(clip);// 将ClipData内容放到系统剪贴板里。
        X3ToastUtils.showMessage(getContext().getString(R.string.x3_car_detail_url_copyed));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_url) {//复制到剪贴板
            copy2Clipboard(serviceUrl);
        } else if (id == R.id.ll_qr) {//显示二维码对话框
            // The QR dialog opens on top of this one, and this dialog is not dismissed.
            new X3BottomForwardQRDialog(getContext(), serviceUrl).show();
        }
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
