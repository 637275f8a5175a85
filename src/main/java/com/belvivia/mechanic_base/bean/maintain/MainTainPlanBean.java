/*
 * Describes one maintenance item (last service mileage and time, suggested cycle, name, sn and
 * image) and moves it between Android components as a Parcelable. writeToParcel writes the seven
 * fields in a fixed order. The Parcel constructor, used by CREATOR, and readFromParcel both read
 * them back in that same order.
 */
package com.belvivia.mechanic_base.bean.maintain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保养方案
 */
public class MainTainPlanBean implements Parcelable {

    /** 最近保养公里数 */
    public Integer lastReplaceKm;

    /** 最近保养时间 */
    public Integer lastReplaceTime;

    /** 建议周期公里数 */
    public long recommendedCycleKm;

    /** 建议周期时间 */
    public long recommendedCycleTime;

    /** 保养大项名 */
    public String serviceBaseName;

    /** 保养大项sn */
    public String serviceBaseSn;

    /** 图片 */
    public String url;

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two Integer fields go through writeValue so that null survives the round trip.
        // Reordering any write here without doing the same in both readers shifts every later
        // field.
        dest.writeValue(this.lastReplaceKm);
        dest.writeValue(this.lastReplaceTime);
        dest.writeLong(this.recommendedCycleKm);
        dest.writeLong(this.recommendedCycleTime);
        dest.writeString(this.serviceBaseName);
        dest.writeString(this.serviceBaseSn);
        dest.writeString(this.url);
    }

    /**
     * Refills an existing instance from a Parcel, using the same read order as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.lastReplaceKm = (Integer) source.readValue(Integer.class.getClassLoader());
        this.lastReplaceTime = (Integer) source.readValue(Integer.class.getClassLoader());
        this.recommendedCycleKm = source.readLong();
        this.recommendedCycleTime = source.readLong();
        this.serviceBaseName = source.readString();
        this.serviceBaseSn = source.readString();
        this.url = source.readString();
    }

    public MainTainPlanBean() {
    }

    protected MainTainPlanBean(Parcel in) {
        this.lastReplaceKm = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lastReplaceTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.recommendedCycleKm = in.readLong();
        this.recommendedCycleTime = in.readLong();
        this.serviceBaseName = in.readString();
        this.serviceBaseSn = in.readString();
        this.url = in.readString();
    }

    /**
     * Android uses this static CREATOR field to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Parcelable.Creator<MainTainPlanBean> CREATOR = new Parcelable.Creator<MainTainPlanBean>() {
        @Override
        public MainTainPlanBean createFromParcel(Parcel source) {
            return new MainTainPlanBean(source);
        }

        @Override
        public MainTainPlanBean[] newArray(int size) {
            return new MainTainPlanBean[size];
        }
    };
}
