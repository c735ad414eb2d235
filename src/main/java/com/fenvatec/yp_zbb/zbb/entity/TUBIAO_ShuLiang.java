/*
 * Holds two string values, intCount and JG1, and makes them Parcelable. writeToParcel appends the
 * base class data and then both strings, and CREATOR rebuilds an instance through the Parcel
 * constructor. The values are plain strings with no parsing or checks.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class TUBIAO_ShuLiang extends BaseResultEntity<TUBIAO_ShuLiang> {

    /**
     * String key names offered to other code; this class never reads them itself.
     */
    public static final String INTCOUNT = "intCount";
    public static final String JG = "JG";

    private String intCount;

    public String getIntCount() {
        return intCount;
    }

    public void setIntCount(String intCount) {
        this.intCount = intCount;
    }

    public String getJG1() {
        return JG1;
    }

    public void setJG1(String JG1) {
        this.JG1 = JG1;
    }

    private String JG1;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.intCount);
        dest.writeString(this.JG1);
    }

    public TUBIAO_ShuLiang() {
    }

    /**
     * Reads the two strings in the same order that writeToParcel writes them after the base data;
     * swapping either side would put intCount's value into JG1.
     */
    protected TUBIAO_ShuLiang(Parcel in) {
        this.intCount = in.readString();
        this.JG1 = in.readString();
    }

    public static final Parcelable.Creator<TUBIAO_ShuLiang> CREATOR = new Parcelable.Creator<TUBIAO_ShuLiang>() {
        @Override
        public TUBIAO_ShuLiang createFromParcel(Parcel source) {
            return new TUBIAO_ShuLiang(source);
        }

        @Override
        public TUBIAO_ShuLiang[] newArray(int size) {
            return new TUBIAO_ShuLiang[size];
        }
    };
}
