/*
 * Plain data holder for one centre: its display name, its numeric id and the warehouses under it,
 * each warehouse an id plus a name. The sample in the field comment shows the JSON shape these
 * fields line up with. Nothing here parses, checks or fills in defaults.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

import java.util.List;

public class CenterOprateBean {

    /**
     * centerOprate : 微分点
     * warehouseBeans : [{"warehouseId":1,"warehouseName":"第一库"}]
     */

    String centerOprate;
    int centerOprateId;
    /**
     * The setter stores the list reference it is given and the getter hands the same reference
     * back, so a caller's later edits show up here; it is null until set.
     */
    List<WarehouseBean> warehouseBeans;

    public String getCenterOprate() {
        return centerOprate;
    }

    public void setCenterOprate(String centerOprate) {
        this.centerOprate = centerOprate;
    }

    public int getCenterOprateId() {
        return centerOprateId;
    }

    public void setCenterOprateId(int centerOprateId) {
        this.centerOprateId = centerOprateId;
    }

    public List<WarehouseBean> getWarehouseBeans() {
        return warehouseBeans;
    }

    public void setWarehouseBeans(List<WarehouseBean> warehouseBeans) {
        this.warehouseBeans = warehouseBeans;
    }

    /**
     * Static, so warehouse entries can be created on their own. Its fields, like the outer ones,
     * are package-private and can be reached directly within this package.
     */
    public static class WarehouseBean {
        /**
         * warehouseId : 1
         * warehouseName : 第一库
         */

        int warehouseId;
        String warehouseName;

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public int getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(int warehouseId) {
            this.warehouseId = warehouseId;
        }
    }
}
