/*
 * Widens a float through its decimal string, so 0.1f becomes 0.1, not 0.10000000149.
 */
package com.fenvatec.yp_zbb.zbb.baiduface.utils;

public class NumberUtils {
    /**
     * float转double
     * @param number
     * @return
     */
    public static double floatToDouble(float number) {
        return Double.valueOf(String.valueOf(number));
    }

}
