/*
 * Binds SignActivity's location text, map view, action bar and sign-in and sign-out time texts to
 * its fields. It also attaches debounced click listeners to two confirm texts, and both call
 * onViewClicked(View). Only the first confirm text is stored in an activity field; the second is
 * kept solely in viewTvConfrim2.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View viewTvConfrim;

  private View viewTvConfrim2;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    // mMapView is typed as the maps2d MapView from the AMap library; the binding only assigns it.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    target.signInTimeTv = Utils.findRequiredViewAsType(source, R.id.sign_in_time_tv, "field 'signInTimeTv'", TextView.class);
    target.signOutTimeTv = Utils.findRequiredViewAsType(source, R.id.sign_out_time_tv, "field 'signOutTimeTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_confrim, "field 'tvConfrim' and method 'onViewClicked'");
    target.tvConfrim = Utils.castView(view, R.id.tv_confrim, "field 'tvConfrim'", TextView.class);
    viewTvConfrim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_confrim2 is bound for its click only and has no activity field, so this saved reference
    // is the one unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.tv_confrim2, "method 'onViewClicked'");
    viewTvConfrim2 = view;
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
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.locationTv = null;
    target.mMapView = null;
    target.actionBar = null;
    target.signInTimeTv = null;
    target.signOutTimeTv = null;
    target.tvConfrim = null;

    // Both listeners are removed through the saved views, including the one for the confirm text
    // that has no activity field.
    viewTvConfrim.setOnClickListener(null);
    viewTvConfrim = null;
    viewTvConfrim2.setOnClickListener(null);
    viewTvConfrim2 = null;
  }
}
