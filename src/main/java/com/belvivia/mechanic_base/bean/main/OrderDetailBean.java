/*
 * Mutable value holder: forty private fields, each read and written only through a matching getter
 * and setter that store and return the value unchanged, with no checks, copying or derived values.
 * One field holds a nested CarPicTempletBean, a second holder of the same plain shape with twenty
 * fields, so the two form a small two-level tree. No method reads another field or calls another
 * method, so accessors can be called in any order, and no state is shared between instances
 * because nothing is static except the nested class.
 */
package com.belvivia.mechanic_base.bean.main;

/**
 * No constructor is declared, so only the implicit no-argument one exists. A new instance starts
 * with every String and Object field null, every long at 0 and operation false, and keeps those
 * values until the matching setter runs. For example, getTotalFee() on a fresh instance returns 0,
 * which cannot be told apart from a fee that was set to 0.
 */
public class OrderDetailBean {

    private String bookingTime;
    private String carColor;
    private String carNum;
    private long carOwnerUserAddressId;
    /**
     * Holds a reference to the nested template holder and is null until setCarPicTemplet is
     * called. getCarPicTemplet hands back that same instance, so changes made through it are seen
     * by every caller holding this bean. It sits beside carPicTempletName, a separate String that
     * nothing here keeps in step with the nested bean's own name.
     */
    private CarPicTempletBean carPicTemplet;
    private String carPicTempletName;
    private String carStyleName;
    /**
     * Typed as Object, like fourteen other fields here, so the setter accepts any value and
     * readers must check or cast the type before use. A cast to the wrong class fails at run time
     * with ClassCastException.
     */
    private Object confirmDeliveryStatus;
    private String confirmType;
    private String executorType;
    private Object hasMoreInfo;
    /**
     * id and orderId are two separate longs with no link between them in this class, and both
     * start at 0.
     */
    private long id;
    private String mgtCreate;
    private String mgtModified;
    private long offsetStandard;
    /**
     * Boolean property read through isOperation rather than a get-prefixed method, following the
     * JavaBeans naming rule for boolean fields. It starts false.
     */
    private boolean operation;
    private long orderId;
    private String pickupAddress;
    /**
     * The pickup values mix types: pickupContactName is Object while pickupAddress,
     * pickupContactPhone and pickupTime are Strings. Among the return values only returnTime is a
     * String.
     */
    private Object pickupContactName;
    private String pickupContactPhone;
    private String pickupTime;
    private long receiveBaseId;
    private Object returnAddress;
    private Object returnContactName;
    private Object returnContactPhone;
    private String returnTime;
    private long staffBaseId;
    private Object staffBaseName;
    private Object staffPortraitUrl;
    /**
     * status and statusDesc are both Object, while type is a String beside an Object typeDesc, so
     * the value and description pairs are not typed alike and each needs its own handling on read.
     */
    private Object status;
    private Object statusDesc;
    private Object storeBaseAddress;
    private long storeBaseId;
    private Object storeBaseLocation;
    private Object storeName;
    /**
     * A whole-number long, so no fractional amount can be held, and this class fixes no unit for
     * it.
     */
    private long totalFee;
    private String type;
    private Object typeDesc;
    private Object verificationCode;
    /**
     * Changed only by setVersion; no accessor here increments it.
     */
    private long version;

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public long getCarOwnerUserAddressId() {
        return carOwnerUserAddressId;
    }

    public void setCarOwnerUserAddressId(long carOwnerUserAddressId) {
        this.carOwnerUserAddressId = carOwnerUserAddressId;
    }

    /**
     * Returns the stored reference itself, not a copy, and returns null when nothing was set.
     */
    public CarPicTempletBean getCarPicTemplet() {
        return carPicTemplet;
    }

    public void setCarPicTemplet(CarPicTempletBean carPicTemplet) {
        this.carPicTemplet = carPicTemplet;
    }

    public String getCarPicTempletName() {
        return carPicTempletName;
    }

    public void setCarPicTempletName(String carPicTempletName) {
        this.carPicTempletName = carPicTempletName;
    }

    public String getCarStyleName() {
        return carStyleName;
    }

    public void setCarStyleName(String carStyleName) {
        this.carStyleName = carStyleName;
    }

    public Object getConfirmDeliveryStatus() {
        return confirmDeliveryStatus;
    }

    public void setConfirmDeliveryStatus(Object confirmDeliveryStatus) {
        this.confirmDeliveryStatus = confirmDeliveryStatus;
    }

    public String getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(String confirmType) {
        this.confirmType = confirmType;
    }

    public String getExecutorType() {
        return executorType;
    }

    public void setExecutorType(String executorType) {
        this.executorType = executorType;
    }

    public Object getHasMoreInfo() {
        return hasMoreInfo;
    }

    public void setHasMoreInfo(Object hasMoreInfo) {
        this.hasMoreInfo = hasMoreInfo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getOffsetStandard() {
        return offsetStandard;
    }

    public void setOffsetStandard(long offsetStandard) {
        this.offsetStandard = offsetStandard;
    }

    /**
     * Returns false until setOperation(true) has been called on this instance.
     */
    public boolean isOperation() {
        return operation;
    }

    public void setOperation(boolean operation) {
        this.operation = operation;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public Object getPickupContactName() {
        return pickupContactName;
    }

    public void setPickupContactName(Object pickupContactName) {
        this.pickupContactName = pickupContactName;
    }

    public String getPickupContactPhone() {
        return pickupContactPhone;
    }

    public void setPickupContactPhone(String pickupContactPhone) {
        this.pickupContactPhone = pickupContactPhone;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public long getReceiveBaseId() {
        return receiveBaseId;
    }

    public void setReceiveBaseId(long receiveBaseId) {
        this.receiveBaseId = receiveBaseId;
    }

    public Object getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(Object returnAddress) {
        this.returnAddress = returnAddress;
    }

    public Object getReturnContactName() {
        return returnContactName;
    }

    public void setReturnContactName(Object returnContactName) {
        this.returnContactName = returnContactName;
    }

    public Object getReturnContactPhone() {
        return returnContactPhone;
    }

    public void setReturnContactPhone(Object returnContactPhone) {
        this.returnContactPhone = returnContactPhone;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public long getStaffBaseId() {
        return staffBaseId;
    }

    public void setStaffBaseId(long staffBaseId) {
        this.staffBaseId = staffBaseId;
    }

    public Object getStaffBaseName() {
        return staffBaseName;
    }

    public void setStaffBaseName(Object staffBaseName) {
        this.staffBaseName = staffBaseName;
    }

    public Object getStaffPortraitUrl() {
        return staffPortraitUrl;
    }

    public void setStaffPortraitUrl(Object staffPortraitUrl) {
        this.staffPortraitUrl = staffPortraitUrl;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(Object statusDesc) {
        this.statusDesc = statusDesc;
    }

    public Object getStoreBaseAddress() {
        return storeBaseAddress;
    }

    public void setStoreBaseAddress(Object storeBaseAddress) {
        this.storeBaseAddress = storeBaseAddress;
    }

    public long getStoreBaseId() {
        return storeBaseId;
    }

    public void setStoreBaseId(long storeBaseId) {
        this.storeBaseId = storeBaseId;
    }

    public Object getStoreBaseLocation() {
        return storeBaseLocation;
    }

    public void setStoreBaseLocation(Object storeBaseLocation) {
        this.storeBaseLocation = storeBaseLocation;
    }

    public Object getStoreName() {
        return storeName;
    }

    public void setStoreName(Object storeName) {
        this.storeName = storeName;
    }

    public long getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(Object typeDesc) {
        this.typeDesc = typeDesc;
    }

    public Object getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(Object verificationCode) {
        this.verificationCode = verificationCode;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Declared static, so it can be created with new OrderDetailBean.CarPicTempletBean() without
     * an outer instance and carries no hidden reference to one. Like the outer class, it has only
     * the implicit no-argument constructor and plain accessors.
     */
    public static class CarPicTempletBean {

        private String colorResourceUrl;
        /**
         * Typed Object, unlike the String and long fields around it, so callers must cast it on
         * read.
         */
        private Object colourAmount;
        private Object dropJsonOriginName;
        private Object dropJsonResourceBucket;
        /**
         * The drop fields and the move fields below mirror each other: a long resource id, an
         * Object origin name, bucket and key, and a String resource url. The two groups share no
         * values, and each setter touches only its own field.
         */
        private long dropJsonResourceId;
        private Object dropJsonResourceKey;
        private String dropJsonResourceUrl;
        private long id;
        private String mgtCreate;
        private String mgtModified;
        private Object moveJsonOriginName;
        private Object moveJsonResourceBucket;
        private long moveJsonResourceId;
        private Object moveJsonResourceKey;
        private String moveJsonResourceUrl;
        private String name;
        /**
         * No range is enforced, so any long, including a negative one, is stored as given.
         */
        private long progress;
        /**
         * A primitive boolean read through isStatus. The outer class's status field is an
         * unrelated Object, so the two are not interchangeable.
         */
        private boolean status;
        private String tyreResourceUrl;
        private long version;

        public String getColorResourceUrl() {
            return colorResourceUrl;
        }

        public void setColorResourceUrl(String colorResourceUrl) {
            this.colorResourceUrl = colorResourceUrl;
        }

        public Object getColourAmount() {
            return colourAmount;
        }

        public void setColourAmount(Object colourAmount) {
            this.colourAmount = colourAmount;
        }

        public Object getDropJsonOriginName() {
            return dropJsonOriginName;
        }

        public void setDropJsonOriginName(Object dropJsonOriginName) {
            this.dropJsonOriginName = dropJsonOriginName;
        }

        public Object getDropJsonResourceBucket() {
            return dropJsonResourceBucket;
        }

        public void setDropJsonResourceBucket(Object dropJsonResourceBucket) {
            this.dropJsonResourceBucket = dropJsonResourceBucket;
        }

        public long getDropJsonResourceId() {
            return dropJsonResourceId;
        }

        public void setDropJsonResourceId(long dropJsonResourceId) {
            this.dropJsonResourceId = dropJsonResourceId;
        }

        public Object getDropJsonResourceKey() {
            return dropJsonResourceKey;
        }

        public void setDropJsonResourceKey(Object dropJsonResourceKey) {
            this.dropJsonResourceKey = dropJsonResourceKey;
        }

        public String getDropJsonResourceUrl() {
            return dropJsonResourceUrl;
        }

        public void setDropJsonResourceUrl(String dropJsonResourceUrl) {
            this.dropJsonResourceUrl = dropJsonResourceUrl;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public Object getMoveJsonOriginName() {
            return moveJsonOriginName;
        }

        public void setMoveJsonOriginName(Object moveJsonOriginName) {
            this.moveJsonOriginName = moveJsonOriginName;
        }

        public Object getMoveJsonResourceBucket() {
            return moveJsonResourceBucket;
        }

        public void setMoveJsonResourceBucket(Object moveJsonResourceBucket) {
            this.moveJsonResourceBucket = moveJsonResourceBucket;
        }

        public long getMoveJsonResourceId() {
            return moveJsonResourceId;
        }

        public void setMoveJsonResourceId(long moveJsonResourceId) {
            this.moveJsonResourceId = moveJsonResourceId;
        }

        public Object getMoveJsonResourceKey() {
            return moveJsonResourceKey;
        }

        public void setMoveJsonResourceKey(Object moveJsonResourceKey) {
            this.moveJsonResourceKey = moveJsonResourceKey;
        }

        public String getMoveJsonResourceUrl() {
            return moveJsonResourceUrl;
        }

        public void setMoveJsonResourceUrl(String moveJsonResourceUrl) {
            this.moveJsonResourceUrl = moveJsonResourceUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getProgress() {
            return progress;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        /**
         * Returns false on a new instance until setStatus(true) is called.
         */
        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getTyreResourceUrl() {
            return tyreResourceUrl;
        }

        public void setTyreResourceUrl(String tyreResourceUrl) {
            this.tyreResourceUrl = tyreResourceUrl;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }
}
