/*
 * Carries a type string plus an optional image path, car id, car number, count and detection flag.
 * Each constructor sets only its own subset and leaves the rest at null, 0 or false.
 */
package com.belvivia.mechanic_base.bean.even;

public class DeleteFriends {
    private String type;
    private String imgPath;
    private long carId;
    private String carNum;
    private long sum;
    /**
     * A public field with no accessor, set directly or through the two-argument constructor.
     */
    public boolean isDetection;
    
    public DeleteFriends(String type) {
    this.type = type;
    }
    
    public DeleteFriends(String type, boolean isDetection) {
    this.type = type;
    this.isDetection = isDetection;
    }
    
    public DeleteFriends(String type, String imgPath, long carId, String carNum) {
    this.type = type;
    this.imgPath = imgPath;
    this.carId = carId;
    this.carNum = carNum;
    }
    
    public DeleteFriends(long sum, String type) {
    this.sum = sum;
    this.type = type;
    }
    
    /**
     * An int argument picks this constructor, which leaves type null, so new DeleteFriends(3) has
     * sum 3 and no type, while new DeleteFriends(3L, "x") sets both.
     */
    public DeleteFriends(int sum) {
    this.sum = sum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public long getSum() {
        return sum;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }
}
