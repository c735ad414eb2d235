// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: typed access
// to one SharedPreferences file; only the members this app calls.
package com.kernal.barcode.view;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private final SharedPreferences prefs;

    public SharedPreferencesHelper(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** Reads the value with the type of defaultValue (String, Integer, Boolean, Float or Long). */
    public Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Stores the value with its own type; other types are stored as text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
