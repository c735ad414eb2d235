/*
 * Error-level logging under one fixed tag that can be switched off globally; each call joins its
 * arguments with no separator, so logPushE("A", "b") logs "Ab".
 */
package com.fenvatec.yp_zbb.zbb.push;

import android.util.Log;

public class PushLog {

    private static boolean showLog = true;
    private static final String TAG = "混合推送日志";

    public static void setShowLog(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void logPushE(String... msgs) {
        if (showLog) {
            StringBuffer buffer = new StringBuffer();
            for (String msg : msgs) {
                buffer.append(msg);
            }
            Log.e(TAG, buffer.toString());
        }
    }
}
