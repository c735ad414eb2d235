/*
 * Carries a user record of twelve string values and makes it Parcelable. They include user and
 * staff identifiers, a department number and name, two If-prefixed values and an access token.
 * writeToParcel writes the base class data followed by all twelve strings in declaration order.
 * CREATOR hands a Parcel to the protected constructor, which reads the twelve strings in that same
 * order. Nothing here checks or converts the values, and a null passes through the Parcel as null.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class UserEntity extends BaseResultEntity<UserEntity> {
    /**
     * Key names for each value; the last key is 手机号码 while its field and accessors carry a
     * trailing 1. No code in this class maps between a key and its field.
     */
    public static final String USERID = "UserID";
    public static final String STAFFNO = "StaffNo";
    public static final String TYPENAME = "TypeName";
    public static final String SYSNAME = "SysName";
    public static final String ADDRESS = "Address";
    public static final String DEPTNO = "DeptNo";
    public static final String POSTALCODE1 = "PostalCode1";
    public static final String DEPTNAME = "DeptName";
    public static final String IFYDNEW = "IfYDNew";
    public static final String IFSYSTEM = "IfSystem";
    public static final String ACCESSTOKEN = "AccessToken";
    public static final String 手机号码 = "手机号码";

    private String UserID;
    private String StaffNo;
    private String TypeName;
    private String SysName;
    private String Address;
    private String DeptNo;
    private String PostalCode1;
    private String DeptName;
    /**
     * IfYDNew and IfSystem are Strings, not booleans; no conversion happens in this class.
     */
    private String IfYDNew;
    private String IfSystem;
    /**
     * Held and parcelled like every other value, so the token is copied into any Parcel this
     * object is written to.
     */
    private String AccessToken;
    private String 手机号码1;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getSysName() {
        return SysName;
    }

    public void setSysName(String sysName) {
        SysName = sysName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDeptNo() {
        return DeptNo;
    }

    public void setDeptNo(String deptNo) {
        DeptNo = deptNo;
    }

    public String getPostalCode1() {
        return PostalCode1;
    }

    public void setPostalCode1(String postalCode1) {
        PostalCode1 = postalCode1;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getIfYDNew() {
        return IfYDNew;
    }

    public void setIfYDNew(String ifYDNew) {
        IfYDNew = ifYDNew;
    }

    public String getIfSystem() {
        return IfSystem;
    }

    public void setIfSystem(String ifSystem) {
        IfSystem = ifSystem;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String get手机号码1() {
        return 手机号码1;
    }

    public void set手机号码1(String 手机号码1) {
        this.手机号码1 = 手机号码1;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The twelve writes form a fixed layout. Adding a field means adding a write here and a read
     * at the same position in the Parcel constructor; for example, a field written eleventh must
     * be read eleventh.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.UserID);
        dest.writeString(this.StaffNo);
        dest.writeString(this.TypeName);
        dest.writeString(this.SysName);
        dest.writeString(this.Address);
        dest.writeString(this.DeptNo);
        dest.writeString(this.PostalCode1);
        dest.writeString(this.DeptName);
        dest.writeString(this.IfYDNew);
        dest.writeString(this.IfSystem);
        dest.writeString(this.AccessToken);
        dest.writeString(this.手机号码1);
    }

    public UserEntity() {
    }

    /**
     * Reads in write order. If the AccessToken and 手机号码1 reads were swapped, 手机号码1 would receive
     * the token value.
     */
    protected UserEntity(Parcel in) {
        this.UserID = in.readString();
        this.StaffNo = in.readString();
        this.TypeName = in.readString();
        this.SysName = in.readString();
        this.Address = in.readString();
        this.DeptNo = in.readString();
        this.PostalCode1 = in.readString();
        this.DeptName = in.readString();
        this.IfYDNew = in.readString();
        this.IfSystem = in.readString();
        this.AccessToken = in.readString();
        this.手机号码1 = in.readString();
    }

    /**
     * Parcelable requires this public static field. The framework calls createFromParcel to
     * rebuild a UserEntity and newArray to get a typed array.
     */
    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
