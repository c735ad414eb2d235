/*
 * Count-plan entry. The id, the vehicle and its planned bin are read-only, while area, aone and
 * location can be set locally on the same object.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 盘点计划：车辆和计划库位（countPlanQuery 返回）
 */
public class InventoryBean {

    private int id;
    private String vin;
    private String binName;
    private String area;
    private String aone;
    private String location;

    public int getId() {
        return id;
    }

    public String getVin() {
        return vin;
    }

    public String getBinName() {
        return binName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAone() {
        return aone;
    }

    public void setAone(String aone) {
        this.aone = aone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
