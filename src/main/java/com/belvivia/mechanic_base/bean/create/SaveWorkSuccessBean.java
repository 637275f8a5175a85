/*
 * Carries the two values returned after a work order is saved. workBaseId stays 0 until it is set.
 */
package com.belvivia.mechanic_base.bean.create;

/**
 * 前台保存工单成功之后返回的数据
 */
public class SaveWorkSuccessBean {
    public long workBaseId;//工单ID
    public String serviceCategoryName;//服务名称(名称+基础变形)

}
