// Stand-in for KongzueDB (com.kongzue.kongzuedb), which no registry serves: one record of named
// values; only the members this app calls.
package com.kongzue.kongzuedb;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DBData {
    private final String tableName;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DBData(String tableName) {
        this.tableName = tableName;
    }

    String getTableName() {
        return tableName;
    }

    public DBData set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /** 0 when the key is absent or not a number. */
    public int getInt(String key) {
        return (int) getDouble(key);
    }

    /** 0 when the key is absent or not a number. */
    public double getDouble(String key) {
        Object v = values.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v != null) {
            try {
                return Double.parseDouble(v.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    /** null when the key is absent. */
    public String getString(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    String toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                json.put(e.getKey(), v instanceof Number || v instanceof Boolean || v == null ? v : v.toString());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("value not storable: " + e.getMessage(), e);
        }
        return json.toString();
    }

    static DBData fromJson(String tableName, String text) {
        DBData data = new DBData(tableName);
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.values.put(key, json.get(key));
            }
        } catch (JSONException ignored) {
            // A damaged row comes back empty.
        }
        return data;
    }
}
