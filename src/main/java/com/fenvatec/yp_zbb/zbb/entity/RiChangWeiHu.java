/*
 * Carries one record of thirty-one string values: StaffName, FlowStates, DocNo, DocCode, TrnDate,
 * twenty-five numbered slots CusFld_1 to CusFld_25, and Value, each with a key-name constant, a
 * getter and a setter. writeToParcel lets the base class write first and then appends the
 * thirty-one strings. The protected Parcel constructor that CREATOR calls reads them back. Because
 * a parcel is read by position, not by name, the write list and the read list must stay the same
 * length and in the same order.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class RiChangWeiHu extends BaseResultEntity<RiChangWeiHu> {
    /**
     * Each constant's value equals the name of its field; for example, CUSFLD_7 is "CusFld_7". The
     * constants start with TRNDATE, but the fields and the parcel start with StaffName, so this
     * list is no guide to parcel layout.
     */
    public static final String TRNDATE = "TrnDate";
    public static final String STAFFNAME = "StaffName";
    public static final String FLOWSTATES = "FlowStates";
    public static final String DOCNO = "DocNo";
    public static final String DOCCODE = "DocCode";
    public static final String CUSFLD_1 = "CusFld_1";
    public static final String CUSFLD_2 = "CusFld_2";
    public static final String CUSFLD_3 = "CusFld_3";
    public static final String CUSFLD_4 = "CusFld_4";
    public static final String CUSFLD_5 = "CusFld_5";
    public static final String CUSFLD_6 = "CusFld_6";
    public static final String CUSFLD_7 = "CusFld_7";
    public static final String CUSFLD_8 = "CusFld_8";
    public static final String CUSFLD_9 = "CusFld_9";
    public static final String CUSFLD_10 = "CusFld_10";
    public static final String CUSFLD_11 = "CusFld_11";
    public static final String CUSFLD_12 = "CusFld_12";
    public static final String CUSFLD_13 = "CusFld_13";
    public static final String CUSFLD_14 = "CusFld_14";
    public static final String CUSFLD_15 = "CusFld_15";
    public static final String CUSFLD_16 = "CusFld_16";
    public static final String CUSFLD_17 = "CusFld_17";
    public static final String CUSFLD_18 = "CusFld_18";
    public static final String CUSFLD_19 = "CusFld_19";
    public static final String CUSFLD_20 = "CusFld_20";
    public static final String CUSFLD_21 = "CusFld_21";
    public static final String CUSFLD_22 = "CusFld_22";
    public static final String CUSFLD_23 = "CusFld_23";
    public static final String CUSFLD_24 = "CusFld_24";
    public static final String CUSFLD_25 = "CusFld_25";
    /**
     * VALUE is the only key outside the StaffName-to-CusFld_25 block, and its field is written
     * last.
     */
    public static final String VALUE = "Value";

    /**
     * Every field is a String left null by the no-argument constructor and never parsed, trimmed
     * or checked here, so each getter returns exactly the text its setter received.
     */
    private String StaffName;
    private String FlowStates;
    private String DocNo;
    private String DocCode;
    /**
     * TrnDate is declared fifth and is also fifth in the parcel, right after DocCode.
     */
    private String TrnDate;
    /**
     * Twenty-five numbered slots follow; counting only this class's strings, CusFld_1 sits at
     * parcel position six and CusFld_25 at position thirty.
     */
    private String CusFld_1;
    private String CusFld_2;
    private String CusFld_3;
    private String CusFld_4;
    private String CusFld_5;
    private String CusFld_6;
    private String CusFld_7;
    private String CusFld_8;
    private String CusFld_9;
    private String CusFld_10;
    private String CusFld_11;
    private String CusFld_12;
    private String CusFld_13;
    private String CusFld_14;
    private String CusFld_15;
    private String CusFld_16;
    private String CusFld_17;
    private String CusFld_18;
    private String CusFld_19;
    private String CusFld_20;
    private String CusFld_21;
    private String CusFld_22;
    private String CusFld_23;
    private String CusFld_24;
    private String CusFld_25;
    private String Value;

    /**
     * Creates an empty record for callers that fill its fields through setters.
     */
    public RiChangWeiHu() {
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        // The parameter differs from the field only in the case of its first letter, so the bare
        // name assigns the field; the same holds for every setter in this class.
        StaffName = staffName;
    }

    public String getFlowStates() {
        return FlowStates;
    }

    public void setFlowStates(String flowStates) {
        FlowStates = flowStates;
    }

    public String getDocNo() {
        return DocNo;
    }

    public void setDocNo(String docNo) {
        DocNo = docNo;
    }

    public String getDocCode() {
        return DocCode;
    }

    public void setDocCode(String docCode) {
        DocCode = docCode;
    }

    public String getTrnDate() {
        return TrnDate;
    }

    public void setTrnDate(String trnDate) {
        TrnDate = trnDate;
    }

    public String getCusFld_1() {
        return CusFld_1;
    }

    public void setCusFld_1(String cusFld_1) {
        CusFld_1 = cusFld_1;
    }

    public String getCusFld_2() {
        return CusFld_2;
    }

    public void setCusFld_2(String cusFld_2) {
        CusFld_2 = cusFld_2;
    }

    public String getCusFld_3() {
        return CusFld_3;
    }

    public void setCusFld_3(String cusFld_3) {
        CusFld_3 = cusFld_3;
    }

    public String getCusFld_4() {
        return CusFld_4;
    }

    public void setCusFld_4(String cusFld_4) {
        CusFld_4 = cusFld_4;
    }

    public String getCusFld_5() {
        return CusFld_5;
    }

    public void setCusFld_5(String cusFld_5) {
        CusFld_5 = cusFld_5;
    }

    public String getCusFld_6() {
        return CusFld_6;
    }

    public void setCusFld_6(String cusFld_6) {
        CusFld_6 = cusFld_6;
    }

    public String getCusFld_7() {
        return CusFld_7;
    }

    public void setCusFld_7(String cusFld_7) {
        CusFld_7 = cusFld_7;
    }

    public String getCusFld_8() {
        return CusFld_8;
    }

    public void setCusFld_8(String cusFld_8) {
        CusFld_8 = cusFld_8;
    }

    public String getCusFld_9() {
        return CusFld_9;
    }

    public void setCusFld_9(String cusFld_9) {
        CusFld_9 = cusFld_9;
    }

    public String getCusFld_10() {
        return CusFld_10;
    }

    public void setCusFld_10(String cusFld_10) {
        CusFld_10 = cusFld_10;
    }

    public String getCusFld_11() {
        return CusFld_11;
    }

    public void setCusFld_11(String cusFld_11) {
        CusFld_11 = cusFld_11;
    }

    public String getCusFld_12() {
        return CusFld_12;
    }

    public void setCusFld_12(String cusFld_12) {
        CusFld_12 = cusFld_12;
    }

    public String getCusFld_13() {
        return CusFld_13;
    }

    public void setCusFld_13(String cusFld_13) {
        CusFld_13 = cusFld_13;
    }

    public String getCusFld_14() {
        return CusFld_14;
    }

    public void setCusFld_14(String cusFld_14) {
        CusFld_14 = cusFld_14;
    }

    public String getCusFld_15() {
        return CusFld_15;
    }

    public void setCusFld_15(String cusFld_15) {
        CusFld_15 = cusFld_15;
    }

    public String getCusFld_16() {
        return CusFld_16;
    }

    public void setCusFld_16(String cusFld_16) {
        CusFld_16 = cusFld_16;
    }

    public String getCusFld_17() {
        return CusFld_17;
    }

    public void setCusFld_17(String cusFld_17) {
        CusFld_17 = cusFld_17;
    }

    public String getCusFld_18() {
        return CusFld_18;
    }

    public void setCusFld_18(String cusFld_18) {
        CusFld_18 = cusFld_18;
    }

    public String getCusFld_19() {
        return CusFld_19;
    }

    public void setCusFld_19(String cusFld_19) {
        CusFld_19 = cusFld_19;
    }

    public String getCusFld_20() {
        return CusFld_20;
    }

    public void setCusFld_20(String cusFld_20) {
        CusFld_20 = cusFld_20;
    }

    public String getCusFld_21() {
        return CusFld_21;
    }

    public void setCusFld_21(String cusFld_21) {
        CusFld_21 = cusFld_21;
    }

    public String getCusFld_22() {
        return CusFld_22;
    }

    public void setCusFld_22(String cusFld_22) {
        CusFld_22 = cusFld_22;
    }

    public String getCusFld_23() {
        return CusFld_23;
    }

    public void setCusFld_23(String cusFld_23) {
        CusFld_23 = cusFld_23;
    }

    public String getCusFld_24() {
        return CusFld_24;
    }

    public void setCusFld_24(String cusFld_24) {
        CusFld_24 = cusFld_24;
    }

    public String getCusFld_25() {
        return CusFld_25;
    }

    public void setCusFld_25(String cusFld_25) {
        CusFld_25 = cusFld_25;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, so its data comes before the thirty-one strings below.
        super.writeToParcel(dest, flags);
        // The write order is StaffName, FlowStates, DocNo, DocCode, TrnDate, CusFld_1 through
        // CusFld_25, then Value; writeString accepts null, so unset fields need no check.
        dest.writeString(StaffName);
        dest.writeString(FlowStates);
        dest.writeString(DocNo);
        dest.writeString(DocCode);
        dest.writeString(TrnDate);
        // The numbered slots go out in ascending order; inserting a new field inside this run
        // moves every later slot by one position, and the constructor must mirror that change.
        dest.writeString(CusFld_1);
        dest.writeString(CusFld_2);
        dest.writeString(CusFld_3);
        dest.writeString(CusFld_4);
        dest.writeString(CusFld_5);
        dest.writeString(CusFld_6);
        dest.writeString(CusFld_7);
        dest.writeString(CusFld_8);
        dest.writeString(CusFld_9);
        dest.writeString(CusFld_10);
        dest.writeString(CusFld_11);
        dest.writeString(CusFld_12);
        dest.writeString(CusFld_13);
        dest.writeString(CusFld_14);
        dest.writeString(CusFld_15);
        dest.writeString(CusFld_16);
        dest.writeString(CusFld_17);
        dest.writeString(CusFld_18);
        dest.writeString(CusFld_19);
        dest.writeString(CusFld_20);
        dest.writeString(CusFld_21);
        dest.writeString(CusFld_22);
        dest.writeString(CusFld_23);
        dest.writeString(CusFld_24);
        dest.writeString(CusFld_25);
        // Value is the thirty-first and last string; a new field appended after it leaves every
        // earlier position unchanged.
        dest.writeString(Value);
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances. createFromParcel passes
     * the parcel to the protected constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<RiChangWeiHu> CREATOR = new Parcelable.Creator<RiChangWeiHu>() {
        @Override
        public RiChangWeiHu createFromParcel(Parcel source) {
            return new RiChangWeiHu(source);
        }

        @Override
        public RiChangWeiHu[] newArray(int size) {
            return new RiChangWeiHu[size];
        }
    };

    protected RiChangWeiHu(Parcel in) {
        // Each readString consumes the next string in the parcel, so this list must match
        // writeToParcel position for position. For example, if the FlowStates read were dropped,
        // FlowStates would stay null and DocNo would receive the string written for FlowStates,
        // with every later field shifted one place.
        StaffName=in.readString();
        FlowStates = in.readString();
        DocNo = in.readString();
        DocCode = in.readString();
        TrnDate = in.readString();
        // The twenty-five numbered reads run in the same ascending order as the writes.
        CusFld_1 = in.readString();
        CusFld_2 = in.readString();
        CusFld_3 = in.readString();
        CusFld_4 = in.readString();
        CusFld_5 = in.readString();
        CusFld_6 = in.readString();
        CusFld_7 = in.readString();
        CusFld_8 = in.readString();
        CusFld_9 = in.readString();
        CusFld_10 = in.readString();
        CusFld_11 = in.readString();
        CusFld_12 = in.readString();
        CusFld_13 = in.readString();
        CusFld_14 = in.readString();
        CusFld_15 = in.readString();
        CusFld_16 = in.readString();
        CusFld_17 = in.readString();
        CusFld_18 = in.readString();
        CusFld_19 = in.readString();
        CusFld_20 = in.readString();
        CusFld_21 = in.readString();
        CusFld_22 = in.readString();
        CusFld_23 = in.readString();
        CusFld_24 = in.readString();
        CusFld_25 = in.readString();
        // This last read pairs with the last write, of Value.
        Value = in.readString();
    }
}
