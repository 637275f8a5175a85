/*
 * Carries a list of process names across Android components as a Parcelable. The list is written
 * with writeStringList and read back with createStringArrayList, both in the Parcel constructor
 * and in readFromParcel.
 */
package com.belvivia.mechanic_base.bean.process;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProcessName implements Parcelable {
    public List<String> names;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and read back as null, so a null names field survives
        // the round trip.
        dest.writeStringList(this.names);
    }

    public void readFromParcel(Parcel source) {
        this.names = source.createStringArrayList();
    }

    public ProcessName() {
    }

    protected ProcessName(Parcel in) {
        this.names = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ProcessName> CREATOR = new Parcelable.Creator<ProcessName>() {
        @Override
        public ProcessName createFromParcel(Parcel source) {
            return new ProcessName(source);
        }

        @Override
        public ProcessName[] newArray(int size) {
            return new ProcessName[size];
        }
    };
}
