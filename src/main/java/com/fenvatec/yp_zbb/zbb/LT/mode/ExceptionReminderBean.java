/*
 * One plan type from the exception reminder: its vehicle count and the vehicles themselves, as a
 * list of VIN entries.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

import java.util.List;

/**
 * 异常提醒：一种计划类型的数量和其中的车辆（exceptionReminder 返回）
 */
public class ExceptionReminderBean {

    private int qty;
    private String planType;
    private boolean showing;
    private List<VinsBean> vins;

    public int getQty() {
        return qty;
    }

    public String getPlanType() {
        return planType;
    }

    /**
     * showing is the only field with a setter, so it is the one value the app changes on this
     * object.
     */
    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public List<VinsBean> getVins() {
        return vins;
    }

    public static class VinsBean {

        private String vin;

        public String getVin() {
            return vin;
        }
    }
}
