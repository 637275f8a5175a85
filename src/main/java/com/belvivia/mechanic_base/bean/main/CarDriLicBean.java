/*
 * Parcelable holder of five strings that Android can pass between components by writing them to a
 * Parcel and rebuilding them through CREATOR.
 */
package com.belvivia.mechanic_base.bean.main;

import android.os.Parcel;
import android.os.Parcelable;

public class CarDriLicBean implements Parcelable {
    public String carNum;//车牌号
    public String carVin;//VIN号
    public String registrationDate;//注册日期
    public String firstName;//车主姓
    public String lastName;//车主名

    @Override
    public String toString() {
        return "CarDriLicBean{" +
                "carNum='" + carNum + '\'' +
                ", carVin='" + carVin + '\'' +
                ", registrationDate='" + registrationDate + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                '}';
    }

    /**
     * Writes the five strings in a fixed order; the Parcel constructor and readFromParcel read
     * them back in that same order, so reordering or adding a field in one place without the
     * others shifts every value read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.carNum);
        dest.writeString(this.carVin);
        dest.writeString(this.registrationDate);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
    }

    /**
     * Refills an existing instance from a Parcel positioned at these values, overwriting all five
     * fields.
     */
    public void readFromParcel(Parcel source) {
        this.carNum = source.readString();
        this.carVin = source.readString();
        this.registrationDate = source.readString();
        this.firstName = source.readString();
        this.lastName = source.readString();
    }

    public CarDriLicBean() {
    }

    protected CarDriLicBean(Parcel in) {
        this.carNum = in.readString();
        this.carVin = in.readString();
        this.registrationDate = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances and arrays;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CarDriLicBean> CREATOR = new Parcelable.Creator<CarDriLicBean>() {
        @Override
        public CarDriLicBean createFromParcel(Parcel source) {
            return new CarDriLicBean(source);
        }

        @Override
        public CarDriLicBean[] newArray(int size) {
            return new CarDriLicBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }
}
