/*
 * Connects X3MainCarCutActivity's fields to the views in its layout by id, and routes clicks on
 * its five clickable views to onViewClick. findRequired lookups throw straight away if an id is
 * missing or has the wrong type. The clickable views are also kept in fields of their own, so
 * unbind can detach their listeners after clearing the target's fields. A second unbind throws.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.otaliastudios.cameraview.CameraView;

public class X3MainCarCutActivity_ViewBinding implements Unbinder {
    private X3MainCarCutActivity target;

    /**
     * These references outlive the target's fields, which unbind nulls first, so the listeners can
     * still be removed.
     */
    private View viewTvNext;
    private View viewIvClose;
    private View viewIvPhoto;
    private View viewIvBack;
    private View viewIvCut;

    @UiThread
    public X3MainCarCutActivity_ViewBinding(X3MainCarCutActivity target) {
        // The window's decor view is the search root, so every id in the activity's layout is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public X3MainCarCutActivity_ViewBinding(final X3MainCarCutActivity target, View source) {
        this.target = target;

        View view;
        target.cv_view = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cv_view'", CameraView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        // Looking the view up and casting it as separate steps keeps the plain View, so the same
        // object can take the listener and be stored for unbind.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClick'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        viewTvNext = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run once
        // after the first click, which limits rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onViewClick'");
        target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        viewIvPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cut, "field 'iv_cut' and method 'onViewClick'");
        target.iv_cut = Utils.castView(view, R.id.iv_cut, "field 'iv_cut'", ImageView.class);
        viewIvCut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_sample = Utils.findRequiredViewAsType(source, R.id.tv_sample, "field 'tv_sample'", TextView.class);
        target.tv_resize = Utils.findRequiredViewAsType(source, R.id.tv_resize, "field 'tv_resize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        X3MainCarCutActivity target = this.target;
        // Clearing target first makes any later unbind call fail at this check rather than running
        // a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cv_view = null;
        target.iv_image = null;
        target.tv_next = null;
        target.iv_close = null;
        target.iv_photo = null;
        target.iv_back = null;
        target.iv_cut = null;
        target.tv_sample = null;
        target.tv_resize = null;

        // Setting each listener to null releases the anonymous class that holds the activity.
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvPhoto.setOnClickListener(null);
        viewIvPhoto = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvCut.setOnClickListener(null);
        viewIvCut = null;
    }
}
