/*
 * Throttles taps with one process-wide timestamp. isFastDoubleClick reports whether a tap comes
 * too soon after the last accepted one.
 */
package com.fenvatec.yp_zbb.zbb.LT.utils;

import android.os.SystemClock;

/**
 * 防止按钮连续点击
 */
public class FastClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Static and shared, so a quick tap on one button also blocks a tap on any other button within
     * the window.
     */
    private static long lastClickTime;

    /**
     * 距上次点击不到 500 毫秒时返回 true，这次点击应当忽略。
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // elapsedRealtime is not affected by changes to the wall clock. A blocked tap does not
        // update lastClickTime: for taps at 0, 300 and 600 ms, the tap at 300 is blocked and the
        // tap at 600 passes.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
