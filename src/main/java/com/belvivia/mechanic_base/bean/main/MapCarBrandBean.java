/*
 * Holds one car brand record: an id, a name, an mgtCreate string, car and series amounts, a
 * version number and an untyped selected value. It has plain getters and setters, no logic, and
 * unlike the work beans it does not implement Serializable. Long fields read 0 and the others read
 * null until their setters run.
 */
package com.belvivia.mechanic_base.bean.main;

public class MapCarBrandBean {
    private long carAmount;
    private long id;
    private String mgtCreate;
    private String name;
    /**
     * Typed as Object, so a reader must check its runtime type before casting.
     */
    private Object selected;
    private long seriesAmount;
    /**
     * Stored as given; nothing here increments or compares it.
     */
    private long version;

    public long getCarAmount() {
        return carAmount;
    }

    public void setCarAmount(long carAmount) {
        this.carAmount = carAmount;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getSelected() {
        return selected;
    }

    public void setSelected(Object selected) {
        this.selected = selected;
    }

    public long getSeriesAmount() {
        return seriesAmount;
    }

    public void setSeriesAmount(long seriesAmount) {
        this.seriesAmount = seriesAmount;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
