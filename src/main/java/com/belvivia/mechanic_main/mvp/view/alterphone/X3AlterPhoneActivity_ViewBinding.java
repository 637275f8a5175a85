/*
 * Links X3AlterPhoneActivity's views by id into its fields and sends clicks on the get-code
 * button, the area text, the back button and the down arrow to onCLickView through debouncing
 * listeners. The clickable views are kept in fields so that unbind can detach their listeners.
 * unbind may run only once, and a second call throws IllegalStateException.
 */
package com.belvivia.mechanic_main.mvp.view.alterphone;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;

public class X3AlterPhoneActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind, and setting it to null is what marks the bindings
	 * as cleared.
	 */
	private X3AlterPhoneActivity target;
	private View viewGetCode;
	private View viewArea;
	private View viewBack;
	private View viewDown;

	public X3AlterPhoneActivity_ViewBinding(final X3AlterPhoneActivity target,
			View source) {
		this.target = target;

		View view;
		target.et_register_phone = Utils.findRequiredViewAsType(source,
				R.id.et_register_phone, "field 'et_register_phone'",
				EditText.class);
		target.et_register_code = Utils.findRequiredViewAsType(source,
				R.id.et_register_code, "field 'et_register_code'",
				EditText.class);
		// btn_get_code is both a field and a click source, so it is found as a plain View, cast to
		// TextView for the field and kept in viewGetCode for the listener.
		view = Utils.findRequiredView(source, R.id.btn_get_code,
				"field 'btn_get_code' and method 'onCLickView'");
		target.btn_get_code = Utils.castView(view, R.id.btn_get_code,
				"field 'btn_get_code'", TextView.class);
		viewGetCode = view;
		// The debouncing listener ignores further clicks until its re-enable is posted back to the
		// main thread, so a double tap does not send two requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCLickView(p0);
			}
		});
		target.mv_view = Utils.findRequiredViewAsType(source, R.id.mv_view,
				"field 'mv_view'", X3MemberButtonView.class);
		// tv_area is both the label that holds the chosen area code and a click target that opens
		// the area dialog.
		view = Utils.findRequiredView(source, R.id.tv_area,
				"field 'tv_area' and method 'onCLickView'");
		target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'",
				TextView.class);
		viewArea = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCLickView(p0);
			}
		});
		// These views get fields but no listener, so unbind only clears their fields.
		target.rl_area = Utils.findRequiredViewAsType(source, R.id.rl_area,
				"field 'rl_area'", RelativeLayout.class);
		target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header,
				"field 'll_header'", LinearLayout.class);
		target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice,
				"field 'tv_notice'", TextView.class);
		target.tv_new_phone = Utils.findRequiredViewAsType(source,
				R.id.tv_new_phone, "field 'tv_new_phone'", TextView.class);
		target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code,
				"field 'tv_code'", TextView.class);
		// iv_back and iv_down have no field of their own; they are found only to receive clicks.
		view = Utils.findRequiredView(source, R.id.iv_back,
				"method 'onCLickView'");
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCLickView(p0);
			}
		});
		// iv_down and tv_area reach the same onCLickView branch, so either one opens the area
		// list.
		view = Utils.findRequiredView(source, R.id.iv_down,
				"method 'onCLickView'");
		viewDown = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCLickView(p0);
			}
		});
	}

	@Override
	public void unbind() {
		X3AlterPhoneActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.et_register_phone = null;
		target.et_register_code = null;
		target.btn_get_code = null;
		target.mv_view = null;
		target.tv_area = null;
		target.rl_area = null;
		target.ll_header = null;
		target.tv_notice = null;
		target.tv_new_phone = null;
		target.tv_code = null;

		// Listeners are removed before the references are dropped, so these views no longer point
		// back at the activity.
		viewGetCode.setOnClickListener(null);
		viewGetCode = null;
		viewArea.setOnClickListener(null);
		viewArea = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewDown.setOnClickListener(null);
		viewDown = null;
	}
}
