/*
 * Serialises any object to JSON through one shared Gson instance reused across calls.
 */
package com.fenvatec.yp_zbb.zbb.baiduface.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
