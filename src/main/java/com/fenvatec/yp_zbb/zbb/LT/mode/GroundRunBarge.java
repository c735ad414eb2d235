/*
 * Ground-run barge task returned after taking an order. The app has no setters for any field, and
 * the status is kept as text.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 地跑任务（接单后服务器返回的驳运任务）
 */
public class GroundRunBarge {

    /**
     * A boxed Integer, unlike the int ids in OutOfStoreBean and ShortBargeBean. It stays null when
     * the response has no id, and unboxing it then throws.
     */
    private Integer id;
    private String vin;
    private String planType;
    /**
     * Text rather than a boolean, so callers compare its string value.
     */
    private String isPid;
    private String whName;
    private String srcBin;
    private String destBin;
    private String destName;
    private String destWhName;
    private String remarkBin;
    private String status;

    public Integer getId() {
        return id;
    }

    public String getVin() {
        return vin;
    }

    public String getPlanType() {
        return planType;
    }

    public String getIsPid() {
        return isPid;
    }

    public String getWhName() {
        return whName;
    }

    public String getSrcBin() {
        return srcBin;
    }

    public String getDestBin() {
        return destBin;
    }

    public String getDestName() {
        return destName;
    }

    public String getDestWhName() {
        return destWhName;
    }

    public String getRemarkBin() {
        return remarkBin;
    }

    public String getStatus() {
        return status;
    }
}
