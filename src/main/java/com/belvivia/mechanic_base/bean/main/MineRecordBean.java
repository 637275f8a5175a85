/*
 * Pairs a nullable Long id and a primitive receiveBaseId with a list of RecordKeyBean entries. It
 * can be built empty and filled through setters, or filled in one call by the three-argument
 * constructor. Either way, the list reference is stored and returned without copying.
 */
package com.belvivia.mechanic_base.bean.main;

import com.belvivia.mechanic_base.bean.record.RecordKeyBean;

import java.util.List;

public class MineRecordBean {
    public List<RecordKeyBean> getMList() {
        return mList;
    }

    public void setMList(List<RecordKeyBean> mList) {
        this.mList = mList;
    }

    /**
     * A boxed Long, so an absent id is null, unlike receiveBaseId, which reads 0 when unset.
     */
    private Long id;
    private long receiveBaseId;

    private List<RecordKeyBean> mList;

    public long getReceiveBaseId() {
        return this.receiveBaseId;
    }

    public void setReceiveBaseId(long receiveBaseId) {
        this.receiveBaseId = receiveBaseId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Stores all three arguments as given, including a null id or list.
     */
    public MineRecordBean(Long id, long receiveBaseId, List<RecordKeyBean> mList) {
        this.id = id;
        this.receiveBaseId = receiveBaseId;
        this.mList = mList;
    }

    /**
     * Needed for empty construction, because the three-argument constructor removes the implicit
     * default one.
     */
    public MineRecordBean() {
    }

}
