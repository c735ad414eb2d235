/*
 * Quality-check entry held in memory and saved as a draft. Every field has a getter and a setter,
 * so the entry can be filled step by step and restored. images uses the same LocalMedia type as
 * the photo grid's list, so one list can serve both.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

import com.luck.picture.lib.entity.LocalMedia;
import java.util.List;

/**
 * 收车质检录入的内容，也作为草稿保存
 */
public class MassInfoCommitBean {

    private String vin;
    private String brand;
    /**
     * An int, so an unset plan id reads as 0 and cannot be told apart from an id of 0.
     */
    private int shippingPlanId;
    private String modelName;
    private String manufacturer;
    private String wh;
    /**
     * Holds the list reference as given, so edits to that list after setImages show through here
     * too.
     */
    private List<LocalMedia> images;
    private String remark;
    private String responsibleParty;
    /**
     * Kept as text, so its format is whatever the caller writes.
     */
    private String happenDate;
    /**
     * quailtyLink and entryPurpose are ints, so a draft that never set them carries 0.
     */
    private int quailtyLink;
    private int entryPurpose;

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

    public int getShippingPlanId() {
        return shippingPlanId;
    }

    public void setShippingPlanId(int shippingPlanId) {
        this.shippingPlanId = shippingPlanId;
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

    public String getWh() {
        return wh;
    }

    public void setWh(String wh) {
        this.wh = wh;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResponsibleParty() {
        return responsibleParty;
    }

    public void setResponsibleParty(String responsibleParty) {
        this.responsibleParty = responsibleParty;
    }

    public String getHappenDate() {
        return happenDate;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }

    public int getQuailtyLink() {
        return quailtyLink;
    }

    public void setQuailtyLink(int quailtyLink) {
        this.quailtyLink = quailtyLink;
    }

    public int getEntryPurpose() {
        return entryPurpose;
    }

    public void setEntryPurpose(int entryPurpose) {
        this.entryPurpose = entryPurpose;
    }
}
