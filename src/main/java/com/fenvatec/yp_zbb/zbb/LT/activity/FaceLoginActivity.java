/*
 * Shows the face-login layout and does no setup in onView. It creates no presenter. The only
 * action is a tap on the close image, which finishes the activity through the handler bound to
 * img_finish.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.R;

public class FaceLoginActivity extends BaseMvpActivity {

    @BindView(R.id.img_finish)
    ImageView imgFinish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_login;
    }

    @Override
    protected void onView() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @OnClick(R.id.img_finish)
    public void onViewClicked() {
        finish();
    }
}
