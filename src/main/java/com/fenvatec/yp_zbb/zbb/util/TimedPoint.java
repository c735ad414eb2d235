/*
 * Mutable touch sample holding a position and a time; set returns the same instance so a point can
 * be made and filled in one expression, and velocityFrom builds on distanceTo to give pixels per
 * millisecond.
 */
package com.fenvatec.yp_zbb.zbb.util;

/**
 * 签名板上带时间的一个触点（坐标单位像素，时间单位毫秒）
 */
public class TimedPoint {
    public float x;
    public float y;
    public long timestamp;

    public TimedPoint set(float x, float y, long timestamp) {
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
        return this;
    }

    /** 到另一点的直线距离 */
    public float distanceTo(TimedPoint other) {
        float dx = other.x - x;
        float dy = other.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 从 start 移动到这一点的速度（像素/毫秒）；时间差为 0 时按 1 毫秒算
     */
    public float velocityFrom(TimedPoint start) {
        // Example: 10 px covered in 0 ms counts as 10 px/ms instead of dividing by zero.
        long dt = timestamp - start.timestamp;
        if (dt <= 0) {
            dt = 1;
        }
        return start.distanceTo(this) / dt;
    }
}
