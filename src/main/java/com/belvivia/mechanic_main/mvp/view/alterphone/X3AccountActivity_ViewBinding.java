/*
 * Links X3AccountActivity's views by id into its fields and sends clicks on the back button, the
 * phone row and the password row to onViewClick through debouncing listeners. The clickable views
 * are kept in fields so that unbind can detach their listeners. unbind may run only once, and a
 * second call throws IllegalStateException.
 */
package com.belvivia.mechanic_main.mvp.view.alterphone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3AccountActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind, and setting it to null is what marks the bindings
	 * as cleared.
	 */
	private X3AccountActivity target;
	private View viewBack;
	private View viewPhone;
	private View viewPwd;

	public X3AccountActivity_ViewBinding(final X3AccountActivity target,
			View source) {
		this.target = target;

		View view;
		// Each required lookup fails at once if the layout lacks the id or holds another view
		// type, so layout ids and field types must match.
		target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent,
				"field 'rl_parent'", RelativeLayout.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title,
				"field 'tv_title'", TextView.class);
		target.tv_set_phone = Utils.findRequiredViewAsType(source,
				R.id.tv_set_phone, "field 'tv_set_phone'", TextView.class);
		target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone,
				"field 'tv_phone'", TextView.class);
		target.tv_pwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd,
				"field 'tv_pwd'", TextView.class);
		// iv_back, ll_phone and ll_pwd all share one handler, and onViewClick tells them apart by
		// view id.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
		viewBack = view;
		// The debouncing listener ignores further clicks until its re-enable is posted back to the
		// main thread, so a double tap does not open a screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClick'");
		viewPhone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_pwd, "method 'onViewClick'");
		viewPwd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		X3AccountActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rl_parent = null;
		target.tv_title = null;
		target.tv_set_phone = null;
		target.tv_phone = null;
		target.tv_pwd = null;

		// Listeners are removed before the references are dropped, so these views no longer point
		// back at the activity.
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewPhone.setOnClickListener(null);
		viewPhone = null;
		viewPwd.setOnClickListener(null);
		viewPwd = null;
	}
}
