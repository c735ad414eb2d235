/*
 * One barge record for the history query and for short-barge exceptions. It holds the VIN, plan
 * type, start and end times as text, source and destination warehouses, and the updater's account
 * and nickname. All values are read-only.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 驳运记录：操作记录查询和短驳异常数据
 */
public class SelectExceptionBean {

    private String vin;
    private String planType;
    private String startTime;
    private String endingTime;
    private String srcWhName;
    private String destWhName;
    private String updateBy;
    private String updateNickName;

    public String getVin() {
        return vin;
    }

    public String getPlanType() {
        return planType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndingTime() {
        return endingTime;
    }

    public String getSrcWhName() {
        return srcWhName;
    }

    public String getDestWhName() {
        return destWhName;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateNickName() {
        return updateNickName;
    }
}
