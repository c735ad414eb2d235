/*
 * Integer request codes and an intent-extra key shared by QR scanning and camera-permission
 * requests.
 */
package com.fenvatec.yp_zbb.zbb.util;

public class Constant {

    /**
     * 二维码请求码
     */
    public static final int REQ_QR_CODE = 11002;
    /**
     * 相机权限请求码
     */
    public static final int REQ_PERM_CAMERA = 11003;

    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

}
