/*
 * Barge task for outbound, move or PDI work, returned after taking an order. It carries the
 * vehicle, model, warehouse, source and destination bins, and a remark bin. id and vin can also be
 * set locally; the other fields are read-only.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 驳运任务：出库、移位、PDI 接单后服务器返回
 */
public class OutOfStoreBean {

    private int id;
    private String vin;
    private String modelName;
    private String isPid;
    private String whName;
    private String srcBin;
    private String destBin;
    private String destWhName;
    private String remarkBin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getModelName() {
        return modelName;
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

    public String getRemarkBin() {
        return remarkBin;
    }
}
