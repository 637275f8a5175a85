/*
 * Plain record whose public fields MethodTransferBeanDao reads and writes directly; only id has
 * accessors, which the DAO uses for the key. Every value, including timeMillis and pkgVersionCode,
 * is held as a String.
 */
package com.belvivia.mechanic_base.gen;

public class MethodTransferBean {
    public Long id;
    public String tel;
    public String clsName;
    public String methodName;
    public String timeMillis;
    public String time;
    public String device;
    public String pkgName;
    public String pkgVersionCode;
    public String pkgVersionName;
    public String args;
    /**
     * Parameter order matches the column order MethodTransferBeanDao.readEntity reads in; swapping
     * two String parameters would compile but misplace data.
     */
    public MethodTransferBean(Long id, String tel, String clsName, String methodName, String timeMillis,
    String time, String device, String pkgName, String pkgVersionCode, String pkgVersionName,
    String args) {
    this.id = id;
    this.tel = tel;
    this.clsName = clsName;
    this.methodName = methodName;
    this.timeMillis = timeMillis;
    this.time = time;
    this.device = device;
    this.pkgName = pkgName;
    this.pkgVersionCode = pkgVersionCode;
    this.pkgVersionName = pkgVersionName;
    this.args = args;
    }
    
    public MethodTransferBean() {
    }
    
    public Long getId() {
    return id;
    }
    
    public void setId(Long id) {
    this.id = id;
    }
}
