/*
 * Ground-run task screen whose state stays on the device. The confirm button toggles type between
 * 0 and 1 and switches the label between start and end task; ending also shows a success toast and
 * hides the vehicle panel. The scan image opens the OCR camera with request code 1. A successful
 * return only shows the panel again: the recognised text is not read and no server request is
 * made.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;

/**
 * 地跑
 */
public class RunActivity extends BaseMvpActivity {
    ActionBarView actionBar;
    EditText tvVin;
    ImageView imgScan;
    TextView tvContentVin;
    TextView tvContentSrc;
    TextView tvContentEnd;
    TextView tvContentCarType;
    TextView tvContentTaskType;
    TextView tvContentPdi;
    TextView tvContentConfirm;
    LinearLayout infoVin;

    /**
     * 0 means the next confirm starts a task, and 1 means it ends one. The value starts at 0 each
     * time the activity is created.
     */
    int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onView() {
        initActionBarView("地跑");
        // The panel is visible from the start. After a task ends, only a successful scan shows it
        // again.
        infoVin.setVisibility(View.VISIBLE);
        tvContentConfirm.setText("开始任务");
    }

    public void onViewClicked(View view) {
        if (FastClickUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.img_scan:
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_content_confirm:
                if (type == 0) {
                    // Starting changes only the step and the label, with no toast and no request.
                    type = 1;
                    tvContentConfirm.setText("结束任务");
                } else if (type == 1) {
                    type = 0;
                    ToastUtil.showToast("任务结束成功", true);
                    tvContentConfirm.setText("开始任务");
                    infoVin.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK shows the panel again, and data is not inspected.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            infoVin.setVisibility(View.VISIBLE);
        }
    }
}
