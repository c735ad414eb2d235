/*
 * Holds four strings with key-name constants and one getter and setter for each. It supports
 * Android parcelling: writeToParcel puts the base-class data first and then DocNo, SeqNo,
 * CusFld_D_1 and CusFld_D_2. The protected Parcel constructor, created through CREATOR, reads them
 * back in the same sequence.
 */
package com.fenvatec.yp_zbb.zbb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;

public class KuQvWeiZhi extends BaseResultEntity<KuQvWeiZhi> {
    public static final String DOCNO = "DocNo";
    public static final String SEQNO = "SeqNo";
    public static final String CUSFLD_D_1 = "CusFld_D_1";
    public static final String CUSFLD_D_2 = "CusFld_D_2";

    /**
     * All four fields are null after the no-argument constructor until a setter assigns them.
     */
    private String DocNo;
    private String SeqNo;
    private String CusFld_D_1;
    private String CusFld_D_2;

    public KuQvWeiZhi() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, so its data comes before these four strings in the parcel.
        super.writeToParcel(dest, flags);
        dest.writeString(DocNo);
        dest.writeString(SeqNo);
        dest.writeString(CusFld_D_1);
        dest.writeString(CusFld_D_2);
    }

    public static final Parcelable.Creator<KuQvWeiZhi> CREATOR = new Parcelable.Creator<KuQvWeiZhi>() {
        @Override
        public KuQvWeiZhi createFromParcel(Parcel source) {
            return new KuQvWeiZhi(source);
        }

        @Override
        public KuQvWeiZhi[] newArray(int size) {
            return new KuQvWeiZhi[size];
        }
    };

    protected KuQvWeiZhi(Parcel in) {
        // Reads must mirror the write order exactly; reading SeqNo first, for instance, would swap
        // the DocNo and SeqNo values.
        DocNo = in.readString();
        SeqNo = in.readString();
        CusFld_D_1 = in.readString();
        CusFld_D_2 = in.readString();
    }
}
