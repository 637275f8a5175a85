/*
 * Models a group listing split into the groups a user has already joined, the groups not yet
 * joined, and a list of car-owner user records, each held as a list of nested entry objects. The
 * outer class only stores and hands back these three lists, while the nested entry classes carry
 * the per-group and per-user fields as plain getter and setter pairs. No method computes,
 * validates or orders anything, so callers see exactly what was last assigned. Fields that were
 * never set keep Java defaults: null for references, 0 for numbers and false for booleans.
 */
package com.belvivia.mechanic_base.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * Holds three independent list references and no other state. The lists are never created here, so
 * each getter returns null until its setter has run. Unlike its nested entry types, this class
 * does not implement Serializable.
 */
public class GroupBean {

    // 已加入的群
    private List<JoinGroupListBean> joinGroupList;
    // 车主（修理厂）用户信息；
    private List<CarOwnerUserEntityListBean> carOwnerUserEntityList;
    // 未加入的群
    private List<JoinGroupListBean> unJoinGroupList;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes what later callers of this getter see.
     */
    public List<JoinGroupListBean> getJoinGroupList() {
        return joinGroupList;
    }

    public void setJoinGroupList(List<JoinGroupListBean> joinGroupList) {
        this.joinGroupList = joinGroupList;
    }

    public List<CarOwnerUserEntityListBean> getCarOwnerUserEntityList() {
        return carOwnerUserEntityList;
    }

    public void setCarOwnerUserEntityList(List<CarOwnerUserEntityListBean> carOwnerUserEntityList) {
        this.carOwnerUserEntityList = carOwnerUserEntityList;
    }

    /**
     * Unjoined groups reuse the JoinGroupListBean type. Nothing here ties an entry's hasJoin flag
     * to the list it sits in, so an entry in this list can still report true.
     */
    public List<JoinGroupListBean> getUnJoinGroupList() {
        return unJoinGroupList;
    }

    public void setUnJoinGroupList(List<JoinGroupListBean> unJoinGroupList) {
        this.unJoinGroupList = unJoinGroupList;
    }

    /**
     * One group entry, used by both the joined and the unjoined lists. Its fields are independent,
     * so setting one never updates another. There is no constructor beyond Java's implicit
     * no-argument one, so each value must be filled in through a setter.
     */
    public static class JoinGroupListBean implements Serializable{
        /**
         * Stored as a long that defaults to 0, so an entry whose count was never set cannot be
         * told apart from one with zero car owners.
         */
        private long carOwnerAmount;
        private boolean hasJoin;
        private long id;
        /**
         * Time values in this class are kept as raw strings with no parsing or format check, so an
         * unset time reads as null rather than as any default date.
         */
        private String dynamicTime;
        private String introduction;
        private String joinTime;
        private String mgtCreate;
        private String name;
        private long resourceId;
        private String resourceUrl;
        private String serviceBaseName;
        private boolean dynamic;
        private String serviceBaseSn;
        private String sign;
        private boolean hasJpeg;
        private boolean hasVideo;
        /**
         * topTime and topOrNot are set separately, so topOrNot can be false while topTime still
         * holds a string, or the reverse.
         */
        private String topTime;
        private boolean topOrNot;
        private String lastCirclePostContent;
        private String type;
        private String lastCirclePostPublishUserName;
        private String postType;
        private boolean newFlag;

        public boolean isNewFlag() {
            return newFlag;
        }

        public void setNewFlag(boolean newFlag) {
            this.newFlag = newFlag;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public String getLastCirclePostPublishUserName() {
            return lastCirclePostPublishUserName;
        }

        public void setLastCirclePostPublishUserName(String lastCirclePostPublishUserName) {
            this.lastCirclePostPublishUserName = lastCirclePostPublishUserName;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public boolean isHasJpeg() {
            return hasJpeg;
        }

        public void setHasJpeg(boolean hasJpeg) {
            this.hasJpeg = hasJpeg;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public boolean isTopOrNot() {
            return topOrNot;
        }

        public void setTopOrNot(boolean topOrNot) {
            this.topOrNot = topOrNot;
        }

        public String getLastCirclePostContent() {
            return lastCirclePostContent;
        }

        public void setLastCirclePostContent(String lastCirclePostContent) {
            this.lastCirclePostContent = lastCirclePostContent;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getCarOwnerAmount() {
            return carOwnerAmount;
        }

        public void setCarOwnerAmount(long carOwnerAmount) {
            this.carOwnerAmount = carOwnerAmount;
        }

        public boolean isHasJoin() {
            return hasJoin;
        }

        public void setHasJoin(boolean hasJoin) {
            this.hasJoin = hasJoin;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDynamicTime() {
            return dynamicTime;
        }

        public void setDynamicTime(String dynamicTime) {
            this.dynamicTime = dynamicTime;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public String getMgtCreate() {
            return mgtCreate;
        }

        public void setMgtCreate(String mgtCreate) {
            this.mgtCreate = mgtCreate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getResourceId() {
            return resourceId;
        }

        public void setResourceId(long resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public String getServiceBaseName() {
            return serviceBaseName;
        }

        public void setServiceBaseName(String serviceBaseName) {
            this.serviceBaseName = serviceBaseName;
        }

        public boolean isDynamic() {
            return dynamic;
        }

        public void setDynamic(boolean dynamic) {
            this.dynamic = dynamic;
        }

        public String getServiceBaseSn() {
            return serviceBaseSn;
        }

        public void setServiceBaseSn(String serviceBaseSn) {
            this.serviceBaseSn = serviceBaseSn;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    /**
     * One car-owner user record. Besides its getters and setters it has two constructors. Like
     * JoinGroupListBean, it implements Serializable while the outer GroupBean does not.
     */
    public static class CarOwnerUserEntityListBean implements Serializable{
        /**
         * 车主头像
         */
        private String imgUrl;
        /**
         * 车主名字
         */
        private String name;
        private String mgtModified;
        private long id;
        private String topTime;
        private boolean topOrNot;
        private String postType;
        private boolean newFlag;

        public boolean isNewFlag() {
            return newFlag;
        }

        public void setNewFlag(boolean newFlag) {
            this.newFlag = newFlag;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public boolean isTopOrNot() {
            return topOrNot;
        }

        public void setTopOrNot(boolean topOrNot) {
            this.topOrNot = topOrNot;
        }

        /**
         * Declaring the three-argument constructor removes Java's implicit default constructor, so
         * this empty one is what keeps new CarOwnerUserEntityListBean() compiling. It leaves every
         * field at its default value.
         */
        public CarOwnerUserEntityListBean() {
        }

        /**
         * Sets only imgUrl, name and id. mgtModified, topTime and postType stay null, and topOrNot
         * and newFlag stay false, until their setters run. For example, new
         * CarOwnerUserEntityListBean(null, "A", 5) yields getId() 5 and getImgUrl() null.
         */
        public CarOwnerUserEntityListBean(String imgUrl, String name, long id) {
            this.imgUrl = imgUrl;
            this.name = name;
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMgtModified() {
            return mgtModified;
        }

        public void setMgtModified(String mgtModified) {
            this.mgtModified = mgtModified;
        }
    }
}
