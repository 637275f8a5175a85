/*
 * Carries an edit flag, a cached list of planned entries and a type string.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.util.List;

public class BtnCommitBean  {
    public boolean isEdit;
    public List<NewServiceHeaderBean.AlreadyInPlanListBean> cacheList;
    public String type;
}
