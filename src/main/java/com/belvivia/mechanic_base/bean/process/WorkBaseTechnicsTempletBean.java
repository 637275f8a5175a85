/*
 * Describes one process template within a work order: its name, sn, procedure count, whether it is
 * standard, and whether it has been answered.
 */
package com.belvivia.mechanic_base.bean.process;

public class WorkBaseTechnicsTempletBean {

    private long procedureAmount;
    //工艺工序实例表名称
    private String name;

    private String sn;

    //是否标准工艺
    private boolean standardOrNot;

    /**
     * Only name and sn are set here. procedureAmount stays 0 and both flags stay false until their
     * setters run.
     */
    public WorkBaseTechnicsTempletBean(String name, String sn) {
        this.name = name;
        this.sn = sn;
    }

    public long getProcedureAmount() {
        return procedureAmount;
    }

    public void setProcedureAmount(long procedureAmount) {
        this.procedureAmount = procedureAmount;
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

    public boolean isStandardOrNot() {
        return standardOrNot;
    }

    public void setStandardOrNot(boolean standardOrNot) {
        this.standardOrNot = standardOrNot;
    }

    /**
     * Protected, so subclasses and classes in this package can read it directly as well as through
     * the accessors.
     */
    protected boolean answer;

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }
}
