package com.fenvatec.yp_zbb.zbb.baiduface;

import android.app.Activity;

/**
 * 人脸采集页面（待完成）
 */
public class FaceLivenessExpActivity extends Activity {
}
