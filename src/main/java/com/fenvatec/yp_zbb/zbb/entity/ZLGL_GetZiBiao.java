/*
 * Holds one row of string values: a document number, a sequence number and eleven CusFld_D fields
 * numbered 1 to 11. It makes them Parcelable. writeToParcel writes the base class data and then
 * all thirteen strings, DocNo and SeqNo first and then the custom fields in rising number. The
 * protected constructor, reached through CREATOR, reads them back in that same order. Every value
 * stays a String, so null, empty or non-numeric values pass through unchanged.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class ZLGL_GetZiBiao extends BaseResultEntity<ZLGL_GetZiBiao> {

    /**
     * Key names for all thirteen values. SEQNO is declared before DOCNO here, while the fields and
     * the parcel order put DocNo first, so the order of the constants says nothing about the
     * layout.
     */
    public static final String SEQNO = "SeqNo";
    public static final String DOCNO = "DocNo";
    public static final String CUSFLD_D_1 = "CusFld_D_1";
    public static final String CUSFLD_D_2 = "CusFld_D_2";
    public static final String CUSFLD_D_3 = "CusFld_D_3";
    public static final String CUSFLD_D_4 = "CusFld_D_4";
    public static final String CUSFLD_D_5 = "CusFld_D_5";
    public static final String CUSFLD_D_6 = "CusFld_D_6";
    public static final String CUSFLD_D_7 = "CusFld_D_7";
    public static final String CUSFLD_D_8 = "CusFld_D_8";
    public static final String CUSFLD_D_9 = "CusFld_D_9";
    public static final String CUSFLD_D_10 = "CusFld_D_10";
    public static final String CUSFLD_D_11 = "CusFld_D_11";

    /**
     * Field order matches the parcel layout below: DocNo, SeqNo, then CusFld_D_1 through
     * CusFld_D_11.
     */
    private String DocNo;
    private String SeqNo;
    private String CusFld_D_1;
    private String CusFld_D_2;
    private String CusFld_D_3;
    private String CusFld_D_4;
    private String CusFld_D_5;
    private String CusFld_D_6;
    private String CusFld_D_7;
    private String CusFld_D_8;
    private String CusFld_D_9;
    private String CusFld_D_10;
    private String CusFld_D_11;

    public String getDocNo() {
        return DocNo;
    }

    public void setDocNo(String docNo) {
        DocNo = docNo;
    }

    public String getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(String seqNo) {
        SeqNo = seqNo;
    }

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

    public String getCusFld_D_6() {
        return CusFld_D_6;
    }

    public void setCusFld_D_6(String cusFld_D_6) {
        CusFld_D_6 = cusFld_D_6;
    }

    public String getCusFld_D_7() {
        return CusFld_D_7;
    }

    public void setCusFld_D_7(String cusFld_D_7) {
        CusFld_D_7 = cusFld_D_7;
    }

    public String getCusFld_D_8() {
        return CusFld_D_8;
    }

    public void setCusFld_D_8(String cusFld_D_8) {
        CusFld_D_8 = cusFld_D_8;
    }

    public String getCusFld_D_9() {
        return CusFld_D_9;
    }

    public void setCusFld_D_9(String cusFld_D_9) {
        CusFld_D_9 = cusFld_D_9;
    }

    public String getCusFld_D_10() {
        return CusFld_D_10;
    }

    public void setCusFld_D_10(String cusFld_D_10) {
        CusFld_D_10 = cusFld_D_10;
    }

    public String getCusFld_D_11() {
        return CusFld_D_11;
    }

    public void setCusFld_D_11(String cusFld_D_11) {
        CusFld_D_11 = cusFld_D_11;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes thirteen strings after the base data. With eleven numbered fields an index slip is
     * easy to make: writing CusFld_D_10 in place of CusFld_D_11 would bring CusFld_D_11 back
     * holding CusFld_D_10's value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.DocNo);
        dest.writeString(this.SeqNo);
        dest.writeString(this.CusFld_D_1);
        dest.writeString(this.CusFld_D_2);
        dest.writeString(this.CusFld_D_3);
        dest.writeString(this.CusFld_D_4);
        dest.writeString(this.CusFld_D_5);
        dest.writeString(this.CusFld_D_6);
        dest.writeString(this.CusFld_D_7);
        dest.writeString(this.CusFld_D_8);
        dest.writeString(this.CusFld_D_9);
        dest.writeString(this.CusFld_D_10);
        dest.writeString(this.CusFld_D_11);
    }

    public ZLGL_GetZiBiao() {
    }

    /**
     * Reads the thirteen strings in write order. Since all are Strings, a wrongly ordered read
     * raises no error at runtime and only moves one field's value into another. For example,
     * swapping the CusFld_D_1 and CusFld_D_2 reads swaps those two values on the rebuilt object.
     */
    protected ZLGL_GetZiBiao(Parcel in) {
        this.DocNo = in.readString();
        this.SeqNo = in.readString();
        this.CusFld_D_1 = in.readString();
        this.CusFld_D_2 = in.readString();
        this.CusFld_D_3 = in.readString();
        this.CusFld_D_4 = in.readString();
        this.CusFld_D_5 = in.readString();
        this.CusFld_D_6 = in.readString();
        this.CusFld_D_7 = in.readString();
        this.CusFld_D_8 = in.readString();
        this.CusFld_D_9 = in.readString();
        this.CusFld_D_10 = in.readString();
        this.CusFld_D_11 = in.readString();
    }

    /**
     * Public static CREATOR required by Parcelable. createFromParcel delegates to the protected
     * constructor, and newArray allocates a null-filled array.
     */
    public static final Parcelable.Creator<ZLGL_GetZiBiao> CREATOR = new Parcelable.Creator<ZLGL_GetZiBiao>() {
        @Override
        public ZLGL_GetZiBiao createFromParcel(Parcel source) {
            return new ZLGL_GetZiBiao(source);
        }

        @Override
        public ZLGL_GetZiBiao[] newArray(int size) {
            return new ZLGL_GetZiBiao[size];
        }
    };
}
