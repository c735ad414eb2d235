/*
 * Static helpers: one checks whether the device has a connected active network, and the other
 * treats null or whitespace-only strings as empty.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络与字符串的小工具
 */
public class ExampleUtil {

    private ExampleUtil() {
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        // Using the application context avoids holding on to an activity. A missing service counts
        // as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * null 或只有空白时为空
     */
    public static boolean isEmpty(String s) {
        // trim makes "   " count as empty, while " a " does not.
        return s == null || s.trim().length() == 0;
    }
}
