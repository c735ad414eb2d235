/*
 * Response holder that a request's results(String) fills and the senders inspect. respMessage
 * decides success or failure, and the list fields carry the payload rows typed as T. The
 * single-result getters take the first element of a list and also store it in a field, so later
 * calls see what an earlier getter stored. The string constants are key names for parts of a
 * response. Parcelable is implemented without writing any fields.
 */
package com.fenvatec.yp_zbb.zbb.request;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.util.List;

public class BaseResultEntity<T> implements IResultEntity {
    /**
     * Key names that match response fields; this class does not read them itself.
     */
    public static final String STATUS = "status";
    public static final String RESPRESULT0 = "respResult0"; // 主表数据
    public static final String RESPRESULTMAIN = "respResultMain"; // 待办流程主表
    public static final String RESPRESULTCOLUMNSNAME = "respResultColumnsName"; // 列名
    public static final String RESPRESULTCOLUMNSNAME2 = "respResultColumnsName2"; // 列名2
    public static final String RESPRESULTBINDGROUP = "respResultBindGroup"; // 组件数据
    public static final String RESPRESULTBINDACCESSORY = "respResultBindAccessory"; // 附件数据
    public static final String RESPRESULTIFUPFILE = "respResultIfUpfile";
    public static final String RESPRESULTBINDVISIT = "respResultBindVisit"; // 消息提醒等
    public static final String RESPRESULTBINDCOMMENT = "respResultBindComment"; // 评论
    public static final String RESP_RESULT = "respResult";
    public static final String RESP_RESULTONE = "respResult1";
    public static final String RESP_RESULT2 = "respResult2";
    public static final String RESP_MESSAGE = "respMessage";
    public static final String RESPRESULTCON = "respResultCon";
    public static final String RESPRESULTBINDSTAFF = "respResultBindStaff";
    public static final String RESPRESULTDDLFLD = "respResultDDLFld";//组件数据
    /**
     * 外层
     */
    private String status;

    /**
     * 里层
     */
    @Expose
    private String respMessage;
    @Expose
    private List<T> respResult; // 通用
    private List<T> respResult1; // 通用1
    private List<T> respResult2; // 通用2
    private List<T> respResultCon; // 通用

    private List<T> otherList; // 附加数据
    /**
     * Filled by the getters below as well as by their setters; respSingResult1 is written by two
     * different getters.
     */
    private T respSingResult;
    private T respSingResult1;

    public List<T> getRespResultCon() {
        return respResultCon;
    }

    public void setRespResultCon(List<T> respResultCon) {
        this.respResultCon = respResultCon;
    }

    public List<T> getRespResult2() {
        return respResult2;
    }

    public void setRespResult2(List<T> repspResult2) {
        this.respResult2 = repspResult2;
    }

    public T getRespSingResult() {
        // If ValidateUtil.isNull accepts the list and it has at least one element, the first
        // element is stored in respSingResult and returned; otherwise null is returned and the
        // stored value stays as it was.
        if (!ValidateUtil.isNull(respResult) && respResult.size() > 0)
            respSingResult = respResult.get(0);
        else
            return null;
        return respSingResult;
    }

    public T getRespSingResult2() {
        // Same pattern on respResult2, but it stores into respSingResult1, which
        // getRespSingResultone also writes, so whichever ran last decides what that field holds.
        if (!ValidateUtil.isNull(respResult2) && respResult2.size() > 0)
            respSingResult1 = respResult2.get(0);
        else
            return null;
        return respSingResult1;
    }

    public T getRespSingResultone() {
        if (!ValidateUtil.isNull(respResult1) && respResult1.size() > 0)
            respSingResult1 = respResult1.get(0);
        else
            return null;
        return respSingResult1;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }

    public List<T> getRespResult() {
        return respResult;
    }

    public void setRespResult(List<T> respResult) {
        this.respResult = respResult;
    }

    public void setRespSingResult(T respSingResult) {
        this.respSingResult = respSingResult;
    }

    /**
     * Sets the field that getRespSingResultone and getRespSingResult2 overwrite on their next call
     * that finds a first element.
     */
    public void setRespSingResultone(T respSingResult) {
        this.respSingResult1 = respSingResult;
    }

    public List<T> getRespResult1() {
        return respResult1;
    }

    public void setRespResult1(List<T> repspResult1) {
        this.respResult1 = repspResult1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so an instance sent through a Parcel carries none of its data;
     * describeContents reports no special objects.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    /**
     * Returns respSingResult, not otherList: null until getRespSingResult or setRespSingResult has
     * stored a value.
     */
    public T getRespOtherResult() {
        return respSingResult;
    }

    public List<T> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<T> otherList) {
        this.otherList = otherList;
    }
}
