/*
 * Holds one circle group record together with one page of its posts as a plain serializable value
 * object. PostNewBean pairs a CircleGroupEntityBean with a CirclePostBaseListBean, whose list
 * holds ListBean entries, and each ListBean points to further types declared in PostBean. Every
 * field is read and written only through its own getter and setter, which store or return the
 * reference unchanged with no validation, copying or derived values. No call order is required: an
 * unset reference reads as null, an unset long as 0 and an unset boolean as false. Serializing the
 * root walks the whole object graph, so every object reachable from it must also be serializable.
 */
package com.belvivia.mechanic_base.bean.carfriend;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from each
 * class's shape. Adding, removing or retyping a field, or changing a non-private method, changes
 * that value, and instances serialized before the change then fail to load with
 * InvalidClassException.
 */
public class PostNewBean implements Serializable {


    /**
     * The two parts are stored independently and either may be null. Nothing ties the group's id
     * to the circleGroupId values of the posts in the page, so callers that need both should check
     * each for null and must not assume they match.
     */
    private CircleGroupEntityBean circleGroupEntity;
    private CirclePostBaseListBean circlePostBaseList;

    /**
     * Returns the held object itself, not a copy, so changes made through it are seen by every
     * holder of this PostNewBean.
     */
    public CircleGroupEntityBean getCircleGroupEntity() {
        return circleGroupEntity;
    }

    public void setCircleGroupEntity(CircleGroupEntityBean circleGroupEntity) {
        this.circleGroupEntity = circleGroupEntity;
    }

    public CirclePostBaseListBean getCirclePostBaseList() {
        return circlePostBaseList;
    }

    public void setCirclePostBaseList(CirclePostBaseListBean circlePostBaseList) {
        this.circlePostBaseList = circlePostBaseList;
    }

    /**
     * Flat record of one circle group. Many fields are typed Object, so they accept any value,
     * including null, a Number, a String or a collection. A reader must test the runtime type with
     * instanceof before casting, or risk a ClassCastException. Under Java serialization each such
     * value must itself be serializable, or writing the enclosing object throws
     * NotSerializableException.
     */
    public static class CircleGroupEntityBean implements Serializable {

        /**
         * Count stored exactly as set and never recomputed from carOwnerList, so the two can
         * disagree; for example, carOwnerAmount 12 stays 12 whatever carOwnerList holds.
         */
        private long carOwnerAmount;
        private Object carOwnerList;
        private Object dynamic;
        private Object dynamicTime;
        /**
         * These flag-like fields are Object, unlike status, so an unset value is null rather than
         * false. Code that treats them as booleans must handle null and non-Boolean values
         * separately before unboxing.
         */
        private Object hasJoin;
        private Object hasJpeg;
        private Object hasVideo;
        /**
         * Reads 0 until set, because long fields default to zero, so a zero id cannot be told
         * apart from one that was never assigned.
         */
        private long id;
        private String introduction;
        /**
         * Time values in this class are kept as raw strings with no parsing or format check. Any
         * ordering or comparison must parse them first, and null passes through untouched.
         */
        private String joinTime;
        private Object lastCirclePostContent;
        private Object lastCirclePostPublishUserName;
        private String mgtCreate;
        private String mgtModified;
        private String name;
        private long operatorUserId;
        private long resourceId;
        /**
         * Two independent image addresses; neither setter looks at the other, so one may be set
         * while the other stays null.
         */
        private String resourceUrl;
        private String resourceUrlBG;
        private Object serviceBaseList;
        private Object serviceBaseNameList;
        private String sign;
        /**
         * Primitive boolean, so it reads false until set and can never be null. Its getter is
         * named isStatus, which bean-style property tools map to a property called status.
         */
        private boolean status;
        /**
         * Set separately from status and never derived from it, so the text and the flag can
         * disagree.
         */
        private String statusDesc;
        private Object topOrNot;
        private Object topTime;
        private Object userName;
        /**
         * Stored as given; nothing in this class increments or compares it.
         */
        private long version;

        public long getCarOwnerAmount() {
            return carOwnerAmount;
        }

        public void setCarOwnerAmount(long carOwnerAmount) {
            this.carOwnerAmount = carOwnerAmount;
        }

        public Object getCarOwnerList() {
            return carOwnerList;
        }

        public void setCarOwnerList(Object carOwnerList) {
            this.carOwnerList = carOwnerList;
        }

        public Object getDynamic() {
            return dynamic;
        }

        public void setDynamic(Object dynamic) {
            this.dynamic = dynamic;
        }

        public Object getDynamicTime() {
            return dynamicTime;
        }

        public void setDynamicTime(Object dynamicTime) {
            this.dynamicTime = dynamicTime;
        }

        public Object getHasJoin() {
            return hasJoin;
        }

        public void setHasJoin(Object hasJoin) {
            this.hasJoin = hasJoin;
        }

        public Object getHasJpeg() {
            return hasJpeg;
        }

        public void setHasJpeg(Object hasJpeg) {
            this.hasJpeg = hasJpeg;
        }

        public Object getHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(Object hasVideo) {
            this.hasVideo = hasVideo;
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

        public Object getLastCirclePostContent() {
            return lastCirclePostContent;
        }

        public void setLastCirclePostContent(Object lastCirclePostContent) {
            this.lastCirclePostContent = lastCirclePostContent;
        }

        public Object getLastCirclePostPublishUserName() {
            return lastCirclePostPublishUserName;
        }

        public void setLastCirclePostPublishUserName(Object lastCirclePostPublishUserName) {
            this.lastCirclePostPublishUserName = lastCirclePostPublishUserName;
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

        public String getResourceUrlBG() {
            return resourceUrlBG;
        }

        public void setResourceUrlBG(String resourceUrlBG) {
            this.resourceUrlBG = resourceUrlBG;
        }

        public Object getServiceBaseList() {
            return serviceBaseList;
        }

        public void setServiceBaseList(Object serviceBaseList) {
            this.serviceBaseList = serviceBaseList;
        }

        public Object getServiceBaseNameList() {
            return serviceBaseNameList;
        }

        public void setServiceBaseNameList(Object serviceBaseNameList) {
            this.serviceBaseNameList = serviceBaseNameList;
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

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }

    /**
     * One page of posts plus paging counters. The five long counters are independent stored
     * values: nothing computes pages from total and pageSize or checks size against the list
     * length. For example, total 45 and pageSize 10 stay stored beside whatever pages value is
     * set, such as 3, with no correction.
     */
    public static class CirclePostBaseListBean implements Serializable {

        private long pageNum;
        private long pageSize;
        private long pages;
        private long size;
        private long total;
        /**
         * Null until set, which is not the same as an empty list, so iterate it only after a null
         * check.
         */
        private List<ListBean> list;

        public long getPageNum() {
            return pageNum;
        }

        public void setPageNum(long pageNum) {
            this.pageNum = pageNum;
        }

        public long getPageSize() {
            return pageSize;
        }

        public void setPageSize(long pageSize) {
            this.pageSize = pageSize;
        }

        public long getPages() {
            return pages;
        }

        public void setPages(long pages) {
            this.pages = pages;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        /**
         * Returns the held List instance directly, so adding to or removing from the result
         * changes this bean's contents. setList likewise keeps the caller's list rather than a
         * copy. For serialization, that list implementation must itself be serializable.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One post entry within the page. Several of its field types come from PostBean.ListBean.
         * Serializing a ListBean therefore also requires RepeatCirclePostBaseEntityBean and the
         * element types of resourceList, workProcedureStepList and discussList to be serializable;
         * if any is not, writing fails with NotSerializableException.
         */
        public static class ListBean implements Serializable {

            private boolean anonymous;
            private long circleGroupId;
            private String circleGroupName;
            private String content;
            /**
             * Count kept as given, not derived from discussList, so discussAmount 12 stays 12 even
             * if discussList holds 3 entries or is null.
             */
            private long discussAmount;
            /**
             * Typed Object like startTime, unlike the string-typed mgtCreate and mgtModified, so
             * it may hold any type or null and needs a type check before use.
             */
            private Object endTime;
            private boolean fromEvaluation;
            private boolean hasJoinThisGroup;
            private long id;
            private String location;
            private String locationAddress;
            private String mgtCreate;
            private String mgtModified;
            private Object orderParam;
            private String publicUserIntroduction;
            private String publishPostType;
            private long publishUserId;
            private String publishUserName;
            private String publishUserResourceUrl;
            /**
             * Null until set. Nothing links it to repeatOrNot or repeatPostId, so a reader should
             * not assume it is present when repeatOrNot is true, nor that repeatPostId matches it.
             */
            private PostBean.ListBean.RepeatCirclePostBaseEntityBean repeatCirclePostBaseEntity;
            private boolean repeatOrNot;
            private long repeatPostId;
            /**
             * A single string kept apart from resourceList; no parsing or syncing happens between
             * the two here.
             */
            private String resourceIdItem;
            private Object startTime;
            /**
             * thumbsAmount and thumbsOrNot are independent: setting one through its setter leaves
             * the other unchanged, so a caller toggling the flag must adjust the count itself.
             */
            private long thumbsAmount;
            private boolean thumbsOrNot;
            private long version;
            private long workBaseId;
            private String serviceBaseName;
            private List<PostBean.ListBean.ResourceListBean> resourceList;
            /**
             * Each of these three lists is null until set and is stored and returned by reference,
             * so the bean and its callers share the same instance.
             */
            private List<PostBean.ListBean.WorkProcedureStepListBean> workProcedureStepList ;
            private List<PostBean.ListBean.DiscussListBean> discussList;

            public boolean isAnonymous() {
                return anonymous;
            }

            public void setAnonymous(boolean anonymous) {
                this.anonymous = anonymous;
            }

            public long getCircleGroupId() {
                return circleGroupId;
            }

            public void setCircleGroupId(long circleGroupId) {
                this.circleGroupId = circleGroupId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getDiscussAmount() {
                return discussAmount;
            }

            public void setDiscussAmount(long discussAmount) {
                this.discussAmount = discussAmount;
            }

            public Object getEndTime() {
                return endTime;
            }

            public void setEndTime(Object endTime) {
                this.endTime = endTime;
            }

            public boolean isFromEvaluation() {
                return fromEvaluation;
            }

            public void setFromEvaluation(boolean fromEvaluation) {
                this.fromEvaluation = fromEvaluation;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getLocationAddress() {
                return locationAddress;
            }

            public void setLocationAddress(String locationAddress) {
                this.locationAddress = locationAddress;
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

            public Object getOrderParam() {
                return orderParam;
            }

            public void setOrderParam(Object orderParam) {
                this.orderParam = orderParam;
            }

            public String getPublicUserIntroduction() {
                return publicUserIntroduction;
            }

            public void setPublicUserIntroduction(String publicUserIntroduction) {
                this.publicUserIntroduction = publicUserIntroduction;
            }

            public String getPublishPostType() {
                return publishPostType;
            }

            public void setPublishPostType(String publishPostType) {
                this.publishPostType = publishPostType;
            }

            public long getPublishUserId() {
                return publishUserId;
            }

            public void setPublishUserId(long publishUserId) {
                this.publishUserId = publishUserId;
            }

            public String getPublishUserName() {
                return publishUserName;
            }

            public void setPublishUserName(String publishUserName) {
                this.publishUserName = publishUserName;
            }

            public String getPublishUserResourceUrl() {
                return publishUserResourceUrl;
            }

            public void setPublishUserResourceUrl(String publishUserResourceUrl) {
                this.publishUserResourceUrl = publishUserResourceUrl;
            }

            public PostBean.ListBean.RepeatCirclePostBaseEntityBean getRepeatCirclePostBaseEntity() {
                return repeatCirclePostBaseEntity;
            }

            public void setRepeatCirclePostBaseEntity(PostBean.ListBean.RepeatCirclePostBaseEntityBean repeatCirclePostBaseEntity) {
                this.repeatCirclePostBaseEntity = repeatCirclePostBaseEntity;
            }

            public boolean isRepeatOrNot() {
                return repeatOrNot;
            }

            public void setRepeatOrNot(boolean repeatOrNot) {
                this.repeatOrNot = repeatOrNot;
            }

            public long getRepeatPostId() {
                return repeatPostId;
            }

            public void setRepeatPostId(long repeatPostId) {
                this.repeatPostId = repeatPostId;
            }

            public String getResourceIdItem() {
                return resourceIdItem;
            }

            public void setResourceIdItem(String resourceIdItem) {
                this.resourceIdItem = resourceIdItem;
            }

            public List<PostBean.ListBean.ResourceListBean> getResourceList() {
                return resourceList;
            }

            public void setResourceList(List<PostBean.ListBean.ResourceListBean> resourceList) {
                this.resourceList = resourceList;
            }

            public Object getStartTime() {
                return startTime;
            }

            public void setStartTime(Object startTime) {
                this.startTime = startTime;
            }

            public long getThumbsAmount() {
                return thumbsAmount;
            }

            public void setThumbsAmount(long thumbsAmount) {
                this.thumbsAmount = thumbsAmount;
            }

            public boolean isThumbsOrNot() {
                return thumbsOrNot;
            }

            public void setThumbsOrNot(boolean thumbsOrNot) {
                this.thumbsOrNot = thumbsOrNot;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public long getWorkBaseId() {
                return workBaseId;
            }

            public void setWorkBaseId(long workBaseId) {
                this.workBaseId = workBaseId;
            }

            public String getServiceBaseName() {
                return serviceBaseName;
            }

            public void setServiceBaseName(String serviceBaseName) {
                this.serviceBaseName = serviceBaseName;
            }

            public List<PostBean.ListBean.WorkProcedureStepListBean> getWorkProcedureStepList() {
                return workProcedureStepList;
            }

            public void setWorkProcedureStepList(List<PostBean.ListBean.WorkProcedureStepListBean> workProcedureStepList) {
                this.workProcedureStepList = workProcedureStepList;
            }

            public List<PostBean.ListBean.DiscussListBean> getDiscussList() {
                return discussList;
            }

            public void setDiscussList(List<PostBean.ListBean.DiscussListBean> discussList) {
                this.discussList = discussList;
            }

            /**
             * The boolean field's name already begins with has, which yields the accessor pair
             * isHasJoinThisGroup and setHasJoinThisGroup. Tools that map properties by accessor
             * name see a property called hasJoinThisGroup.
             */
            public boolean isHasJoinThisGroup() {
                return hasJoinThisGroup;
            }

            public void setHasJoinThisGroup(boolean hasJoinThisGroup) {
                this.hasJoinThisGroup = hasJoinThisGroup;
            }

            /**
             * Stored separately from circleGroupId. A name and id set on the same entry are not
             * checked against each other or against the enclosing group's name.
             */
            public String getCircleGroupName() {
                return circleGroupName;
            }

            public void setCircleGroupName(String circleGroupName) {
                this.circleGroupName = circleGroupName;
            }


        }
    }
}
