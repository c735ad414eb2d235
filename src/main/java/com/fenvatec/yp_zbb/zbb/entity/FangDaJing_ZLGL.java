/*
 * Holds a student and supervising-teacher pair as two strings and makes them Parcelable, with key
 * constants whose values match the field names exactly.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class FangDaJing_ZLGL extends BaseResultEntity<FangDaJing_ZLGL> {
    /**
     * cusfld_D_1	训导学生*
     cusfld_D_2	指导老师*

     */

    private String cusfld_D_1;//	训导学生*
    private String cusfld_D_2;//	指导老师*

    public static final String CUSFLD_D_1 = "cusfld_D_1";
    public static final String CUSFLD_D_2 = "cusfld_D_2";


    public String getCusfld_D_1() {
        return cusfld_D_1;
    }

    public void setCusfld_D_1(String cusfld_D_1) {
        this.cusfld_D_1 = cusfld_D_1;
    }

    public String getCusfld_D_2() {
        return cusfld_D_2;
    }

    public void setCusfld_D_2(String cusfld_D_2) {
        this.cusfld_D_2 = cusfld_D_2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state first, then the two fields in the order the Parcel constructor reads
        // them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.cusfld_D_1);
        dest.writeString(this.cusfld_D_2);
    }

    public FangDaJing_ZLGL() {
    }

    /**
     * Reads the two fields in write order; a mismatch would swap the student and teacher values.
     */
    protected FangDaJing_ZLGL(Parcel in) {
        this.cusfld_D_1 = in.readString();
        this.cusfld_D_2 = in.readString();
    }

    /**
     * createFromParcel builds through the protected constructor; newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<FangDaJing_ZLGL> CREATOR = new Parcelable.Creator<FangDaJing_ZLGL>() {
        @Override
        public FangDaJing_ZLGL createFromParcel(Parcel source) {
            return new FangDaJing_ZLGL(source);
        }

        @Override
        public FangDaJing_ZLGL[] newArray(int size) {
            return new FangDaJing_ZLGL[size];
        }
    };
}
