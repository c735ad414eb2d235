/*
 * Vehicle found by the quality record query, with brand, model, manufacturer and warehouse name.
 * Every field has a setter, so callers can build or adjust one locally. It shares vin, brand,
 * modelName and manufacturer with MassInfoCommitBean, whose warehouse field is named wh instead.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 质检查询到的车辆（qualityRecordQuery 返回）
 */
public class MassSelectVinBean {

    private int id;
    private String vin;
    private String brand;
    private String modelName;
    private String manufacturer;
    private String whName;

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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getWhName() {
        return whName;
    }

    public void setWhName(String whName) {
        this.whName = whName;
    }
}
