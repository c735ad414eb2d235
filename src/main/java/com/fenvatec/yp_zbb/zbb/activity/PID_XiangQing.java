package com.fenvatec.yp_zbb.zbb.activity;

import android.os.Bundle;

/**
 * PDI 详情：PDI_List 点一条打开（带这条记录的 CusFld、DocNo、DocCode），显示、修改后保存或确认，
 * 都由 PDI_XinZeng_Activity 按 DocNo 做。
 */
public class PID_XiangQing extends PDI_XinZeng_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mingzi.setText("PDI详情");
    }
}
