/*
 * Carries four string values, each with a matching key-name constant, and lets them travel between
 * Android components as a Parcelable. writeToParcel writes the base-class data and then the four
 * strings. The Parcel constructor behind CREATOR reads the strings back in the same order.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class Image_ZDY extends BaseResultEntity<Image_ZDY> {
    public static final String T_NAMO = "T_Namo";
    public static final String T_ZFL = "T_Zfl";
    public static final String T_XUHAO = "T_xuhao";
    public static final String T_XIANSHI = "T_xianshi";

    private String T_Namo;
    private String T_Zfl;
    private String T_xuhao;
    private String T_xianshi;

    public Image_ZDY() {
    }

    public String getT_Namo() {
        return T_Namo;
    }

    public void setT_Namo(String t_Namo) {
        // The parameter differs from the field only in case, so the bare name on the left assigns
        // the field.
        T_Namo = t_Namo;
    }

    public String getT_Zfl() {
        return T_Zfl;
    }

    public void setT_Zfl(String t_Zfl) {
        T_Zfl = t_Zfl;
    }

    public String getT_xuhao() {
        return T_xuhao;
    }

    public void setT_xuhao(String t_xuhao) {
        T_xuhao = t_xuhao;
    }

    public String getT_xianshi() {
        return T_xianshi;
    }

    public void setT_xianshi(String t_xianshi) {
        T_xianshi = t_xianshi;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here (T_Namo, T_Zfl, T_xuhao, T_xianshi) is the order the Parcel constructor
        // reads in, so both must change together.
        dest.writeString(T_Namo);
        dest.writeString(T_Zfl);
        dest.writeString(T_xuhao);
        dest.writeString(T_xianshi);
    }

    public static final Parcelable.Creator<Image_ZDY> CREATOR = new Parcelable.Creator<Image_ZDY>() {
        @Override
        public Image_ZDY createFromParcel(Parcel source) {
            return new Image_ZDY(source);
        }

        @Override
        public Image_ZDY[] newArray(int size) {
            return new Image_ZDY[size];
        }
    };

    protected Image_ZDY(Parcel in) {
        T_Namo = in.readString();
        T_Zfl = in.readString();
        T_xuhao = in.readString();
        T_xianshi = in.readString();
    }
}
