/*
 * Binds the views of the phone-visit screen's layout into fields of X3VIsitPhoneActivity and
 * routes clicks on four of them to the activity's single onClick method. The constructor finds
 * each view under the source view, casts it to its field's type and keeps a private reference to
 * every clickable view. unbind clears the activity's fields, detaches those listeners and drops
 * the references. Construction needs the layout already in place, and unbind may run only once per
 * binding.
 */
package com.belvivia.mechanic_main.mvp.view.visit.tel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3VIsitPhoneActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set until unbind; null afterwards marks the bindings as cleared.
     */
    private X3VIsitPhoneActivity target;

    /**
     * References to the four clickable views are kept apart from the activity's fields so unbind
     * can still reach them to remove their listeners after those fields are nulled.
     */
    private View titleBackImgView;
    private View visitDelectImgView;
    private View btnLoginView;
    private View tvAreaView;

    /**
     * Every lookup here is required: if an id is absent from source, or a view has the wrong class
     * for its field, binding fails at once with an exception whose message includes the
     * description string, rather than leaving a null field.
     */
    public X3VIsitPhoneActivity_ViewBinding(final X3VIsitPhoneActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_back_img, "field 'title_back_img' and method 'onClick'");
        target.title_back_img = Utils.castView(view, R.id.title_back_img, "field 'title_back_img'", ImageView.class);
        titleBackImgView = view;
        // Each listener forwards the clicked view to the same target.onClick, and the debouncing
        // base class ignores rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.phone_visit_edt = Utils.findRequiredViewAsType(source, R.id.phone_visit_edt, "field 'phone_visit_edt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.visit_delect_img, "field 'visit_delect_img' and method 'onClick'");
        target.visit_delect_img = Utils.castView(view, R.id.visit_delect_img, "field 'visit_delect_img'", ImageView.class);
        visitDelectImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.visit_ts_tv = Utils.findRequiredViewAsType(source, R.id.visit_ts_tv, "field 'visit_ts_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.visit_data_ll = Utils.findRequiredViewAsType(source, R.id.visit_data_ll, "field 'visit_data_ll'", LinearLayout.class);
        // These two fields take plain View, so no cast is made and any view class with the id is
        // accepted.
        target.vlsit_view_leng2 = Utils.findRequiredView(source, R.id.vlsit_view_leng2, "field 'vlsit_view_leng2'");
        target.vlsit_view_leng = Utils.findRequiredView(source, R.id.vlsit_view_leng, "field 'vlsit_view_leng'");
        target.tv_visit_first_name = Utils.findRequiredViewAsType(source, R.id.tv_visit_first_name, "field 'tv_visit_first_name'", TextView.class);
        target.iv_icon_img = Utils.findRequiredViewAsType(source, R.id.iv_icon_img, "field 'iv_icon_img'", ImageView.class);
        target.visit_name_tv = Utils.findRequiredViewAsType(source, R.id.visit_name_tv, "field 'visit_name_tv'", TextView.class);
        target.visit_car_tv = Utils.findRequiredViewAsType(source, R.id.visit_car_tv, "field 'visit_car_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onClick'");
        target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
        tvAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.phone_visit_ll = Utils.findRequiredViewAsType(source, R.id.phone_visit_ll, "field 'phone_visit_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so each binding can be unbound once.
        X3VIsitPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from keeping the views reachable after unbind.
        target.title_back_img = null;
        target.phone_visit_edt = null;
        target.visit_delect_img = null;
        target.visit_ts_tv = null;
        target.btn_login = null;
        target.visit_data_ll = null;
        target.vlsit_view_leng2 = null;
        target.vlsit_view_leng = null;
        target.tv_visit_first_name = null;
        target.iv_icon_img = null;
        target.visit_name_tv = null;
        target.visit_car_tv = null;
        target.tv_area = null;
        target.phone_visit_ll = null;

        // Each anonymous listener captures target, so removing it cuts the view's path back to the
        // activity.
        titleBackImgView.setOnClickListener(null);
        titleBackImgView = null;
        visitDelectImgView.setOnClickListener(null);
        visitDelectImgView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvAreaView.setOnClickListener(null);
        tvAreaView = null;
    }
}
