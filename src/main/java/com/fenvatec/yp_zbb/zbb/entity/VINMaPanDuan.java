/*
 * Holds seven string values for one VIN code and moves them through an Android Parcel. Besides the
 * VIN code they are a reservoir area, a library road, a storehouse, a target reservoir area and
 * two CusFld values. writeToParcel writes the base class data and then the seven strings, and
 * CREATOR passes a Parcel to the protected constructor, which reads them back in the same order.
 * Of the custom fields only CusFld_1 and CusFld_3 exist; there is no CusFld_2.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class VINMaPanDuan extends BaseResultEntity<VINMaPanDuan> {

    /**
     * Key spellings that match the field names exactly; this class never reads them.
     */
    public static final String VINCODE = "VINCode";
    public static final String RESERVOIRAREA = "ReservoirArea";
    public static final String LIBRARYROAD = "LibraryRoad";
    public static final String STOREHOUSE = "Storehouse";
    public static final String TARGETRESERVOIRAREA = "TargetReservoirArea";
    public static final String CUSFLD_1 = "CusFld_1";
    public static final String CUSFLD_3 = "CusFld_3";

    private String VINCode;
    private String ReservoirArea;
    private String LibraryRoad;
    private String Storehouse;
    /**
     * Stored apart from ReservoirArea, so the two may hold different values on one object.
     */
    private String TargetReservoirArea;
    private String CusFld_1;
    private String CusFld_3;

    public String getVINCode() {
        return VINCode;
    }

    public void setVINCode(String VINCode) {
        this.VINCode = VINCode;
    }

    public String getReservoirArea() {
        return ReservoirArea;
    }

    public void setReservoirArea(String reservoirArea) {
        ReservoirArea = reservoirArea;
    }

    public String getLibraryRoad() {
        return LibraryRoad;
    }

    public void setLibraryRoad(String libraryRoad) {
        LibraryRoad = libraryRoad;
    }

    public String getStorehouse() {
        return Storehouse;
    }

    public void setStorehouse(String storehouse) {
        Storehouse = storehouse;
    }

    public String getTargetReservoirArea() {
        return TargetReservoirArea;
    }

    public void setTargetReservoirArea(String targetReservoirArea) {
        TargetReservoirArea = targetReservoirArea;
    }

    public String getCusFld_1() {
        return CusFld_1;
    }

    public void setCusFld_1(String cusFld_1) {
        CusFld_1 = cusFld_1;
    }

    public String getCusFld_3() {
        return CusFld_3;
    }

    public void setCusFld_3(String cusFld_3) {
        CusFld_3 = cusFld_3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Position matters: VINCode comes first after the base data and CusFld_3 last. A field added
     * between them moves every later read unless the constructor changes in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.VINCode);
        dest.writeString(this.ReservoirArea);
        dest.writeString(this.LibraryRoad);
        dest.writeString(this.Storehouse);
        dest.writeString(this.TargetReservoirArea);
        dest.writeString(this.CusFld_1);
        dest.writeString(this.CusFld_3);
    }

    public VINMaPanDuan() {
    }

    /**
     * Seven reads mirror the seven writes. Reading only the first six would leave CusFld_3 null
     * and one string unread in the Parcel.
     */
    protected VINMaPanDuan(Parcel in) {
        this.VINCode = in.readString();
        this.ReservoirArea = in.readString();
        this.LibraryRoad = in.readString();
        this.Storehouse = in.readString();
        this.TargetReservoirArea = in.readString();
        this.CusFld_1 = in.readString();
        this.CusFld_3 = in.readString();
    }

    /**
     * Needed for Parcelable; newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<VINMaPanDuan> CREATOR = new Parcelable.Creator<VINMaPanDuan>() {
        @Override
        public VINMaPanDuan createFromParcel(Parcel source) {
            return new VINMaPanDuan(source);
        }

        @Override
        public VINMaPanDuan[] newArray(int size) {
            return new VINMaPanDuan[size];
        }
    };
}
