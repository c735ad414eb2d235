/*
 * Holds three strings, FilePath, FileName and TrnDate, with key-name constants and accessors. It
 * parcels them in that order after the base-class data, and the protected constructor used by
 * CREATOR reads them back in the same order.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class ShouYeGunDongTu extends BaseResultEntity<ShouYeGunDongTu> {
    public static final String FILEPATH = "FilePath";
    public static final String FILENAME = "FileName";
    public static final String TRNDATE = "TrnDate";

    /**
     * All three values, TrnDate included, are kept as plain strings that nothing here parses or
     * validates, and each is null until set.
     */
    private String FilePath;
    private String FileName;
    private String TrnDate;

    public ShouYeGunDongTu() {
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getTrnDate() {
        return TrnDate;
    }

    public void setTrnDate(String trnDate) {
        TrnDate = trnDate;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(FilePath);
        dest.writeString(FileName);
        dest.writeString(TrnDate);
    }

    public static final Parcelable.Creator<ShouYeGunDongTu> CREATOR = new Parcelable.Creator<ShouYeGunDongTu>() {
        @Override
        public ShouYeGunDongTu createFromParcel(Parcel source) {
            return new ShouYeGunDongTu(source);
        }

        @Override
        public ShouYeGunDongTu[] newArray(int size) {
            // newArray only allocates; its slots stay null until filled.
            return new ShouYeGunDongTu[size];
        }
    };

    protected ShouYeGunDongTu(Parcel in) {
        FilePath = in.readString();
        FileName = in.readString();
        TrnDate = in.readString();
    }
}
