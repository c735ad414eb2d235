/*
 * Thin wrapper over one private preferences file. put writes each value with the editor method
 * that matches its runtime type. getSharedPreference reads back whatever object was stored.
 */
package com.fenvatec.yp_zbb.zbb.LT.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取：按值的类型保存，读取时原样返回保存的值。
 */
public class SharedPreferencesHelper {

    private SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        // MODE_PRIVATE makes the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据：String、Integer、Boolean、Float、Long 按各自类型保存，其它类型保存 toString()。
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including Double, is stored as text; a null value becomes the string
            // "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, but the new value is visible to reads at once.
        editor.apply();
    }

    /**
     * 读取数据：没有保存过时返回 defaultObject。
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        // Reads from the full map, so the caller gets the stored type and must cast it, for
        // example an Integer for an int saved by put. The type of the default does not matter.
        Object value = sharedPreferences.getAll().get(key);
        return value == null ? defaultObject : value;
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }
}
