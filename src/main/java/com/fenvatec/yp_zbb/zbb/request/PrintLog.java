/*
 * Forwards info and warning messages to android.util.Log under the given tag.
 */
package com.fenvatec.yp_zbb.zbb.request;

import android.util.Log;

/**
 * 日志输出（android.util.Log 的简单包装）
 */
public class PrintLog {

    private PrintLog() {
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so the message is still
        // logged.
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
