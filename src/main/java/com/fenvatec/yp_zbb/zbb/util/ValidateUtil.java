/*
 * Static emptiness checks; which overload runs depends on the argument's declared type, so a
 * String passed as Object only gets the null check.
 */
package com.fenvatec.yp_zbb.zbb.util;

import java.util.Collection;

/**
 * 空值判断
 */
public class ValidateUtil {

    private ValidateUtil() {
    }

    /**
     * 字符串为 null、只有空白，或是服务器常返回的 "null" 时为空
     */
    public static boolean isNull(String str) {
        // Example: "  NULL " trims to "NULL" and counts as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 集合为 null 或没有元素时为空
     */
    public static boolean isNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 其他对象只判断是否为 null
     */
    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
