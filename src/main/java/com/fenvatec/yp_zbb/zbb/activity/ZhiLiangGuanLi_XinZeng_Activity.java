package com.fenvatec.yp_zbb.zbb.activity;

/**
 * （待完成）
 */
public class ZhiLiangGuanLi_XinZeng_Activity extends BaseActivity {
}
