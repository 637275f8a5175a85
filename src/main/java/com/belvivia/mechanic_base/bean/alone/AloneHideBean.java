/*
 * Groups a show flag with a linear layout and an image view; AloneShowBean holds one as hideBean.
 */
package com.belvivia.mechanic_base.bean.alone;

import android.widget.ImageView;
import android.widget.LinearLayout;

public class AloneHideBean {
    private boolean isShow;
    private LinearLayout linearLayout;
    private ImageView iv_up;

    public AloneHideBean(boolean isShow, LinearLayout linearLayout, ImageView iv_up) {
        this.isShow = isShow;
        this.linearLayout = linearLayout;
        this.iv_up = iv_up;
    }

    public ImageView getIv_up() {
        return iv_up;
    }

    public void setIv_up(ImageView iv_up) {
        this.iv_up = iv_up;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Updates only the stored flag; no view is shown or hidden here, so the caller must change the
     * views itself.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }
}
