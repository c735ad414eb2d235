/*
 * Wraps a single string value, CusFld_1, with its key-name constant and accessors. It makes the
 * value Parcelable by writing the base-class data and then the string, which the Parcel
 * constructor reads back.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class QuanXianOanDuan extends BaseResultEntity<QuanXianOanDuan> {
    public static final String CUSFLD_1 = "CusFld_1";
    private String CusFld_1;
    public QuanXianOanDuan() {
    }

    public String getCusFld_1() {
        return CusFld_1;
    }

    public void setCusFld_1(String cusFld_1) {
        CusFld_1 = cusFld_1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This is the only subclass value in the parcel; any field added later needs a matching
        // read at the same position in the Parcel constructor.
        dest.writeString(CusFld_1);
    }

    public static final Parcelable.Creator<QuanXianOanDuan> CREATOR = new Parcelable.Creator<QuanXianOanDuan>() {
        @Override
        public QuanXianOanDuan createFromParcel(Parcel source) {
            return new QuanXianOanDuan(source);
        }

        @Override
        public QuanXianOanDuan[] newArray(int size) {
            return new QuanXianOanDuan[size];
        }
    };

    protected QuanXianOanDuan(Parcel in) {
        CusFld_1 = in.readString();
    }
}
