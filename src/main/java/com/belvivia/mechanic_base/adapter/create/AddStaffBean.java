/*
 * One staff entry; selected drives the check icon and the reported ids.
 */
package com.belvivia.mechanic_base.adapter.create;

import androidx.annotation.Keep;

@Keep
public class AddStaffBean {
    public long id;
    public String name;
    public String portrait;
    public boolean selected;
}
