/*
 * One counterflow short-barge task: id, vehicle, plan type, warehouse, and source and destination
 * bins, all read-only. Unlike OutOfStoreBean, it has no model name and no remark bin.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 对流短驳任务
 */
public class ShortBargeBean {

    private int id;
    private String vin;
    private String planType;
    private String isPid;
    private String whName;
    private String srcBin;
    private String destBin;
    private String destWhName;

    public int getId() {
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

    public String getDestWhName() {
        return destWhName;
    }
}
