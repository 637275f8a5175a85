/*
 * Plain holder of one process item's name, two codes and three flags; WorkProcessEntityBean keeps
 * a list of them.
 */
package com.belvivia.mechanic_base.gen;

public class WorkProcessEntity {
    // 内容
    public String name;
    // 技术项sn(组合的sn)
    public String sn;
    // 组合流程的子技术项sn
    public String technicsSn;
    // 是否选中
    public boolean standardOrNot;
    // 是否是自定义流程
    public boolean isCustomeProcess;
    // 多选流程中的流程是否必拍
    public boolean needPhoto;
}
