/*
 * Holds standby-car figures: a total, a waiting count, a done count, a percentage and a time group
 * string, with plain getters and setters. In the sample the total 13 equals 6 waiting plus 7 done.
 * The class neither computes nor checks that sum or the percentage, so values are kept exactly as
 * set.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

public class SelectSpareCarBean {

    /**
     * totalStandbyCarNum : 13
     * waitStandbyCarNum : 6
     * alreadyStandbyCarNum : 7
     * percentage : 51
     * timeGroup :
     */

    private int totalStandbyCarNum;
    private int waitStandbyCarNum;
    private int alreadyStandbyCarNum;
    private int percentage;
    /**
     * Null until set; the sample shows it as an empty string.
     */
    private String timeGroup;

    public int getTotalStandbyCarNum() {
        return totalStandbyCarNum;
    }

    public void setTotalStandbyCarNum(int totalStandbyCarNum) {
        this.totalStandbyCarNum = totalStandbyCarNum;
    }

    public int getWaitStandbyCarNum() {
        return waitStandbyCarNum;
    }

    public void setWaitStandbyCarNum(int waitStandbyCarNum) {
        this.waitStandbyCarNum = waitStandbyCarNum;
    }

    public int getAlreadyStandbyCarNum() {
        return alreadyStandbyCarNum;
    }

    public void setAlreadyStandbyCarNum(int alreadyStandbyCarNum) {
        this.alreadyStandbyCarNum = alreadyStandbyCarNum;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getTimeGroup() {
        return timeGroup;
    }

    public void setTimeGroup(String timeGroup) {
        this.timeGroup = timeGroup;
    }
}
