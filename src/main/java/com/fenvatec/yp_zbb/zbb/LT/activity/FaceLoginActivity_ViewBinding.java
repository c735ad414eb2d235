/*
 * Wires FaceLoginActivity's close image to its imgFinish field and to its click handler, and
 * undoes that wiring on unbind. The constructor finds the view under the given root and stores it
 * both in the activity and in viewImgFinish, then attaches a debounced listener. unbind clears
 * both references, detaches the listener, and can run only once per binding.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.R;

public class FaceLoginActivity_ViewBinding implements Unbinder {
  private FaceLoginActivity target;

  private View viewImgFinish;

  @UiThread
  public FaceLoginActivity_ViewBinding(FaceLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceLoginActivity_ViewBinding(final FaceLoginActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    viewImgFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFinish = null;

    viewImgFinish.setOnClickListener(null);
    viewImgFinish = null;
  }
}
