/*
 * Models the detail of one group: a car-owner count, one membership record linking a user to a
 * group, and the group itself with its own list of member records. Every class here is a plain
 * holder whose getters return exactly what the setters stored, with no derived values or checks.
 * Several fields are typed Object, so they accept any value and a reader must check the runtime
 * type before using one. The outer class and all three nested classes implement Serializable.
 * Whether a filled instance actually serializes also depends on the runtime types placed in its
 * Object and List fields.
 */
package com.belvivia.mechanic_base.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps three independent fields. The two nested beans start as null, so
 * getCircleCarOwnerGroupRelevance() and getCircleGroup() return null until they are set.
 */
public class GroupInfoBean implements Serializable {

    /**
     * A long that defaults to 0. Nothing here checks it against the size of the nested
     * carOwnerList, so the two can disagree.
     */
    private long carOwnerUserAmount;
    private CircleCarOwnerGroupRelevanceBean circleCarOwnerGroupRelevance;
    private CircleGroupBean circleGroup;

    public long getCarOwnerUserAmount() {
        return carOwnerUserAmount;
    }

    public void setCarOwnerUserAmount(long carOwnerUserAmount) {
        this.carOwnerUserAmount = carOwnerUserAmount;
    }

    public CircleCarOwnerGroupRelevanceBean getCircleCarOwnerGroupRelevance() {
        return circleCarOwnerGroupRelevance;
    }

    public void setCircleCarOwnerGroupRelevance(CircleCarOwnerGroupRelevanceBean circleCarOwnerGroupRelevance) {
        this.circleCarOwnerGroupRelevance = circleCarOwnerGroupRelevance;
    }

    public CircleGroupBean getCircleGroup() {
        return circleGroup;
    }

    public void setCircleGroup(CircleGroupBean circleGroup) {
        this.circleGroup = circleGroup;
    }

    /**
     * A single membership record carrying a group id, a user id, a join time and flags. Its id,
     * circleGroupId and userId are separate longs that each default to 0, and no code here checks
     * that they refer to anything.
     */
    public static class CircleCarOwnerGroupRelevanceBean implements Serializable {
        private long circleGroupId;
        private boolean dynamic;
        private long id;
        private String joinTime;
        /**
         * A numeric status code held as a long with a default of 0; this class does not define
         * what its values mean.
         */
        private long status;
        private boolean topOrNot;
        private boolean topTime;
        private long userId;
        /**
         * A free-form string, null until set, with no check against any set of allowed values.
         */
        private String userPostType;

        public String getUserPostType() {
            return userPostType;
        }

        public void setUserPostType(String userPostType) {
            this.userPostType = userPostType;
        }

        public long getCircleGroupId() {
            return circleGroupId;
        }

        public void setCircleGroupId(long circleGroupId) {
            this.circleGroupId = circleGroupId;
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

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        public boolean getTopOrNot() {
            return topOrNot;
        }

        public void setTopOrNot(boolean topOrNot) {
            this.topOrNot = topOrNot;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    /**
     * The group record, holding its descriptive fields, a boolean status with a separate
     * description string, and the nested carOwnerList of members. Its fields are independent:
     * setting status does not change statusDesc, and setting carOwnerList does not change
     * carOwnerAmount.
     */
    public static class CircleGroupBean implements Serializable {
        /**
         * Typed Object rather than a number, so it can hold null, a Long, a String or any other
         * value. Callers must check the type before casting, because a wrong cast fails with
         * ClassCastException.
         */
        private Object carOwnerAmount;
        private String dynamicTime;
        private boolean hasJoin;
        private long id;
        private String introduction;
        private String joinTime;
        private String lastCirclePostContent;
        private String mgtCreate;
        private String name;
        private long operatorUserId;
        private long resourceId;
        private String resourceUrl;
        private String serviceBaseName;
        private String serviceBaseSn;
        private String sign;
        /**
         * A boolean here, unlike the long status in the two membership classes, so values with the
         * same name cannot be compared across them without conversion.
         */
        private boolean status;
        private String statusDesc;
        /**
         * Typed Object like carOwnerAmount, while CarOwnerListBean keeps its userName as a String.
         */
        private Object userName;
        /**
         * The members of this group. It starts as null, and the getter returns the stored list
         * itself, so changes made through the returned list are seen by every holder of this bean.
         */
        private List<CarOwnerListBean> carOwnerList;

        public Object getCarOwnerAmount() {
            return carOwnerAmount;
        }

        public void setCarOwnerAmount(Object carOwnerAmount) {
            this.carOwnerAmount = carOwnerAmount;
        }

        public Object getDynamicTime() {
            return dynamicTime;
        }

        public void setDynamicTime(String dynamicTime) {
            this.dynamicTime = dynamicTime;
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

        public String getLastCirclePostContent() {
            return lastCirclePostContent;
        }

        public void setLastCirclePostContent(String lastCirclePostContent) {
            this.lastCirclePostContent = lastCirclePostContent;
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

        public long getOperatorUserId() {
            return operatorUserId;
        }

        public void setOperatorUserId(long operatorUserId) {
            this.operatorUserId = operatorUserId;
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

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public List<CarOwnerListBean> getCarOwnerList() {
            return carOwnerList;
        }

        public void setCarOwnerList(List<CarOwnerListBean> carOwnerList) {
            this.carOwnerList = carOwnerList;
        }

        /**
         * One member record inside a group's carOwnerList. It carries its own circleGroupId, and
         * nothing here checks that this matches the enclosing CircleGroupBean's id. As a static
         * nested class, it keeps no reference to the enclosing group.
         */
        public static class CarOwnerListBean implements Serializable {
            private long circleGroupId;
            /**
             * Typed Object, so it may be null or hold any type, even though the sibling userName
             * is a String.
             */
            private Object circleGroupName;
            private boolean dynamic;
            private long id;
            private String joinTime;
            private String mgtCreate;
            private String mgtModified;
            /**
             * A long status code like the one in CircleCarOwnerGroupRelevanceBean, defaulting to
             * 0.
             */
            private long status;
            /**
             * topOrNot and topTime are typed Object here, so they default to null and accept any
             * value. CircleCarOwnerGroupRelevanceBean instead holds topOrNot as a boolean that
             * defaults to false.
             */
            private Object topOrNot;
            private Object topTime;
            private long userId;
            private String userName;
            private String userPostType;
            private String userResourceUrl;
            /**
             * A long stored and returned unchanged, defaulting to 0; no method here increments or
             * compares it.
             */
            private long version;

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

            public Object getTopOrNot() {
                return topOrNot;
            }

            public void setTopOrNot(Object topOrNot) {
                this.topOrNot = topOrNot;
            }

            public Object getTopTime() {
                return topTime;
            }

            public void setTopTime(Object topTime) {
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
    }
}
