/*
 * Holds a flat set of profile and login fields, each with a plain getter and setter, and renders
 * all of them as one JSON-like line through toString. Setters store values unchanged with no
 * checks, and getters return what was stored. The toString output follows the field declaration
 * order and covers all 27 fields.
 */
package com.belvivia.mechanic_base.bean.carfriend;

/**
 * Does not implement Serializable, so an instance cannot be written with ObjectOutputStream
 * without a NotSerializableException.
 */
public class SearchPhoneBean {

    /**
     * Fields typed Object, such as this one, accept any value or null. In toString they are
     * appended through String.valueOf, so a collection prints through its own toString and null
     * prints as the bare word null.
     */
    private Object address;
    private String authExpireDate;
    private Object birthday;
    private Object carBrandStyleNameList;
    private Object circleCarOwnerGroupRelevanceList;
    private Object coverThumbsAmount;
    private Object coverThumbsOrNot;
    /**
     * disable and locked are primitive booleans, so both read false until set and can never be
     * null.
     */
    private boolean disable;
    private Object email;
    private String gender;
    private long id;
    private long imgResourceId;
    private String imgUrl;
    private Object introduction;
    private Object jsOpenId;
    private String lastLoginIp;
    /**
     * Object-typed, unlike the String-typed mgtCreate, so the two time values may arrive in
     * different forms and need separate handling.
     */
    private Object lastLoginTime;
    private boolean locked;
    private String mgtCreate;
    /**
     * Held as a String with no format check, so every character is kept as given, including a
     * leading zero or a plus sign.
     */
    private String mobile;
    private String name;
    private String openId;
    private String password;
    private String role;
    private Object sign;
    private String unionId;
    /**
     * Stored as given; nothing here increments or compares it.
     */
    private long version;

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public String getAuthExpireDate() {
        return authExpireDate;
    }

    public void setAuthExpireDate(String authExpireDate) {
        this.authExpireDate = authExpireDate;
    }

    public Object getBirthday() {
        return birthday;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public Object getCarBrandStyleNameList() {
        return carBrandStyleNameList;
    }

    public void setCarBrandStyleNameList(Object carBrandStyleNameList) {
        this.carBrandStyleNameList = carBrandStyleNameList;
    }

    public Object getCircleCarOwnerGroupRelevanceList() {
        return circleCarOwnerGroupRelevanceList;
    }

    public void setCircleCarOwnerGroupRelevanceList(Object circleCarOwnerGroupRelevanceList) {
        this.circleCarOwnerGroupRelevanceList = circleCarOwnerGroupRelevanceList;
    }

    public Object getCoverThumbsAmount() {
        return coverThumbsAmount;
    }

    public void setCoverThumbsAmount(Object coverThumbsAmount) {
        this.coverThumbsAmount = coverThumbsAmount;
    }

    public Object getCoverThumbsOrNot() {
        return coverThumbsOrNot;
    }

    public void setCoverThumbsOrNot(Object coverThumbsOrNot) {
        this.coverThumbsOrNot = coverThumbsOrNot;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getImgResourceId() {
        return imgResourceId;
    }

    public void setImgResourceId(long imgResourceId) {
        this.imgResourceId = imgResourceId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Object getIntroduction() {
        return introduction;
    }

    public void setIntroduction(Object introduction) {
        this.introduction = introduction;
    }

    public Object getJsOpenId() {
        return jsOpenId;
    }

    public void setJsOpenId(Object jsOpenId) {
        this.jsOpenId = jsOpenId;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public Object getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Object lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getMgtCreate() {
        return mgtCreate;
    }

    public void setMgtCreate(String mgtCreate) {
        this.mgtCreate = mgtCreate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Builds the text by plain concatenation in declaration order. String-typed fields are wrapped
     * in single quotes, while Object, long and boolean fields are appended bare. For example, name
     * Ann gives "name":'Ann', id 7 gives "id":7, an unset email gives "email":null, and an unset
     * name gives "name":'null' inside quotes.
     */
    @Override
    public String toString() {
        // Values are inserted without escaping, so a quote or comma inside a value appears raw.
        // Because string values use single quotes, a strict JSON parser will not accept this
        // output.
        return "{" +
                "\"address\":" + address +
                ", \"authExpireDate\":'" + authExpireDate + '\'' +
                ", \"birthday\":" + birthday +
                ", \"carBrandStyleNameList\":" + carBrandStyleNameList +
                ", \"circleCarOwnerGroupRelevanceList\":" + circleCarOwnerGroupRelevanceList +
                ", \"coverThumbsAmount\":" + coverThumbsAmount +
                ", \"coverThumbsOrNot\":" + coverThumbsOrNot +
                ", \"disable\":" + disable +
                ", \"email\":" + email +
                ", \"gender\":'" + gender + '\'' +
                ", \"id\":" + id +
                ", \"imgResourceId\":" + imgResourceId +
                ", \"imgUrl\":'" + imgUrl + '\'' +
                ", \"introduction\":" + introduction +
                ", \"jsOpenId\":" + jsOpenId +
                ", \"lastLoginIp\":'" + lastLoginIp + '\'' +
                ", \"lastLoginTime\":" + lastLoginTime +
                ", \"locked\":" + locked +
                ", \"mgtCreate\":'" + mgtCreate + '\'' +
                ", \"mobile\":'" + mobile + '\'' +
                ", \"name\":'" + name + '\'' +
                ", \"openId\":'" + openId + '\'' +
                ", \"password\":'" + password + '\'' +
                ", \"role\":'" + role + '\'' +
                ", \"sign\":" + sign +
                ", \"unionId\":'" + unionId + '\'' +
                ", \"version\":" + version +
                '}';
    }
}
