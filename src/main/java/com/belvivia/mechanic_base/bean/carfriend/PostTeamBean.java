/*
 * Holds one record of ids, names, flags and time strings tied to a circle group as flat fields.
 * Each field has a plain getter and setter that store and return values unchanged and check
 * nothing.
 */
package com.belvivia.mechanic_base.bean.carfriend;

/**
 * Does not implement Serializable, unlike PostNewBean and its nested classes. Writing an instance
 * with ObjectOutputStream, or through a serializable object that refers to one, throws
 * NotSerializableException.
 */
public class PostTeamBean {

    private long staffBaseId;
    private long circleGroupId;
    /**
     * Typed Object here although ListBean keeps circleGroupName as a String, so copying between
     * them needs a type check or toString, with null handled first.
     */
    private Object circleGroupName;
    /**
     * Primitive here, so it reads false until set and is never null, unlike the Object-typed
     * dynamic field in CircleGroupEntityBean.
     */
    private boolean dynamic;
    private long id;
    private String joinTime;
    /**
     * Object-typed, so it may hold any type or null; read it with an instanceof check before
     * casting.
     */
    private Object limitAmount;
    private String mgtCreate;
    private String mgtModified;
    /**
     * A long, not a boolean as in CircleGroupEntityBean; it reads 0 until set, so an unset status
     * looks the same as an explicit 0.
     */
    private long status;
    private Object statusList;
    /**
     * topOrNot and topTime are set independently, so topTime may be non-null while topOrNot is
     * false.
     */
    private boolean topOrNot;
    private String topTime;
    private long userId;
    private String userName;
    private String userPostType;
    private String userResourceUrl;
    private long version;

    public long getStaffBaseId() {
        return staffBaseId;
    }

    public void setStaffBaseId(long staffBaseId) {
        this.staffBaseId = staffBaseId;
    }

    public long getCircleGroupId() {
        return circleGroupId;
    }

    public void setCircleGroupId(long circleGroupId) {
        this.circleGroupId = circleGroupId;
    }

    public Object getCircleGroupName() {
        return circleGroupName;
    }

    public void setCircleGroupName(Object circleGroupName) {
        this.circleGroupName = circleGroupName;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public Object getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(Object limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getMgtCreate() {
        return mgtCreate;
    }

    public void setMgtCreate(String mgtCreate) {
        this.mgtCreate = mgtCreate;
    }

    public String getMgtModified() {
        return mgtModified;
    }

    public void setMgtModified(String mgtModified) {
        this.mgtModified = mgtModified;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public Object getStatusList() {
        return statusList;
    }

    public void setStatusList(Object statusList) {
        this.statusList = statusList;
    }

    public boolean isTopOrNot() {
        return topOrNot;
    }

    public void setTopOrNot(boolean topOrNot) {
        this.topOrNot = topOrNot;
    }

    public String getTopTime() {
        return topTime;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPostType() {
        return userPostType;
    }

    public void setUserPostType(String userPostType) {
        this.userPostType = userPostType;
    }

    public String getUserResourceUrl() {
        return userResourceUrl;
    }

    public void setUserResourceUrl(String userResourceUrl) {
        this.userResourceUrl = userResourceUrl;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
