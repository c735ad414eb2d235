/*
 * Static helpers that pull a VIN out of scan or recognition text, check that a string is exactly
 * one VIN, and read the app's version code.
 */
package com.fenvatec.yp_zbb.zbb.LT.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

    /**
     * VIN：17 位，数字和除 I、O、Q 以外的大写字母
     */
    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");

    /**
     * 从扫描或识别的结果中取出 VIN 码：去掉空白并转为大写后，返回其中第一个 17 位 VIN；
     * 没有时返回空字符串。
     */
    public static String confrimVin(String result) {
        if (result == null) {
            return "";
        }
        // Spaces and line breaks inside a VIN are removed before matching, so a split VIN still
        // matches. In a longer run of valid characters, the first 17 are returned.
        Matcher matcher = VIN.matcher(result.replaceAll("\\s", "").toUpperCase());
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * 是否正好是一个 17 位 VIN 码
     */
    public static boolean is17VIN(String vin) {
        // The input is not uppercased, so lowercase letters fail here, unlike in confrimVin.
        return vin != null && VIN.matcher(vin).matches();
    }

    /**
     * 当前应用的版本号，取不到时为 0
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
