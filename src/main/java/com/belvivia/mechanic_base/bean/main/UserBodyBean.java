/*
 * Collects list-query parameters in a mutable bean filled through setters: paging, car range and
 * filter lists, boolean filter flags, sort order, time range, keyword and a grouping list. No
 * constructor sets anything, so unset lists are null, flags are false and numbers are 0. Getters
 * and setters pass list references straight through without copying, so a caller that changes a
 * list after setting it also changes this bean's list. toString renders only some of the fields as
 * brace-delimited text. It leaves out the page size, the two id fields and every list except
 * serviceBaseSnList.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class UserBodyBean {
    /**
     * Primitive long, so it is 0 until set, and no range check is made here. pageNum works the
     * same way.
     */
    private long pageSize;
    /**
     * Each list field is null until a setter assigns one, so a reader must handle null as well as
     * an empty list.
     */
    private List<String> carAgeRangeList;
    private List<String> carMileRangeList;
    private List<String> carMileRangeFilterList;
    private List<String> carAgeRangeFilterList;
    private List<String> carBrandStyleFilterList;
    private List<String> carBodyFilterList;
    private List<String> carMaintenancePlanFilterList;
    /**
     * Both id fields are primitive, so "no value" reads as 0 rather than null.
     */
    private long carStyleId;
    /**
     * Every boolean flag starts false and changes only through its own setter.
     */
    private boolean expeiration;
    private long carBrandId;
    private boolean myhasWx;
    private boolean hasBrandAmbassador;
    private boolean hasChatroom;
    private boolean hasPromo;
    private boolean myVisit;
    private boolean neverVisit;
    /**
     * orderBy and receiveTimeRange are kept as free text with no format check here. Both appear in
     * toString wrapped in single quotes.
     */
    private String orderBy;
    private String receiveTimeRange;
    private List<String> serviceBaseSnList;

    private boolean expireDate;//	 1、即将过期
    private boolean recentlyUntil;//	 1、最近回访
    private boolean hasMark;//	 1、重点标记
    private String keyword;
    private boolean onlyMe;
    private long pageNum;
    /**
     * The element type is declared inside ShowCarOrderBean. Like the other lists, this one is null
     * until set and is not included in toString.
     */
    private List<ShowCarOrderBean.SortingGroupList> sortingGroupList;


    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public List<String> getCarAgeRangeList() {
        return carAgeRangeList;
    }

    public void setCarAgeRangeList(List<String> carAgeRangeList) {
        this.carAgeRangeList = carAgeRangeList;
    }

    public List<String> getCarMileRangeList() {
        return carMileRangeList;
    }

    public void setCarMileRangeList(List<String> carMileRangeList) {
        this.carMileRangeList = carMileRangeList;
    }

    public long getCarStyleId() {
        return carStyleId;
    }

    public void setCarStyleId(long carStyleId) {
        this.carStyleId = carStyleId;
    }

    public boolean isExpeiration() {
        return expeiration;
    }

    public void setExpeiration(boolean expeiration) {
        this.expeiration = expeiration;
    }

    public long getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(long carBrandId) {
        this.carBrandId = carBrandId;
    }

    public boolean isMyhasWx() {
        return myhasWx;
    }

    public void setMyhasWx(boolean myhasWx) {
        this.myhasWx = myhasWx;
    }

    public boolean isHasBrandAmbassador() {
        return hasBrandAmbassador;
    }

    public void setHasBrandAmbassador(boolean hasBrandAmbassador) {
        this.hasBrandAmbassador = hasBrandAmbassador;
    }

    public boolean isHasChatroom() {
        return hasChatroom;
    }

    public void setHasChatroom(boolean hasChatroom) {
        this.hasChatroom = hasChatroom;
    }

    public boolean isHasPromo() {
        return hasPromo;
    }

    public void setHasPromo(boolean hasPromo) {
        this.hasPromo = hasPromo;
    }

    public boolean isMyVisit() {
        return myVisit;
    }

    public void setMyVisit(boolean myVisit) {
        this.myVisit = myVisit;
    }

    public boolean isNeverVisit() {
        return neverVisit;
    }

    public void setNeverVisit(boolean neverVisit) {
        this.neverVisit = neverVisit;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getReceiveTimeRange() {
        return receiveTimeRange;
    }

    public void setReceiveTimeRange(String receiveTimeRange) {
        this.receiveTimeRange = receiveTimeRange;
    }

    public List<String> getServiceBaseSnList() {
        return serviceBaseSnList;
    }

    /**
     * Stores the caller's list itself, so later edits the caller makes to that list also change
     * what toString prints.
     */
    public void setServiceBaseSnList(List<String> serviceBaseSnList) {
        this.serviceBaseSnList = serviceBaseSnList;
    }

    public boolean isExpireDate() {
        return expireDate;
    }

    public void setExpireDate(boolean expireDate) {
        this.expireDate = expireDate;
    }

    public boolean isRecentlyUntil() {
        return recentlyUntil;
    }

    public void setRecentlyUntil(boolean recentlyUntil) {
        this.recentlyUntil = recentlyUntil;
    }

    public boolean isHasMark() {
        return hasMark;
    }

    public void setHasMark(boolean hasMark) {
        this.hasMark = hasMark;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isOnlyMe() {
        return onlyMe;
    }

    public void setOnlyMe(boolean onlyMe) {
        this.onlyMe = onlyMe;
    }

    public long getPageNum() {
        return pageNum;
    }

    public void setPageNum(long pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Returns the stored reference, so edits made through the result change this bean's list.
     */
    public List<ShowCarOrderBean.SortingGroupList> getSortingGroupList() {
        return sortingGroupList;
    }

    public void setSortingGroupList(List<ShowCarOrderBean.SortingGroupList> sortingGroupList) {
        this.sortingGroupList = sortingGroupList;
    }

    public List<String> getCarBrandStyleFilterList() {
        return carBrandStyleFilterList;
    }

    public void setCarBrandStyleFilterList(List<String> carBrandStyleFilterList) {
        this.carBrandStyleFilterList = carBrandStyleFilterList;
    }

    public List<String> getCarBodyFilterList() {
        return carBodyFilterList;
    }

    public void setCarBodyFilterList(List<String> carBodyFilterList) {
        this.carBodyFilterList = carBodyFilterList;
    }

    public List<String> getCarMaintenancePlanFilterList() {
        return carMaintenancePlanFilterList;
    }

    public void setCarMaintenancePlanFilterList(List<String> carMaintenancePlanFilterList) {
        this.carMaintenancePlanFilterList = carMaintenancePlanFilterList;
    }

    public List<String> getCarMileRangeFilterList() {
        return carMileRangeFilterList;
    }

    public void setCarMileRangeFilterList(List<String> carMileRangeFilterList) {
        this.carMileRangeFilterList = carMileRangeFilterList;
    }

    public List<String> getCarAgeRangeFilterList() {
        return carAgeRangeFilterList;
    }

    public void setCarAgeRangeFilterList(List<String> carAgeRangeFilterList) {
        this.carAgeRangeFilterList = carAgeRangeFilterList;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation. String fields are wrapped in single quotes and a
        // null value prints as null, e.g. keyword "abc" gives "keyword":'abc' while a null keyword
        // gives "keyword":'null'. Booleans print as true or false. serviceBaseSnList is appended
        // through the list's own toString, so a null list prints null.
        return  "{\"hasMark\":" + hasMark +
                ", \"keyword\":'" + keyword + '\'' +
                ", \"onlyMe\":" + onlyMe +
                ", \"pageNum\":" + pageNum +
                ", \"expireDate\":" + expireDate +
                ", \"recentlyUntil\":" + recentlyUntil +
                ", \"expeiration\":" + expeiration +
                ", \"hasBrandAmbassador\":" + hasBrandAmbassador +
                ", \"hasChatroom\":" + hasChatroom +
                ", \"hasPromo\":" + hasPromo +
                ", \"myVisit\":" + myVisit +
                ", \"neverVisit\":" + neverVisit +
                ", \"orderBy\":'" + orderBy + '\'' +
                ", \"myhasWx\":" + myhasWx +
                ", \"receiveTimeRange\":'" + receiveTimeRange + '\'' +
                ", \"serviceBaseSnList\":" + serviceBaseSnList +
                "}";
    }
}
