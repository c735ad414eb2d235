/*
 * Barge plan with a plan type code and its display name, plus source and destination zones, each
 * as an id and a name. All values are read-only.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 柳州驳运计划（findBargePlan 返回）
 */
public class LiuZhouShorBargeBean {

    private int id;
    private String vin;
    private String planType;
    private String planTypeName;
    /**
     * Zone ids are ints, so an absent id reads as 0 rather than null.
     */
    private int srcZoneId;
    private String srcZoneName;
    private int destZoneId;
    private String destZoneName;

    public int getId() {
        return id;
    }

    public String getVin() {
        return vin;
    }

    public String getPlanType() {
        return planType;
    }

    public String getPlanTypeName() {
        return planTypeName;
    }

    public int getSrcZoneId() {
        return srcZoneId;
    }

    public String getSrcZoneName() {
        return srcZoneName;
    }

    public int getDestZoneId() {
        return destZoneId;
    }

    public String getDestZoneName() {
        return destZoneName;
    }
}
