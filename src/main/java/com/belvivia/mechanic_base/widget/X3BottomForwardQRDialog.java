/*
 * A bottom sheet that shows a QR code for a service URL and can save it to the gallery. initView
 * draws the code right away through QRUtils, with the launcher icon as the embedded image, and
 * keeps the bitmap in qrBitmap. Affirm writes that bitmap to a file, inserts it into MediaStore,
 * broadcasts a media scan, shows a toast, and dismisses after 500 ms. Cancel simply dismisses.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.QRUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.google.zxing.WriterException;
import com.kproduce.roundcorners.RoundTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class X3BottomForwardQRDialog extends X3BaseBottomSheetDialog implements View.OnClickListener {
    ImageView iv_qr;
    RoundTextView rv_cancel, rv_affirm;
    private String serviceUrl;

    /**
     * Stays null if QRUtils throws WriterException, since that exception is only printed.
     */
    Bitmap qrBitmap = null;

    public X3BottomForwardQRDialog(Context context, String _serviceUrl) {
        super(context);
        serviceUrl = _serviceUrl;
    }

    @Override
    protected void initView() {
        rv_cancel = getView(R.id.rv_cancel);
        iv_qr = getView(R.id.iv_qr);
        rv_affirm = getView(R.id.rv_affirm);
        rv_cancel.setOnClickListener(this);
        rv_affirm.setOnClickListener(this);

        outputQR(serviceUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_forward_qr_dialog;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rv_cancel) {//取消按钮
            dismiss();
        } else if (id == R.id.rv_affirm) {//保存本地
            savePic2SystemAlbum(qrBitmap);
        }
    }

    /**
     * 显示二维码默认样式
     */
    private void outputQR(String serviceUrl) {
        Bitmap mbitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.x3_ic_launcher);
        outputQR(serviceUrl, mbitmap);

    }

    /**
     * 输出二维码
     */
    private void outputQR(String content, Bitmap icon) {
        try {
            qrBitmap = QRUtils.createCode(content, icon);
            iv_qr.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存二维码到系统相册中
     */
    private void savePic2SystemAlbum(Bitmap bitmap) {

        String pathName = "";
        // On Android Q and later, the file goes under the app's own Documents folder. On earlier
        // versions it goes under the external storage root; in both cases it sits in a folder
        // named after the package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pathName = getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + getContext().getPackageName();
        } else {
            pathName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getContext().getPackageName();
        }
        File appDir = new File(pathName);//获取目录描述符
        if (!appDir.exists()) {
            // mkdir creates only the last folder level, and its result is not checked.
            boolean b = appDir.mkdir();
        }

        // The name is the current time in milliseconds with a .jpg suffix, but the bitmap is
        // written as PNG; Bitmap.compress ignores the quality value 80 for PNG.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();


            try {
                // 把文件插入到系统图库
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 通知图库更新
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            mediaScanIntent.setData(uri);
            getContext().sendBroadcast(mediaScanIntent);

            // The toast reports only the result of Bitmap.compress, not whether the gallery insert
            // worked.
            if (isSuccess) {
                X3ToastUtils.showMessage(getContext().getResources().getString(R.string.x3_car_detail_qr_save_suc));
            } else {
                X3ToastUtils.showMessage(getContext().getResources().getString(R.string.x3_car_detail_qr_save_fail));
            }
            // The dialog closes 500 ms after the toast, on a new Handler bound to the calling
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
