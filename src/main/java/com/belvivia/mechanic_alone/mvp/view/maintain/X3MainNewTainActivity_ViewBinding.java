/*
 * Binds the maintenance activity's layout views to the activity's fields, and routes their clicks
 * to its single click handler. The constructor looks up each required view by id, casts it and
 * stores it on the activity. It also attaches a debouncing listener to six clickable views, and
 * each listener calls onViewClick. The binding keeps its own reference to each clickable view so
 * that unbind can detach the listeners after the activity fields have been cleared. The
 * constructor must run once before unbind. unbind clears everything once, and a second call throws
 * IllegalStateException.
 */
package com.belvivia.mechanic_alone.mvp.view.maintain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the activity being bound and the clickable views. The bound activity is this binding's
 * only link to that activity.
 */
public class X3MainNewTainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind. A null value is how a repeated unbind
     * is detected.
     */
    private X3MainNewTainActivity target;
    /**
     * These six view references exist only so unbind can remove their click listeners. Two of
     * them, iv_back and tv_one, have no matching field on the activity.
     */
    private View ivServiceCarView;
    private View ivBackView;
    private View ivCancelView;
    private View tvOneView;
    private View ivPreviewView;
    private View tvLiveView;

    public X3MainNewTainActivity_ViewBinding(final X3MainNewTainActivity x3MainNewTainActivity, View view) {
        this.target = x3MainNewTainActivity;
        // findRequiredViewAsType fails if the id is absent from the layout or the view is not of
        // the given class. The quoted description names the field in that error.
        x3MainNewTainActivity.rlv_main_tain = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rlv_main_tain, "field 'rlv_main_tain'", RecyclerView.class);
        x3MainNewTainActivity.tv_title = (X3MarqueeText) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", X3MarqueeText.class);
        x3MainNewTainActivity.btn_submit = (X3MemberButtonView) Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'btn_submit'", X3MemberButtonView.class);
        x3MainNewTainActivity.app_bar = (AppBarLayout) Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        // A view that is both a field and a click target is looked up first and cast separately.
        // That way the same View object gets the listener, and its description mentions both uses.
        View ivCancel = Utils.findRequiredView(view, R.id.iv_cancel, "field 'iv_cancel' and method 'onViewClick'");
        x3MainNewTainActivity.iv_cancel = (ImageView) Utils.castView(ivCancel, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        this.ivCancelView = ivCancel;
        // The debouncing listener drops rapid repeated clicks, so a double tap does not call
        // onViewClick twice.
        ivCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view forwards to the same onViewClick, which must tell the views
                // apart by the id of v.
                x3MainNewTainActivity.onViewClick(v);
            }
        });
        x3MainNewTainActivity.btn_before = (X3MemberButtonView) Utils.findRequiredViewAsType(view, R.id.btn_before, "field 'btn_before'", X3MemberButtonView.class);
        View ivPreview = Utils.findRequiredView(view, R.id.iv_preview, "field 'iv_preview' and method 'onViewClick'");
        x3MainNewTainActivity.iv_preview = (ImageView) Utils.castView(ivPreview, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
        this.ivPreviewView = ivPreview;
        ivPreview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                x3MainNewTainActivity.onViewClick(v);
            }
        });
        x3MainNewTainActivity.iv_header_one = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_header_one, "field 'iv_header_one'", ImageView.class);
        x3MainNewTainActivity.iv_header_two = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_header_two, "field 'iv_header_two'", ImageView.class);
        x3MainNewTainActivity.tv_header_one = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_header_one, "field 'tv_header_one'", TextView.class);
        x3MainNewTainActivity.tv_header_two = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_header_two, "field 'tv_header_two'", TextView.class);
        // v_header_two is stored as a plain View, so no cast or type check is applied.
        x3MainNewTainActivity.v_header_two = Utils.findRequiredView(view, R.id.v_header_two, "field 'v_header_two'");
        x3MainNewTainActivity.cl_header = (CoordinatorLayout) Utils.findRequiredViewAsType(view, R.id.cl_header, "field 'cl_header'", CoordinatorLayout.class);
        View tvLive = Utils.findRequiredView(view, R.id.tv_live, "field 'tv_live' and method 'onViewClick'");
        x3MainNewTainActivity.tv_live = (TextView) Utils.castView(tvLive, R.id.tv_live, "field 'tv_live'", TextView.class);
        this.tvLiveView = tvLive;
        tvLive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                x3MainNewTainActivity.onViewClick(v);
            }
        });
        View ivServiceCar = Utils.findRequiredView(view, R.id.iv_service_car, "field 'iv_service_car' and method 'onViewClick'");
        x3MainNewTainActivity.iv_service_car = (ImageView) Utils.castView(ivServiceCar, R.id.iv_service_car, "field 'iv_service_car'", ImageView.class);
        this.ivServiceCarView = ivServiceCar;
        ivServiceCar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                x3MainNewTainActivity.onViewClick(v);
            }
        });
        x3MainNewTainActivity.tv_service_num = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_service_num, "field 'tv_service_num'", TextView.class);
        x3MainNewTainActivity.lav = (LottieAnimationView) Utils.findRequiredViewAsType(view, R.id.lav, "field 'lav'", LottieAnimationView.class);
        // Only the click handler is bound here, and no activity field receives this view.
        View ivBack = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClick'");
        this.ivBackView = ivBack;
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                x3MainNewTainActivity.onViewClick(v);
            }
        });
        View tvOne = Utils.findRequiredView(view, R.id.tv_one, "method 'onViewClick'");
        this.tvOneView = tvOne;
        tvOne.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                x3MainNewTainActivity.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local variable before being cleared, so its fields can still
        // be nulled.
        X3MainNewTainActivity x3MainNewTainActivity = this.target;
        if (x3MainNewTainActivity != null) {
            this.target = null;
            x3MainNewTainActivity.rlv_main_tain = null;
            x3MainNewTainActivity.tv_title = null;
            x3MainNewTainActivity.btn_submit = null;
            x3MainNewTainActivity.app_bar = null;
            x3MainNewTainActivity.iv_cancel = null;
            x3MainNewTainActivity.btn_before = null;
            x3MainNewTainActivity.iv_preview = null;
            x3MainNewTainActivity.iv_header_one = null;
            x3MainNewTainActivity.iv_header_two = null;
            x3MainNewTainActivity.tv_header_one = null;
            x3MainNewTainActivity.tv_header_two = null;
            x3MainNewTainActivity.v_header_two = null;
            x3MainNewTainActivity.cl_header = null;
            x3MainNewTainActivity.tv_live = null;
            x3MainNewTainActivity.iv_service_car = null;
            x3MainNewTainActivity.tv_service_num = null;
            x3MainNewTainActivity.lav = null;
            // Listeners are removed through the stored references, because the activity fields
            // pointing at these views were cleared above.
            this.ivCancelView.setOnClickListener(null);
            this.ivCancelView = null;
            this.ivPreviewView.setOnClickListener(null);
            this.ivPreviewView = null;
            this.tvLiveView.setOnClickListener(null);
            this.tvLiveView = null;
            this.ivServiceCarView.setOnClickListener(null);
            this.ivServiceCarView = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.tvOneView.setOnClickListener(null);
            this.tvOneView = null;
            return;
        }
        // Only a second unbind reaches this line, because the first one returned after nulling
        // target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
