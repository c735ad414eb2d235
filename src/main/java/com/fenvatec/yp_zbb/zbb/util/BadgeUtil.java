/*
 * Writes an unread count to the private preferences file "badge" under the key "badge_count"; this
 * class only writes it and never reads it back.
 */
package com.fenvatec.yp_zbb.zbb.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 桌面图标角标（未读消息数）。
 * Android 没有统一的角标接口（各厂商桌面各不相同），这里只把数量记在 SharedPreferences 里。
 */
public class BadgeUtil {
    private static final String PREFS_NAME = "badge";
    private static final String KEY_COUNT = "badge_count";

    private BadgeUtil() {
    }

    public static void setBadgeCount(Context context, int count) {
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Negative counts are stored as 0, e.g. -3 becomes 0; apply writes in the background
        // without blocking.
        sp.edit().putInt(KEY_COUNT, Math.max(count, 0)).apply();
    }
}
