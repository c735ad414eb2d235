// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves: OCR is a cloud service;
// only the members this app calls, logging through android.util.Log.
package com.baidu.ocr.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
