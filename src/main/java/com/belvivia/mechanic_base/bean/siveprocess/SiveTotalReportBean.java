/*
 * Groups a list of SiveReportBean entries under one id and currentId, serializable as a whole,
 * with getters, setters and a JSON-like toString.
 */
package com.belvivia.mechanic_base.bean.siveprocess;

import java.io.Serializable;
import java.util.List;

public class SiveTotalReportBean implements Serializable {
    private Long id;
    private String currentId;

    private List<SiveReportBean> reportBeans;

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getReportBeans.
     */
    public SiveTotalReportBean(Long id, String currentId,List<SiveReportBean> reportBeans) {
        this.id = id;
        this.currentId = currentId;
        this.reportBeans = reportBeans;
    }

    public SiveTotalReportBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public List<SiveReportBean> getReportBeans() {
        return reportBeans;
    }

    public void setReportBeans(List<SiveReportBean> reportBeans) {
        this.reportBeans = reportBeans;
    }

    /**
     * reportBeans prints through List.toString, which calls each SiveReportBean's toString in
     * turn; a null list prints as bare null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"id\":" + id +
                ", \"currentId\":" + '\'' + currentId + '\'' +
                ", \"reportBeans\":" + reportBeans +
                '}';
    }
}
