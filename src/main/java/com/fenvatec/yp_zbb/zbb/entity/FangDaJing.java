/*
 * Carries one form record as fifteen nullable strings, covering supervisor change, deductions,
 * lateness, absence, remarks and performance grade per the field notes, and makes it Parcelable so
 * it can move between Android components. Public string constants hold key names for these values.
 * writeToParcel writes the superclass state and then every field in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads the fields back in that same order, so both lists
 * must change together.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class FangDaJing extends BaseResultEntity<FangDaJing> {
    /**
     * CusFld_D_1	当前主管*
     CusFld_D_2	目标主管*
     CusFld_D_3	变更原因
     CusFld_D_4	指令类

     CusFld_D_5	业务类

     KQ1	 岗位扣款
     KD1	 迟到早退扣款
     KW1	扣款原因
     groupname	组织名称/项目
     rownum	人员编号
     cusfld_1	人员姓名/所在岗位
     JD1	迟到/早退分钟数
     WD1	旷工天数
     billmemo	备注
     EnglishName	绩效等级
     *
     */

    private String CusFld_D_1;//	当前主管*
    private String CusFld_D_2;//目标主管*
    private String CusFld_D_3;//	变更原因
    private String CusFld_D_4;//	指令类
    private String CusFld_D_5;//	业务类
    private String KQ1;//	岗位扣款
    private String KD1;//	迟到早退扣款
    private String KW1;//扣款原因
    private String groupname;//	组织名称/项目
    private String rownum;//人员编号
    private String cusfld_1;//	人员姓名/所在岗位
    /**
     * JD1 and WD1 hold counts as text, so any arithmetic on them needs parsing by the caller.
     */
    private String JD1;//            迟到/早退分钟数
    private String WD1;//旷工天数
    private String billmemo;//备注
    private String EnglishName;//绩效等级

    public static final String CUSFLD_D_1= "CusFld_D_1";//	当前主管*
    public static final String CUSFLD_D_2= "CusFld_D_2";//目标主管*
    public static final String CUSFLD_D_3= "CusFld_D_3";//	变更原因
    public static final String CUSFLD_D_4= "CusFld_D_4";//	指令类
    public static final String CUSFLD_D_5= "CusFld_D_5";//	业务类
    /**
     * The KQ, KD, KW, JD and WD keys have no trailing 1, unlike the fields they describe, so they
     * are not the field names verbatim.
     */
    public static final String KQ= "KQ";//	岗位扣款
    public static final String KD= "KD";//	迟到早退扣款
    public static final String KW= "KW";//扣款原因
    public static final String GROUPNAME= "groupname";//	组织名称/项目
    public static final String ROWNUM= "rownum";//人员编号
    public static final String CUSFLD_1= "cusfld_1";//	人员姓名/所在岗位
    public static final String JD= "JD";//            迟到/早退分钟数
    public static final String WD= "WD";//旷工天数
    public static final String BILLMEMO= "billmemo";//备注
    public static final String ENGLISHNAME= "EnglishName";//绩效等级



    /**
     * These accessors read and write the fields directly, with no validation or conversion; null
     * goes in and comes out unchanged.
     */
    public String getCusFld_D_1() {
        return CusFld_D_1;
    }

    public void setCusFld_D_1(String cusFld_D_1) {
        CusFld_D_1 = cusFld_D_1;
    }

    public String getCusFld_D_2() {
        return CusFld_D_2;
    }

    public void setCusFld_D_2(String cusFld_D_2) {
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

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String englishName) {
        EnglishName = englishName;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state is written before this class's own fields.
        super.writeToParcel(dest, flags);
        // The order of these writes is the contract with the Parcel constructor; adding, removing
        // or reordering a field means the same change there.
        dest.writeString(this.CusFld_D_1);
        dest.writeString(this.CusFld_D_2);
        dest.writeString(this.CusFld_D_3);
        dest.writeString(this.CusFld_D_4);
        dest.writeString(this.CusFld_D_5);
        dest.writeString(this.KQ1);
        dest.writeString(this.KD1);
        dest.writeString(this.KW1);
        dest.writeString(this.groupname);
        dest.writeString(this.rownum);
        dest.writeString(this.cusfld_1);
        dest.writeString(this.JD1);
        dest.writeString(this.WD1);
        dest.writeString(this.billmemo);
        dest.writeString(this.EnglishName);
    }

    /**
     * Leaves every field null until setters fill it.
     */
    public FangDaJing() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; writeString and readString
     * pass null through, so null fields survive the round trip.
     */
    protected FangDaJing(Parcel in) {
        this.CusFld_D_1 = in.readString();
        this.CusFld_D_2 = in.readString();
        this.CusFld_D_3 = in.readString();
        this.CusFld_D_4 = in.readString();
        this.CusFld_D_5 = in.readString();
        this.KQ1 = in.readString();
        this.KD1 = in.readString();
        this.KW1 = in.readString();
        this.groupname = in.readString();
        this.rownum = in.readString();
        this.cusfld_1 = in.readString();
        this.JD1 = in.readString();
        this.WD1 = in.readString();
        this.billmemo = in.readString();
        this.EnglishName = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the protected
     * constructor and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<FangDaJing> CREATOR = new Parcelable.Creator<FangDaJing>() {
        @Override
        public FangDaJing createFromParcel(Parcel source) {
            return new FangDaJing(source);
        }

        @Override
        public FangDaJing[] newArray(int size) {
            return new FangDaJing[size];
        }
    };
}
