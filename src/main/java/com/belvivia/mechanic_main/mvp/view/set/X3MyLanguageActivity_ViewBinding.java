/*
 * Connects X3MyLanguageActivity's header, title and nine icon fields to views in a given root. It
 * attaches a debouncing click listener to the back button and to each of the nine language rows,
 * and every listener calls the activity's single onClick. Each clickable view is kept in its own
 * field so unbind can detach its listener later. unbind clears the activity fields and the
 * listeners, and it can run only once.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

/**
 * The constructor assigns the activity's fields directly, so those fields must be non-private and
 * in the same package.
 */
public class X3MyLanguageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value means the bindings have been cleared.
     */
    private X3MyLanguageActivity target;

    /**
     * One field per click target, kept only so unbind can remove each listener.
     */
    private View backView;

    private View oneView;

    private View twoView;

    private View usView;

    private View threeView;

    private View deView;

    private View frView;

    private View esView;

    private View idView;

    private View jpView;

    public X3MyLanguageActivity_ViewBinding(final X3MyLanguageActivity target, View source) {
        this.target = target;

        // This variable is reused for every click target; the field for each target keeps its
        // reference once the variable moves on.
        View view;
        // Each lookup fails if the id is missing or the view has another type, so the layout must
        // contain all eleven field ids and all ten click ids.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_icon_one = Utils.findRequiredViewAsType(source, R.id.iv_icon_one, "field 'iv_icon_one'", ImageView.class);
        target.iv_icon_two = Utils.findRequiredViewAsType(source, R.id.iv_icon_two, "field 'iv_icon_two'", ImageView.class);
        target.iv_icon_us = Utils.findRequiredViewAsType(source, R.id.iv_icon_us, "field 'iv_icon_us'", ImageView.class);
        target.iv_icon_de = Utils.findRequiredViewAsType(source, R.id.iv_icon_de, "field 'iv_icon_de'", ImageView.class);
        target.iv_icon_three = Utils.findRequiredViewAsType(source, R.id.iv_icon_three, "field 'iv_icon_three'", ImageView.class);
        target.iv_icon_es = Utils.findRequiredViewAsType(source, R.id.iv_icon_es, "field 'iv_icon_es'", ImageView.class);
        target.iv_icon_jp = Utils.findRequiredViewAsType(source, R.id.iv_icon_jp, "field 'iv_icon_jp'", ImageView.class);
        target.iv_icon_id = Utils.findRequiredViewAsType(source, R.id.iv_icon_id, "field 'iv_icon_id'", ImageView.class);
        target.iv_icon_fr = Utils.findRequiredViewAsType(source, R.id.iv_icon_fr, "field 'iv_icon_fr'", ImageView.class);
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // All ten listeners call the same onClick, which tells the targets apart by view id. A new
        // language row needs both a listener here and a branch there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A tap that comes before an earlier debounced tap has been handled is dropped, so a quick
        // double tap on a row does not switch the language twice.
        view = Utils.findRequiredView(source, R.id.ll_one, "method 'onClick'");
        oneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_two, "method 'onClick'");
        twoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_us, "method 'onClick'");
        usView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_three, "method 'onClick'");
        threeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_de, "method 'onClick'");
        deView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fr, "method 'onClick'");
        frView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_es, "method 'onClick'");
        esView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_id, "method 'onClick'");
        idView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_jp, "method 'onClick'");
        jpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        X3MyLanguageActivity target = this.target;
        // A second call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are set to null so the activity keeps no references into the discarded
        // layout.
        target.tv_title = null;
        target.iv_icon_one = null;
        target.iv_icon_two = null;
        target.iv_icon_us = null;
        target.iv_icon_de = null;
        target.iv_icon_three = null;
        target.iv_icon_es = null;
        target.iv_icon_jp = null;
        target.iv_icon_id = null;
        target.iv_icon_fr = null;
        target.rl_header = null;

        // Each listener is removed before its field is cleared, because once the field is cleared
        // nothing is left to detach it through.
        backView.setOnClickListener(null);
        backView = null;
        oneView.setOnClickListener(null);
        oneView = null;
        twoView.setOnClickListener(null);
        twoView = null;
        usView.setOnClickListener(null);
        usView = null;
        threeView.setOnClickListener(null);
        threeView = null;
        deView.setOnClickListener(null);
        deView = null;
        frView.setOnClickListener(null);
        frView = null;
        esView.setOnClickListener(null);
        esView = null;
        idView.setOnClickListener(null);
        idView = null;
        jpView.setOnClickListener(null);
        jpView = null;
    }
}
