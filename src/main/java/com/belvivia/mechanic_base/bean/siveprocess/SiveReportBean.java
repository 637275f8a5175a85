/*
 * Summarizes one options entry of a report: its id, currentId, name and sn, the totalPath,
 * procedureAmount and answerCount counts, the answered and standardOrNot flags, a list of sn
 * strings and the SiveProBean items it holds. It is Serializable and is filled either by the full
 * constructor or by the no-argument constructor followed by setters. The counts are primitive
 * longs and read 0 when unset, while the boxed id and the lists read null.
 */
package com.belvivia.mechanic_base.bean.siveprocess;

import java.io.Serializable;
import java.util.List;

public class SiveReportBean implements Serializable {
    private Long id;
    private String currentId;
    private String name;
    private String sn;
    /**
     * 该options的路径问题长度
     */
    private long totalPath;
    /**
     * procedureAmount and answerCount are primitive, so an unset value cannot be told apart from a
     * real zero.
     */
    private long procedureAmount;
    private long answerCount;
    private boolean answered;
    private boolean standardOrNot;

    /**
     * The accessors keep this exact spelling, getTechanicsSnList and setTechanicsSnList.
     */
    private List<String> techanicsSnList;

    /**
     * SiveProBean is Serializable too, so whole reports can be serialized when the list
     * implementation supports it.
     */
    private List<SiveProBean> siveProBeanList;

    /**
     * Sets every field; answered and standardOrNot come before name in the parameters, unlike the
     * field order, so positional arguments must follow this signature.
     */
    public SiveReportBean(Long id, String currentId, boolean answered, boolean standardOrNot, String name, String sn, long totalPath, long procedureAmount, long answerCount, List<String> techanicsSnList, List<SiveProBean> siveProBeanList) {
        this.id = id;
        this.currentId = currentId;
        this.answered = answered;
        this.standardOrNot = standardOrNot;
        this.name = name;
        this.sn = sn;
        this.totalPath = totalPath;
        this.procedureAmount = procedureAmount;
        this.answerCount = answerCount;
        this.techanicsSnList = techanicsSnList;
        this.siveProBeanList = siveProBeanList;
    }

    /**
     * siveProBeanList renders through each SiveProBean's own toString, giving nested JSON-like
     * text with single-quoted strings.
     */
    @Override
    public String toString() {
        return "{" +
                "\"id\":" + id +
                ", \"currentId\":" + '\'' + currentId + '\'' +
                ", \"answered\":" + answered +
                ", \"standardOrNot\":" + standardOrNot +
                ", \"name\":" + '\'' + name + '\'' +
                ", \"sn\":" + '\'' + sn + '\'' +
                ", \"totalPath\":" + totalPath +
                ", \"procedureAmount\":" + procedureAmount +
                ", \"answerCount\":" + answerCount +
                ", \"techanicsSnList\":" + techanicsSnList +
                ", \"siveProBeanList\":" + siveProBeanList +
                '}';
    }

    public List<SiveProBean> getSiveProBeanList() {
        return siveProBeanList;
    }

    public void setSiveProBeanList(List<SiveProBean> siveProBeanList) {
        this.siveProBeanList = siveProBeanList;
    }

    public List<String> getTechanicsSnList() {
        return techanicsSnList;
    }

    public void setTechanicsSnList(List<String> techanicsSnList) {
        this.techanicsSnList = techanicsSnList;
    }

    public long getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(long answerCount) {
        this.answerCount = answerCount;
    }

    public long getProcedureAmount() {
        return procedureAmount;
    }

    public void setProcedureAmount(long procedureAmount) {
        this.procedureAmount = procedureAmount;
    }

    public long getTotalPath() {
        return totalPath;
    }

    public void setTotalPath(long totalPath) {
        this.totalPath = totalPath;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getStandardOrNot() {
        return standardOrNot;
    }

    public void setStandardOrNot(boolean standardOrNot) {
        this.standardOrNot = standardOrNot;
    }

    public boolean getAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Leaves the id, strings and lists null, the counts 0 and both flags false until the setters
     * are called.
     */
    public SiveReportBean() {
    }
}
