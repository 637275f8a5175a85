/*
 * Holds a tyre size as three text parts (width, flat ratio and diameter) plus an id.
 */
package com.belvivia.mechanic_base.bean.alone;

public class AloneTyreBean {
    private long id;
    /**
     * Kept as a String, so the size parts compare as text, not as numbers.
     */
    private String diameter;
    private String flatRatio;
    private String tyreWidth;

    public String getDiameter() {
        return diameter;
    }

    public void setDiameter(String diameter) {
        this.diameter = diameter;
    }

    public String getFlatRatio() {
        return flatRatio;
    }

    public void setFlatRatio(String flatRatio) {
        this.flatRatio = flatRatio;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTyreWidth() {
        return tyreWidth;
    }

    public void setTyreWidth(String tyreWidth) {
        this.tyreWidth = tyreWidth;
    }
}
