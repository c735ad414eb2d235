/*
 * Opens the quality-inspection detail screen as a blank record by setting its intent extras before
 * the parent reads them.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.os.Bundle;

/**
 * 质量巡检新增：详情界面 ZhiLianXinJian_XiangQing（布局 zhilianxunjian_xinzeng，保存 AppCusTbl96）
 * 以空单据、可编辑状态打开；没有单号的保存即新建单据。
 */
public class ZhiLianXunJian_XinZeng_Activity extends ZhiLianXinJian_XiangQing {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras must be set before super.onCreate, because the parent reads them there. The
        // empty DocNo makes the save create a new document.
        getIntent().putExtra("CusFld2", "1").putExtra("DocNo", "");
        super.onCreate(savedInstanceState);
    }
}
