package com.fenvatec.yp_zbb.zbb.activity;

import android.os.Bundle;

/**
 * PDI检查记录 详情：PDI_JianChaJiLu_List 点一条打开（带 CusFld1..10、DocNo、DocCode），
 * 显示、修改后保存或确认，都由 PDI_JianChaJiLu_XinZeng_Activity 按 DocNo 做。
 */
public class PID_JianChaJiLu_XiangQing extends PDI_JianChaJiLu_XinZeng_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mingzi.setText("PDI检查记录详情");
    }
}
