/*
 * Records one unfinished process step: its name and whether it is a standard process. Both values
 * are set and read only through plain getters and setters.
 */
package com.belvivia.mechanic_base.bean.maintain;

/**
 * 未完成的工序
 */
public class UnFinishStepBean {

    //工序名称
    private String name;
    //是否是标准工艺
    private boolean standardOrNot;



    public boolean isStandardOrNot() {
        return standardOrNot;
    }

    public void setStandardOrNot(boolean standardOrNot) {
        this.standardOrNot = standardOrNot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
