/*
 * Carries one row of five string values: a document number, a sequence number and three CusFld_D
 * fields. It makes them Parcelable so they can be written to an Android Parcel and rebuilt from
 * one. writeToParcel writes the base class data first and then the five strings in declaration
 * order. The protected Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order. Any value may be null, since Parcel.writeString and readString carry
 * null through.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class TiaoZhuan_TS extends BaseResultEntity<TiaoZhuan_TS> {

    /**
     * Key names spelled as in the data; the class never reads these constants, so renaming a field
     * does not change them, and the reverse also holds.
     */
    public static final String SEQNO = "SeqNo";
    public static final String CUSFLD_D_1 = "CusFld_D_1";
    public static final String CUSFLD_D_2 = "CusFld_D_2";
    public static final String DOCNO = "DocNo";
    public static final String CUSFLD_D_3 = "CusFld_D_3";

    private String DocNo;
    private String SeqNo;
    private String CusFld_D_1;
    private String CusFld_D_2;
    private String CusFld_D_3;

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the layout: DocNo, SeqNo, then CusFld_D_1 to 3. A new field must take the
     * same position in the Parcel constructor as it does here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.DocNo);
        dest.writeString(this.SeqNo);
        dest.writeString(this.CusFld_D_1);
        dest.writeString(this.CusFld_D_2);
        dest.writeString(this.CusFld_D_3);
    }

    public TiaoZhuan_TS() {
    }

    /**
     * Rebuilds an instance field by field; reading one string too few or too many moves every
     * later value into the wrong field. For example, dropping the SeqNo read would put
     * CusFld_D_1's value into SeqNo.
     */
    protected TiaoZhuan_TS(Parcel in) {
        this.DocNo = in.readString();
        this.SeqNo = in.readString();
        this.CusFld_D_1 = in.readString();
        this.CusFld_D_2 = in.readString();
        this.CusFld_D_3 = in.readString();
    }

    /**
     * Required by the Parcelable contract; newArray only allocates a null-filled array of the
     * given size.
     */
    public static final Parcelable.Creator<TiaoZhuan_TS> CREATOR = new Parcelable.Creator<TiaoZhuan_TS>() {
        @Override
        public TiaoZhuan_TS createFromParcel(Parcel source) {
            return new TiaoZhuan_TS(source);
        }

        @Override
        public TiaoZhuan_TS[] newArray(int size) {
            return new TiaoZhuan_TS[size];
        }
    };
}
