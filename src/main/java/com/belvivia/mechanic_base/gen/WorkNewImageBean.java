package com.belvivia.mechanic_base.gen;

import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class WorkNewImageBean {
    @Id(autoincrement = true)
    private Long id;

    public String workKey;
    /**
     * service中的work的_id
     */
    public long workBaseId;
    // technics_comment
    public String workComment;
    // maintaince_location
    public String location;
    // 评估量化值录音id
    public long evaluationSoundId;
    //---------process
    // 后台流程id
    public String processKey;
    // 自定义流程名字匹配的字段
    public String tmpName;
    // 流程名称
    public String name;
    // 流程sn
    public String sn;
    // 组合流程的技术项ID
    public String technicsSn;
    // 是否是自定义流程
    public boolean isCustomeProcess;
    // 多选流程中的流程是否必拍
    public boolean needPhoto;
    // 是标准项还是偏差项
    public boolean standardOrNot;
    public int customeCount;
    // ---------image
    public List<AloneImageAndRecordBean> imageList;
    // ---------------组合流程childList
    public List<ProcessNewBean.ServiceBaseShortBean>shortList;

    public List<ProcessNewBean.ServiceBaseShortBean> getShortList() {
        return this.shortList;
    }
    public void setShortList(List<ProcessNewBean.ServiceBaseShortBean> shortList) {
        this.shortList = shortList;
    }
    public List<AloneImageAndRecordBean> getImageList() {
        return this.imageList;
    }
    public void setImageList(List<AloneImageAndRecordBean> imageList) {
        this.imageList = imageList;
    }
    public int getCustomeCount() {
        return this.customeCount;
    }
    public void setCustomeCount(int customeCount) {
        this.customeCount = customeCount;
    }
    public boolean getStandardOrNot() {
        return this.standardOrNot;
    }
    public void setStandardOrNot(boolean standardOrNot) {
        this.standardOrNot = standardOrNot;
    }
    public boolean getNeedPhoto() {
        return this.needPhoto;
    }
    public void setNeedPhoto(boolean needPhoto) {
        this.needPhoto = needPhoto;
    }
    public boolean getIsCustomeProcess() {
        return this.isCustomeProcess;
    }
    public void setIsCustomeProcess(boolean isCustomeProcess) {
        this.isCustomeProcess = isCustomeProcess;
    }
    public String getTechnicsSn() {
        return this.technicsSn;
    }
    public void setTechnicsSn(String technicsSn) {
        this.technicsSn = technicsSn;
    }
    public String getSn() {
        return this.sn;
    }
    public void setSn(String sn) {
        this.sn = sn;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getTmpName() {
        return this.tmpName;
    }
    public void setTmpName(String tmpName) {
        this.tmpName = tmpName;
    }
    public String getProcessKey() {
        return this.processKey;
    }
    public void setProcessKey(String processKey) {
        this.processKey = processKey;
    }
    public long getEvaluationSoundId() {
        return this.evaluationSoundId;
    }
    public void setEvaluationSoundId(long evaluationSoundId) {
        this.evaluationSoundId = evaluationSoundId;
    }
    public String getLocation() {
        return this.location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public String getWorkComment() {
        return this.workComment;
    }
    public void setWorkComment(String workComment) {
        this.workComment = workComment;
    }
    public long getWorkBaseId() {
        return this.workBaseId;
    }
    public void setWorkBaseId(long workBaseId) {
        this.workBaseId = workBaseId;
    }
    public String getWorkKey() {
        return this.workKey;
    }
    public void setWorkKey(String workKey) {
        this.workKey = workKey;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    @Generated(hash = 232908541)
    public WorkNewImageBean(Long id, String workKey, long workBaseId,
            String workComment, String location, long evaluationSoundId,
            String processKey, String tmpName, String name, String sn,
            String technicsSn, boolean isCustomeProcess, boolean needPhoto,
            boolean standardOrNot, int customeCount,
            List<AloneImageAndRecordBean> imageList,
            List<ProcessNewBean.ServiceBaseShortBean> shortList) {
        this.id = id;
        this.workKey = workKey;
        this.workBaseId = workBaseId;
        this.workComment = workComment;
        this.location = location;
        this.evaluationSoundId = evaluationSoundId;
        this.processKey = processKey;
        this.tmpName = tmpName;
        this.name = name;
        this.sn = sn;
        this.technicsSn = technicsSn;
        this.isCustomeProcess = isCustomeProcess;
        this.needPhoto = needPhoto;
        this.standardOrNot = standardOrNot;
        this.customeCount = customeCount;
        this.imageList = imageList;
        this.shortList = shortList;
    }
    @Generated(hash = 1798984624)
    public WorkNewImageBean() {
    }


}
