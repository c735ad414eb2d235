package com.fenvatec.yp_zbb.zbb.activity;

/**
 * （待完成）
 */
public class PID_XiangQing extends BaseActivity {
}
