package com.fenvatec.yp_zbb.zbb.activity;

import android.view.Menu;

/**
 * 首页（待完成）
 */
public class ShouYe_Activity extends MyBaseFragment {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}
