/*
 * Face-login entry screen that sends each tap to another screen. The face-login row opens
 * FaceLoginActivity and the register text opens RegistActivity. The close image and the
 * back-to-login text both just finish this activity. onView sets nothing up, and no presenter is
 * created.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.R;

public class FaceMianActivity extends BaseMvpActivity {

    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.ll_face_login)
    LinearLayout llFaceLogin;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_back_login)
    TextView tvBackLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_main;
    }

    @Override
    protected void onView() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @OnClick({R.id.img_finish, R.id.ll_face_login, R.id.tv_regist, R.id.tv_back_login})
    public void onViewClicked(View view) {
        // Returns early, with no action at all, when FastClickUtils reports a fast double click.
        // This keeps a quick second tap from starting the same screen twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.ll_face_login:
                startActivity(FaceLoginActivity.class);
                break;
            case R.id.tv_regist:
                startActivity(RegistActivity.class);
                break;
            // Has the same effect as the close image: the activity finishes and control goes back
            // to the screen that started it.
            case R.id.tv_back_login:
                finish();
                break;
        }
    }
}
