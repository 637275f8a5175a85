/*
 * Keeps four view references together so code can reach them through one object: a LinearLayout, a
 * RelativeLayout and two TextViews.
 */
package com.belvivia.mechanic_base.bean.alone;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SelectServiceMapBean {
    public LinearLayout ll_check_add;
    public TextView tv_default_add;
    public RelativeLayout rl_add;
    public TextView tv_check_add;

    /**
     * The only constructor stores each argument as given, with no null checks.
     */
    public SelectServiceMapBean(LinearLayout ll_check_add, TextView tv_default_add, RelativeLayout rl_add, TextView tv_check_add) {
        this.ll_check_add = ll_check_add;
        this.tv_default_add = tv_default_add;
        this.rl_add = rl_add;
        this.tv_check_add = tv_check_add;
    }
}
