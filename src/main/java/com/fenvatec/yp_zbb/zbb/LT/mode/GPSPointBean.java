/*
 * Location sample sent to the server as a request body. It has setters only: the app fills it, and
 * serialization reads the private fields.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 任务中的一个定位点，作为 taskNode 的请求体上传
 */
public class GPSPointBean {

    private int brageId;
    private double longitude;
    private double latitude;
    private double speed;
    /**
     * Kept as a string, so its format is whatever the caller supplies.
     */
    private String speedTime;

    public void setBrageId(int brageId) {
        this.brageId = brageId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setSpeedTime(String speedTime) {
        this.speedTime = speedTime;
    }
}
