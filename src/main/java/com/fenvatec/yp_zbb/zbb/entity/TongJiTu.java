/*
 * Holds a group number and name plus four string values named JXZ1, YWC1, ZRW1 and WCC1, and moves
 * them through an Android Parcel. writeToParcel writes the base class data and then the six
 * strings. CREATOR calls the Parcel constructor, which reads them back in that order. Every value
 * stays a String; nothing here converts any of them to a number.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class TongJiTu extends BaseResultEntity<TongJiTu> {
    /**
     * Key spellings for the six values; the four short keys have no trailing 1 while the fields
     * do. No code in this class links a constant to its field.
     */
    public static final String GROUPNO = "GroupNo";
    public static final String GROUPNAME = "GroupName";
    public static final String JXZ = "JXZ";
    public static final String YWC = "YWC";
    public static final String ZRW = "ZRW";
    public static final String WCC = "WCC";

    private String GroupNo;
    private String GroupName;
    private String JXZ1;
    private String YWC1;
    private String ZRW1;
    private String WCC1;

    public String getGroupNo() {
        return GroupNo;
    }

    public void setGroupNo(String groupNo) {
        GroupNo = groupNo;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getJXZ1() {
        return JXZ1;
    }

    public void setJXZ1(String JXZ1) {
        this.JXZ1 = JXZ1;
    }

    public String getYWC1() {
        return YWC1;
    }

    public void setYWC1(String YWC1) {
        this.YWC1 = YWC1;
    }

    public String getZRW1() {
        return ZRW1;
    }

    public void setZRW1(String ZRW1) {
        this.ZRW1 = ZRW1;
    }

    public String getWCC1() {
        return WCC1;
    }

    public void setWCC1(String WCC1) {
        this.WCC1 = WCC1;
    }

    /**
     * Returns 0, declaring no file descriptors among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Six strings follow the base data in a fixed order: GroupNo, GroupName, JXZ1, YWC1, ZRW1,
     * WCC1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.GroupNo);
        dest.writeString(this.GroupName);
        dest.writeString(this.JXZ1);
        dest.writeString(this.YWC1);
        dest.writeString(this.ZRW1);
        dest.writeString(this.WCC1);
    }

    public TongJiTu() {
    }

    /**
     * Must read exactly as many strings as writeToParcel writes for this class, and in the same
     * order, or the later values slide into the wrong fields.
     */
    protected TongJiTu(Parcel in) {
        this.GroupNo = in.readString();
        this.GroupName = in.readString();
        this.JXZ1 = in.readString();
        this.YWC1 = in.readString();
        this.ZRW1 = in.readString();
        this.WCC1 = in.readString();
    }

    public static final Parcelable.Creator<TongJiTu> CREATOR = new Parcelable.Creator<TongJiTu>() {
        @Override
        public TongJiTu createFromParcel(Parcel source) {
            return new TongJiTu(source);
        }

        @Override
        public TongJiTu[] newArray(int size) {
            return new TongJiTu[size];
        }
    };
}
