/*
 * Popup with three choices: take a photo, pick from the album, or cancel. The constructor inflates
 * the layout, wires the three buttons to this class, and sizes the window to the screen width
 * minus 22 dp. Photo and album taps only call their listener, if one is set, and leave the popup
 * open, so the caller decides when to dismiss it. Cancel dismisses it directly.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

public class X3BottomCameraDialog extends PopupWindow implements View.OnClickListener {

    private Context context;
    View view;

    ClickAlbumListener iOnClickAlbumListener;
    IOnClikPhotoListener iOnClikPhotoListener;

    public X3BottomCameraDialog(Context context) {
        super(context);
        this.context = context;

        // No parent is given to inflate, so the layout is built on its own and then made the
        // popup's content.
        view = View.inflate(this.context, R.layout.x3_popu_camera, null);

        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_photo.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // 设置PopupWindow的View
        this.setContentView(view);
        // 设置PopupWindow弹出窗体的宽

        this.setWidth(X3ScreenUtils.getScreenWidth(context) - X3ScreenUtils.dipToPx(22, context));

        // 设置PopupWindow弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体外部可点击
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00ffffff);

        // A background drawable is set, here fully transparent, so that touches outside the popup
        // can close it along with the outside-touchable flag.
        this.setBackgroundDrawable(dw);

        // 设置popWindow的显示和消失动画
        this.setAnimationStyle(R.style.MyDialog);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Photo and album taps do nothing when their listener is null; only cancel closes the
        // popup.
        if (id == R.id.tv_photo) {
            if (iOnClikPhotoListener != null) {
                iOnClikPhotoListener.clickPhoto();
            }
        } else if (id == R.id.tv_album) {
            if (iOnClickAlbumListener != null) {
                iOnClickAlbumListener.clickAlbum();
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    public IOnClikPhotoListener getiOnClikPhotoListener() {
        return iOnClikPhotoListener;
    }

    public void setiOnClikPhotoListener(IOnClikPhotoListener listener) {
        this.iOnClikPhotoListener = listener;
    }

    public ClickAlbumListener getiOnClickAlbumListener() {
        return iOnClickAlbumListener;
    }

    public void setiOnClickAlbumListener(ClickAlbumListener iOnClickAlbumListener) {
        this.iOnClickAlbumListener = iOnClickAlbumListener;
    }

    public interface IOnClikPhotoListener {
        void clickPhoto();
    }

    public interface ClickAlbumListener {
        void clickAlbum();
    }


}
