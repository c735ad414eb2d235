/*
 * Runs a password change. The form fields are looked up by id in onView, an optional userName
 * extra pre-fills the username, and a click validates the four inputs before sending them. The
 * request goes out as a JSON body through ApiClient and the base class's post helper. A successful
 * reply is handed back to the calling screen as the activity result before this screen closes.
 * Failures show a toast and keep the form open.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.R;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseMvpActivity {

  TextView usernameTextView;
  TextView prePwdTextView;
  TextView newPwdTextView;
  TextView confirmPwdTextView;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_changepwd;
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected void onView() {
    usernameTextView = findViewById(R.id.et_username);
    prePwdTextView = findViewById(R.id.et_pre_pwd);
    newPwdTextView = findViewById(R.id.et_new_pwd);
    confirmPwdTextView = findViewById(R.id.et_confirm_pwd);
    // When isNull does not reject the extra, it fills the username and focus moves to the old
    // password; otherwise the username field gets focus.
    String userName = getIntent().getStringExtra("userName");

    if (!isNull(userName)) {
      usernameTextView.setText(userName);
      prePwdTextView.requestFocus();
    }else{
      usernameTextView.requestFocus();
    }
  }

  public void onViewClicked(View view) {
    if (FastClickUtils.isFastDoubleClick()) {
      return;
    }
    // Any view other than the close image is treated as submit and runs the checks below in order,
    // stopping at the first failure with a toast.
    if (view.getId() == R.id.img_finish) {
      finish();
      return;
    }
    if (isNull(usernameTextView.getText().toString())) {
      ToastUtil.showToast("请填写用户名");
      return;
    }
    if (isNull(prePwdTextView.getText().toString())) {
      ToastUtil.showToast("请填写原密码");
      return;
    }
    if (isNull(newPwdTextView.getText().toString())) {
      ToastUtil.showToast("请填写新密码");
      return;
    }
    if (isNull(confirmPwdTextView.getText().toString())) {
      ToastUtil.showToast("请填写确认密码");
      return;
    }
    // Uses plain equals, so differing case or trailing spaces count as a mismatch.
    if (!newPwdTextView.getText().toString().equals(confirmPwdTextView.getText().toString())) {
      ToastUtil.showToast("两次新密码输入不一致");
      return;
    }
    changePwd(usernameTextView.getText().toString(), prePwdTextView.getText().toString(), newPwdTextView.getText().toString());
  }

  private void changePwd(String userName, String userPwd, String newPwd) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("username", userName);
      jsonObject.put("password", userPwd);
      jsonObject.put("newPassword", newPwd);
    } catch (JSONException e) {
      // A put failure is only logged, and the request still goes out with whatever keys were
      // added.
      e.printStackTrace();
    }

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
    Observable<ResponseBody> observable = ApiClient.getInstence().API().changePwd(requestBody);

    post(observable, new ApiCallback(this) {
      @Override
      public void onSuccess(String result) {
        // Returns the server response to the caller under "result", reusing the intent that
        // started this screen.
        Intent intent=ChangePwdActivity.this.getIntent();
        intent.putExtra("result",result);
        ChangePwdActivity.this.setResult(RESULT_OK,intent);
        ChangePwdActivity.this.finish();
      }

      @Override
      public void onFailure(String msg) {
        // Dismisses the dialog and shows the server's message; the form stays open with its
        // entries intact so the user can retry.
        ChangePwdActivity.this.dismissDialog();
        ToastUtil.showToast(msg);
      }

      @Override
      public void onFinish() {
        ChangePwdActivity.this.dismissDialog();
      }
    });
  }
}
