/*
 * Stores a tag's x and y position with an optional side value and question id, plus a public
 * scale.
 */
package com.belvivia.mechanic_base.bean.camera;

/**
 * @des 标签坐标
 */
public class TagLocation {
    /**
     * Starts at 1, and no constructor changes it.
     */
    public float scale = 1;
    /**
     * Private, reachable only through getX, getY, setX and setY.
     */
    private double x, y;
    private long isLeft;
    /**
     * Set only by the four-argument constructor.
     */
    private long questionBaseId;

    /**
     * Leaves isLeft and questionBaseId at 0.
     */
    public TagLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Leaves questionBaseId at 0.
     */
    public TagLocation(double x, double y, long isLeft) {
        this.x = x;
        this.y = y;
        this.isLeft = isLeft;
    }

    public TagLocation(double x, double y, long isLeft, long questionBaseId) {
        this.x = x;
        this.y = y;
        this.isLeft = isLeft;
        this.questionBaseId = questionBaseId;
    }

    public long getIsLeft() {
        return isLeft;
    }

    public void setIsLeft(long isLeft) {
        this.isLeft = isLeft;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
