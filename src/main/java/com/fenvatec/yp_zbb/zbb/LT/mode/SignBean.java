/*
 * One attendance record with clock-in and sign-out times, both read-only text.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 考勤记录（checkWorkQuery 返回）
 */
public class SignBean {

    private String clockInTime;
    private String signOutTime;

    public String getClockInTime() {
        return clockInTime;
    }

    public String getSignOutTime() {
        return signOutTime;
    }
}
