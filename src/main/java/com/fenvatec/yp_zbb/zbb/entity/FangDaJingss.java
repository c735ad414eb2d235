/*
 * Holds one record of fourteen string values, each with a public string constant beside it, which
 * callers fill and read through plain getters and setters. The record can move between Android
 * components as a Parcelable. writeToParcel lets the base class write first and then appends the
 * fourteen strings in a fixed order. The protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two lists must always be changed together.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class FangDaJingss extends BaseResultEntity<FangDaJingss> {
    public static final String CUSFLD_D_1 = "cusfld_D_1";
    public static final String CUSFLD_D_2 = "CusFld_D_2";
    public static final String CUSFLD_D_3 = "CusFld_D_3";
    public static final String CUSFLD_D_4 = "CusFld_D_4";
    public static final String CUSFLD_D_5 = "CusFld_D_5";
    /**
     * The values of KQ, KD, KW, JD and WD carry no trailing 1, unlike the fields KQ1, KD1, KW1,
     * JD1 and WD1, so code that uses these constants as field names cannot assume the two
     * spellings match.
     */
    public static final String KQ="KQ";
    public static final String KD="KD";
    public static final String KW="KW";
    public static final String GROUPNAME="groupname";
    public static final String ROWNUM="rownum";
    public static final String CUSFLD_1="cusfld_1";
    public static final String JD="JD";
    public static final String WD="WD";
    public static final String BILLMEMO="billmemo";
    /**
     * Every field is a String that stays null until a setter or the Parcel constructor assigns it;
     * nothing here parses or checks the values.
     */
    private String cusfld_D_1;
    private String CusFld_D_2;
    private String CusFld_D_3;
    private String CusFld_D_4;
    private String CusFld_D_5;
    private String KQ1;
    private String KD1;
    private String KW1;
    private String groupname;
    private String rownum;
    private String cusfld_1;
    private String JD1;
    private String WD1;
    private String billmemo;

    public FangDaJingss() {
    }

    public String getCusfld_D_1() {
        return cusfld_D_1;
    }

    public void setCusfld_D_1(String cusfld_D_1) {
        this.cusfld_D_1 = cusfld_D_1;
    }

    public String getCusFld_D_2() {
        return CusFld_D_2;
    }

    public void setCusFld_D_2(String cusFld_D_2) {
        // The parameter differs from the field only in the case of its first letter, so the bare
        // name on the left is the field and no this. is needed.
        CusFld_D_2 = cusFld_D_2;
    }

    public String getCusFld_D_3() {
        return CusFld_D_3;
    }

    public void setCusFld_D_3(String cusFld_D_3) {
        CusFld_D_3 = cusFld_D_3;
    }

    public String getCusFld_D_4() {
        return CusFld_D_4;
    }

    public void setCusFld_D_4(String cusFld_D_4) {
        CusFld_D_4 = cusFld_D_4;
    }

    public String getCusFld_D_5() {
        return CusFld_D_5;
    }

    public void setCusFld_D_5(String cusFld_D_5) {
        CusFld_D_5 = cusFld_D_5;
    }

    public String getKQ1() {
        return KQ1;
    }

    public void setKQ1(String KQ1) {
        this.KQ1 = KQ1;
    }

    public String getKD1() {
        return KD1;
    }

    public void setKD1(String KD1) {
        this.KD1 = KD1;
    }

    public String getKW1() {
        return KW1;
    }

    public void setKW1(String KW1) {
        this.KW1 = KW1;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getRownum() {
        return rownum;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getCusfld_1() {
        return cusfld_1;
    }

    public void setCusfld_1(String cusfld_1) {
        this.cusfld_1 = cusfld_1;
    }

    public String getJD1() {
        return JD1;
    }

    public void setJD1(String JD1) {
        this.JD1 = JD1;
    }

    public String getWD1() {
        return WD1;
    }

    public void setWD1(String WD1) {
        this.WD1 = WD1;
    }

    public String getBillmemo() {
        return billmemo;
    }

    public void setBillmemo(String billmemo) {
        this.billmemo = billmemo;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class data is written before this class's fields, so it comes first in the parcel.
        super.writeToParcel(dest, flags);
        // Fourteen strings follow in this fixed order; Parcel.writeString accepts null, so unset
        // fields need no check here.
        dest.writeString(cusfld_D_1);
        dest.writeString(CusFld_D_2);
        dest.writeString(CusFld_D_3);
        dest.writeString(CusFld_D_4);
        dest.writeString(CusFld_D_5);
        dest.writeString(KQ1);
        dest.writeString(KD1);
        dest.writeString(KW1);
        dest.writeString(groupname);
        dest.writeString(rownum);
        dest.writeString(cusfld_1);
        dest.writeString(JD1);
        dest.writeString(WD1);
        dest.writeString(billmemo);

    }

    /**
     * Android looks up this public static field to rebuild instances; newArray only allocates, and
     * its slots start as null.
     */
    public static final Parcelable.Creator<FangDaJingss> CREATOR = new Parcelable.Creator<FangDaJingss>() {
        @Override
        public FangDaJingss createFromParcel(Parcel source) {
            return new FangDaJingss(source);
        }

        @Override
        public FangDaJingss[] newArray(int size) {
            return new FangDaJingss[size];
        }
    };

    protected FangDaJingss(Parcel in) {
        // Each readString consumes the next string, so it must sit at the same position as its
        // writeString; for example, deleting the KQ1 read would leave KD1 holding the string
        // written for KQ1.
        cusfld_D_1 = in.readString();
        CusFld_D_2 = in.readString();
        CusFld_D_3 = in.readString();
        CusFld_D_4 = in.readString();
        CusFld_D_5 = in.readString();
        KQ1=in.readString();
        KD1=in.readString();
        KW1=in.readString();
        groupname=in.readString();
        rownum=in.readString();
        cusfld_1=in.readString();
        JD1=in.readString();
        WD1=in.readString();
        billmemo=in.readString();

    }
}
