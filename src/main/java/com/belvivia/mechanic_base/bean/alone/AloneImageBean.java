/*
 * Groups a list of AloneImageAndRecordBean entries under a boxed id and a text tag.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.util.List;

public class AloneImageBean {
    /**
     * A boxed Long, so the id can be null, as it is after the no-argument constructor.
     */
    private Long id;
    private String onlyLogo;
    /**
     * Stored by reference without copying, so changes made through the caller's list show here.
     */
    private List<AloneImageAndRecordBean> mList;


    public List<AloneImageAndRecordBean> getMList() {
        return mList;
    }

    public void setMList(List<AloneImageAndRecordBean> mList) {
        this.mList = mList;
    }

    public String getOnlyLogo() {
        return onlyLogo;
    }

    public void setOnlyLogo(String onlyLogo) {
        this.onlyLogo = onlyLogo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public AloneImageBean(Long id, String onlyLogo, List<AloneImageAndRecordBean> mList) {
        this.id = id;
        this.onlyLogo = onlyLogo;
        this.mList = mList;
    }

    public AloneImageBean() {
    }
}
