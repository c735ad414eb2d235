/*
 * Logging helpers tagged "DB>>>", with info logs gated by the static DEBUGMODE flag, plus a test
 * treating null, blank or "null" strings as empty.
 */
package com.kongzue.kongzuedb.util;

import android.util.Log;

public class BaseUtil {
    public static boolean DEBUGMODE = false;

    public boolean isNull(String str) {
        return str == null || str.trim().isEmpty() || str.equals("null");
    }

    public void log(Object o) {
        if (DEBUGMODE)
            Log.i("DB>>>", o.toString());
    }

    public void error(Object o) {
        Log.e("DB>>>", o.toString());
    }
    
}
