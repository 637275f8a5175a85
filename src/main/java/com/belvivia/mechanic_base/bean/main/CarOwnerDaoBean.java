/*
 * Serializable holder of twelve private values, each behind a getter and setter that store and
 * return the value unchanged, plus a toString that prints all twelve. The owner id is a long that
 * reads 0 until set, defeat is a boolean, and the two resource lists are held by reference.
 */
package com.belvivia.mechanic_base.bean.main;

import java.io.Serializable;
import java.util.List;

public class CarOwnerDaoBean implements Serializable {
    private String contentDatetime;//日期
    private boolean defeat;//是否战败
    private String visitStatus;//拜访状态
    private String mobile;//电话
    private String areaCode;//地区编码
    private long carOwnerUserId;//车主id
    private String visitType;//拜访类型
    private String arriveAspiration;//到店意向
    private String content;//文字
    /**
     * The setter keeps the caller's list object and the getter hands it back, so changes made
     * through either reference show in the bean; nothing here keeps this list and the URL list the
     * same length.
     */
    private List<Long> wechatResourceIdList;//图片
    private List<String> wechatResourceUrlList;//图片
    private String nextVisitPlan;//下次拜访计划

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getContentDatetime() {
        return contentDatetime;
    }

    public void setContentDatetime(String contentDatetime) {
        this.contentDatetime = contentDatetime;
    }

    public List<String> getWechatResourceUrlList() {
        return wechatResourceUrlList;
    }

    public void setWechatResourceUrlList(List<String> wechatResourceUrlList) {
        this.wechatResourceUrlList = wechatResourceUrlList;
    }

    public boolean isDefeat() {
        return defeat;
    }

    public void setDefeat(boolean defeat) {
        this.defeat = defeat;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(long carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getArriveAspiration() {
        return arriveAspiration;
    }

    public void setArriveAspiration(String arriveAspiration) {
        this.arriveAspiration = arriveAspiration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Long> getWechatResourceIdList() {
        return wechatResourceIdList;
    }

    public void setWechatResourceIdList(List<Long> wechatResourceIdList) {
        this.wechatResourceIdList = wechatResourceIdList;
    }

    public String getNextVisitPlan() {
        return nextVisitPlan;
    }

    public void setNextVisitPlan(String nextVisitPlan) {
        this.nextVisitPlan = nextVisitPlan;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    @Override
    public String toString() {
        // Writes double-quoted keys in an order different from the fields; carOwnerUserId and
        // defeat go in bare, lists use their own toString, and other strings sit in single quotes.
        // For example, carOwnerUserId 9, defeat false and wechatResourceIdList [3, 5] give
        // "carOwnerUserId":9, "wechatResourceIdList":[3, 5] and "defeat":false, while a null
        // string prints as 'null'.
        return "{" +
                "\"contentDatetime\":\'" + contentDatetime + "\', " +
                "\"visitStatus\":\'" + visitStatus + "\', " +
                "\"carOwnerUserId\":" + carOwnerUserId + ", " +
                "\"visitType\":\'" + visitType + "\', " +
                "\"arriveAspiration\":\'" + arriveAspiration + "\', " +
                "\"content\":\'" + content + "\', " +
                "\"wechatResourceIdList\":" + wechatResourceIdList + ", " +
                "\"wechatResourceUrlList\":" + wechatResourceUrlList + ", " +
                "\"nextVisitPlan\":\'" + nextVisitPlan + "\', " +
                "\"mobile\":\'" + mobile + "\', " +
                "\"defeat\":" + defeat + ", " +
                "\"areaCode\":\'" + areaCode + "\'" +
                "}";
    }
}
