/*
 * Registration screen whose only behaviour is navigation. The close image finishes the activity,
 * and the login text opens FaceLoginActivity; FastClickUtils guards both against rapid repeat
 * taps.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.R;

/**
 * 注册
 */
public class RegistActivity extends BaseMvpActivity {

    EditText etUsername;
    EditText etPassword;
    TextView tvLogin;
    ImageView imgFinish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * No setup is needed here, because all behaviour lives in onViewClicked.
     */
    @Override
    protected void onView() {

    }

    public void onViewClicked(View view) {
        if (FastClickUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            // This activity does not call finish here, so it remains below the login screen.
            case R.id.tv_login:
                startActivity(FaceLoginActivity.class);
                break;
        }
    }
}
