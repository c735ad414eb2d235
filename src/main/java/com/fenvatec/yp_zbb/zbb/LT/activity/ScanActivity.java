/*
 * Scan confirmation screen with two exits. The close image finishes without setting a result, so
 * the caller receives RESULT_CANCELED. The confirm row returns RESULT_OK with an empty Intent and
 * then finishes. FastClickUtils drops rapid repeat taps on both.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.R;

/**
 * 扫页面
 */
public class ScanActivity extends BaseMvpActivity {
    ImageView imgFinish;
    LinearLayout llScanConfrim;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onView() {

    }

    public void onViewClicked(View view) {
        if (FastClickUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.ll_scan_confrim:
                // The Intent carries no extras, so the caller learns only that the user confirmed.
                Intent intent=new Intent();
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
