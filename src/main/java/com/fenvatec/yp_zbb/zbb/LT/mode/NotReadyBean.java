/*
 * One not-ready vehicle: VIN, plan type, plan status and loading time, all kept as read-only text.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 未备车明细（queryNotReadyCarDetail 返回）
 */
public class NotReadyBean {

    private String vin;
    private String planType;
    private String planStatus;
    private String loadingTime;

    public String getVin() {
        return vin;
    }

    public String getPlanType() {
        return planType;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public String getLoadingTime() {
        return loadingTime;
    }
}
