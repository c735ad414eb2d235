/*
 * Binds four views of FaceMianActivity to the activity's fields: a close image, a face-login row
 * and two text links. A click on any of them goes through the same onViewClicked(View). Every
 * lookup is required, so the activity's layout must be in place before construction. unbind
 * reverses the wiring, and only once.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.R;

public class FaceMianActivity_ViewBinding implements Unbinder {
  private FaceMianActivity target;

  private View viewImgFinish;

  private View viewLlFaceLogin;

  private View viewTvRegist;

  private View viewTvBackLogin;

  @UiThread
  public FaceMianActivity_ViewBinding(FaceMianActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceMianActivity_ViewBinding(final FaceMianActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    viewImgFinish = view;
    // The listener captures the constructor's target rather than reading this.target, so it keeps
    // reaching the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four handlers pass the clicked view, so onViewClicked must tell them apart by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_face_login, "field 'llFaceLogin' and method 'onViewClicked'");
    target.llFaceLogin = Utils.castView(view, R.id.ll_face_login, "field 'llFaceLogin'", LinearLayout.class);
    viewLlFaceLogin = view;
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
    view = Utils.findRequiredView(source, R.id.tv_back_login, "field 'tvBackLogin' and method 'onViewClicked'");
    target.tvBackLogin = Utils.castView(view, R.id.tv_back_login, "field 'tvBackLogin'", TextView.class);
    viewTvBackLogin = view;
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
    FaceMianActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFinish = null;
    target.llFaceLogin = null;
    target.tvRegist = null;
    target.tvBackLogin = null;

    // Listeners come off through the saved view references, because the activity's own fields were
    // just set to null.
    viewImgFinish.setOnClickListener(null);
    viewImgFinish = null;
    viewLlFaceLogin.setOnClickListener(null);
    viewLlFaceLogin = null;
    viewTvRegist.setOnClickListener(null);
    viewTvRegist = null;
    viewTvBackLogin.setOnClickListener(null);
    viewTvBackLogin = null;
  }
}
