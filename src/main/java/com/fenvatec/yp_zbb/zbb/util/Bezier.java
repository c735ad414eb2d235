/*
 * Holds the four points of a cubic Bézier curve, evaluates one coordinate of the curve at a
 * parameter t, and estimates the curve's length. set must be called before length, which reads all
 * four fields.
 */
package com.fenvatec.yp_zbb.zbb.util;

/**
 * 三次贝塞尔曲线的四个点
 */
public class Bezier {
    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;

    public Bezier set(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
        return this;
    }

    /**
     * Bernstein form: t=0 gives start and t=1 gives end; for start, c1, c2 = 0 and end = 8, t=0.5
     * gives 8×0.125 = 1.
     */
    public double point(float t, float start, float c1, float c2, float end) {
        return start * (1.0 - t) * (1.0 - t) * (1.0 - t)
                + c1 * 3.0 * (1.0 - t) * (1.0 - t) * t
                + c2 * 3.0 * (1.0 - t) * t * t
                + end * t * t * t;
    }



    /**
     * Adds up 10 straight chords between 11 samples at t = 0, 0.1 … 1, so on curved paths it comes
     * out a little short; a straight line from x=0 to x=30 with controls at 10 and 20 gives
     * exactly 30.
     */
    public float length() {
        int steps = 10;
        float length = 0;
        double px = 0;
        double py = 0;

        for (int i = 0; i <= steps; i += 1) {
            float t = (float) i / steps;
            double cx = point(t, startPoint.x, control1.x, control2.x, endPoint.x);
            double cy = point(t, startPoint.y, control1.y, control2.y, endPoint.y);
            // The first sample only seeds px and py.
            if (i > 0) {
                double xDiff = cx - px;
                double yDiff = cy - py;

                length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
            }
            px = cx;
            py = cy;
        }
        return length;
    }
}
