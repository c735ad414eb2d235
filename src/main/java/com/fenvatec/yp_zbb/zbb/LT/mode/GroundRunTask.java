/*
 * Data holder for one transfer task between an origin and a destination warehouse, with a planned
 * quantity and two flags, mirroring the sample fields listed below. Every field has a plain getter
 * and setter and no other logic, so whatever values a caller or a mapper sets are returned as is.
 * The extra checkEd flag is not in the sample and is held only in this object.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

public class GroundRunTask {

    /**
     *
     * isPdi : true
     * isShip : false
     * originWarehouseId : 0
     * originWarehouseName : string
     * destWarehouseId : 0
     * destWarehouseName : string
     * planQty : 0
     */
    private String isPdi;
    /**
     * Both flags are kept as strings, so the sample's true and false arrive as text and must be
     * compared as text, not as booleans.
     */
    private String isShip;
    /**
     * The boxed Long ids and the Integer quantity stay null until set, unlike a primitive that
     * would default to 0; unboxing a null one throws NullPointerException.
     */
    private Long originWarehouseId;
    private String originWarehouseName;
    private Long destWarehouseId;
    private String destWarehouseName;
    private Integer planQty;
    /**
     * Primitive, so it reads false until setCheckEd is called.
     */
    private boolean checkEd;

    public String getIsPdi() {
        return isPdi;
    }

    public void setIsPdi(String isPdi) {
        this.isPdi = isPdi;
    }

    public String getIsShip() {
        return isShip;
    }

    public void setIsShip(String isShip) {
        this.isShip = isShip;
    }

    public Long getOriginWarehouseId() {
        return originWarehouseId;
    }

    public void setOriginWarehouseId(Long originWarehouseId) {
        this.originWarehouseId = originWarehouseId;
    }

    public String getOriginWarehouseName() {
        return originWarehouseName;
    }

    public void setOriginWarehouseName(String originWarehouseName) {
        this.originWarehouseName = originWarehouseName;
    }

    public Long getDestWarehouseId() {
        return destWarehouseId;
    }

    public void setDestWarehouseId(Long destWarehouseId) {
        this.destWarehouseId = destWarehouseId;
    }

    public String getDestWarehouseName() {
        return destWarehouseName;
    }

    public void setDestWarehouseName(String destWarehouseName) {
        this.destWarehouseName = destWarehouseName;
    }

    public Integer getPlanQty() {
        return planQty;
    }

    public void setPlanQty(Integer planQty) {
        this.planQty = planQty;
    }

    public boolean isCheckEd() {
        return checkEd;
    }

    public void setCheckEd(boolean checkEd) {
        this.checkEd = checkEd;
    }
}
