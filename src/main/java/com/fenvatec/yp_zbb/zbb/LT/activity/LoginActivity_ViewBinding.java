/*
 * Connects LoginActivity's views to fields and click handling: the username and password inputs,
 * the login, alternative-login, face-login and register links, a version label and a
 * change-password link. Every clickable view shares onViewClicked(View), so the activity
 * dispatches on the view passed in. unbind clears the fields and the listeners and may be called
 * once.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTvLogin;

  private View viewTvOldLogin;

  private View viewTvFaceLogin;

  private View viewTvRegist;

  private View viewTvChangepwd;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Lookups start from the decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Both inputs are bound without listeners and type-checked as EditText.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every link uses the same handler; the view argument is what distinguishes login from
        // register and the rest.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_old_login, "field 'tvOldLogin' and method 'onViewClicked'");
    target.tvOldLogin = Utils.castView(view, R.id.tv_old_login, "field 'tvOldLogin'", TextView.class);
    viewTvOldLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face_login, "field 'tvFaceLogin' and method 'onViewClicked'");
    target.tvFaceLogin = Utils.castView(view, R.id.tv_face_login, "field 'tvFaceLogin'", TextView.class);
    viewTvFaceLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    viewTvRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // tv_changepwd is bound for its click only: no activity field receives it, so viewTvChangepwd
    // is the one reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_changepwd, "method 'onViewClicked'");
    viewTvChangepwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A repeated unbind throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvOldLogin = null;
    target.tvFaceLogin = null;
    target.tvRegist = null;
    // tvVersion is nulled with the others even though it never had a listener.
    target.tvVersion = null;

    // The five listeners are detached through the saved views. This matches the five
    // setOnClickListener calls in the constructor, including the one for the change-password link,
    // which has no activity field.
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvOldLogin.setOnClickListener(null);
    viewTvOldLogin = null;
    viewTvFaceLogin.setOnClickListener(null);
    viewTvFaceLogin = null;
    viewTvRegist.setOnClickListener(null);
    viewTvRegist = null;
    viewTvChangepwd.setOnClickListener(null);
    viewTvChangepwd = null;
  }
}
