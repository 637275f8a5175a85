/*
 * Describes one record item identified by id and sn, under a service sn and a work base id, with a
 * standard flag and a list of AloneImageAndRecordBean entries. An instance is either created empty
 * and filled through setters, or filled all at once by the seven-argument constructor. toString
 * prints every field, including the list through its own toString.
 */
package com.belvivia.mechanic_base.bean.custrecord;

import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;

import java.util.List;

public class CustomRecordListBean {

    /**
     * id : 8702
     * sn : 01010101
     * name : 工位摄像头
     * serviceBaseSn : 01
     * standardOrNot : true
     */
    private Long id;
    /**
     * workBaseId is kept as a String here, while the other beans hold workBaseId as a long.
     */
    private String workBaseId;
    private String sn;
    private String name;
    private String serviceBaseSn;
    private boolean standardOrNot;
    private List<AloneImageAndRecordBean> mList;

    public List<AloneImageAndRecordBean> getMList() {
        return mList;
    }

    public void setMList(List<AloneImageAndRecordBean> mList) {
        this.mList = mList;
    }

    public String getServiceBaseSn() {
        return serviceBaseSn;
    }

    public void setServiceBaseSn(String serviceBaseSn) {
        this.serviceBaseSn = serviceBaseSn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Returns the boxed id, which is null until it is set. toString then prints id=null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getStandardOrNot() {
        return standardOrNot;
    }

    public void setStandardOrNot(boolean standardOrNot) {
        this.standardOrNot = standardOrNot;
    }

    public void setWorkBaseId(String workBaseId) {
        this.workBaseId = workBaseId;
    }

    public String getWorkBaseId() {
        return workBaseId;
    }

    /**
     * The no-argument constructor leaves id, the strings and the list null and standardOrNot false
     * until the setters run.
     */
    public CustomRecordListBean() {

    }

    public CustomRecordListBean(Long id, String workBaseId, String sn, String name, String serviceBaseSn, boolean standardOrNot, List<AloneImageAndRecordBean> mAlist) {
        this.id = id;
        this.workBaseId = workBaseId;
        this.sn = sn;
        this.name = name;
        this.serviceBaseSn = serviceBaseSn;
        this.standardOrNot = standardOrNot;
        // The list is stored as passed, not copied, so later changes made through the caller's
        // reference show up in mList and in toString.
        this.mList = mAlist;
    }

    @Override
    public String toString() {
        return "CustomRecordListBean{" +
                "id=" + id +
                ", workBaseId='" + workBaseId + '\'' +
                ", sn='" + sn + '\'' +
                ", name='" + name + '\'' +
                ", serviceBaseSn='" + serviceBaseSn + '\'' +
                ", standardOrNot=" + standardOrNot +
                ", mList=" + mList +
                '}';
    }
}
