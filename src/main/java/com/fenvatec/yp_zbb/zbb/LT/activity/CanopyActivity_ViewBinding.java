/*
 * Binds CanopyActivity's twelve view fields from the layout. It sends clicks on five of them (the
 * VIN field, the OCR, VIN and second scan buttons, and the info block) to the activity's
 * onViewClicked. All lookups happen in the constructor against a given root view. unbind undoes
 * this once: it nulls every field and then detaches each of the five listeners it holds references
 * to.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;

public class CanopyActivity_ViewBinding implements Unbinder {
  private CanopyActivity target;

  /**
   * There is one reference per clickable view, held only so unbind can remove its listener;
   * display-only fields have none.
   */
  private View tvVinView;
  private View tvOrcScanView;
  private View tvVinScanView;
  private View tvSecondScanView;
  private View infoVinView;

  public CanopyActivity_ViewBinding(CanopyActivity target) {
    // Searches from the decor view, so the activity's layout must already be attached or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public CanopyActivity_ViewBinding(final CanopyActivity target, View source) {
    this.target = target;

    // A missing id, or a view of a different type, makes these lookups throw with the field named
    // in the message.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    View view;
    // Setting a click listener also makes the editable VIN field clickable. Its id matches no case
    // in onViewClicked, so such a click has no effect there.
    view = Utils.findRequiredView(source, R.id.tv_vin, "field 'tvVin' and method 'onViewClicked'");
    target.tvVin = Utils.castView(view, R.id.tv_vin, "field 'tvVin'", EditText.class);
    tvVinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each listener is a debouncing one that ignores a second click in the same frame and forwards
    // the clicked view, so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.tv_orc_scan, "field 'tvOrcScan' and method 'onViewClicked'");
    target.tvOrcScan = Utils.castView(view, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    tvOrcScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vin_scan, "field 'tvVinScan' and method 'onViewClicked'");
    target.tvVinScan = Utils.castView(view, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
    tvVinScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContentVin = Utils.findRequiredViewAsType(source, R.id.tv_content_vin, "field 'tvContentVin'", TextView.class);
    target.tvContentStore = Utils.findRequiredViewAsType(source, R.id.tv_content_store, "field 'tvContentStore'", TextView.class);
    target.tvContentSrc = Utils.findRequiredViewAsType(source, R.id.tv_content_src, "field 'tvContentSrc'", TextView.class);
    target.tvContentEnd = Utils.findRequiredViewAsType(source, R.id.tv_content_end, "field 'tvContentEnd'", TextView.class);
    target.tvContentCarType = Utils.findRequiredViewAsType(source, R.id.tv_content_car_type, "field 'tvContentCarType'", TextView.class);
    target.tvContentTaskType = Utils.findRequiredViewAsType(source, R.id.tv_content_task_type, "field 'tvContentTaskType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_second_scan, "field 'tvSecondScan' and method 'onViewClicked'");
    target.tvSecondScan = Utils.castView(view, R.id.tv_second_scan, "field 'tvSecondScan'", TextView.class);
    tvSecondScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The info block is wired for clicks too, although its case in onViewClicked does nothing.
    view = Utils.findRequiredView(source, R.id.info_vin, "field 'infoVin' and method 'onViewClicked'");
    target.infoVin = Utils.castView(view, R.id.info_vin, "field 'infoVin'", LinearLayout.class);
    infoVinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CanopyActivity target = this.target;
    // A repeated unbind fails here because target is cleared on the first call before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.tvVin = null;
    target.tvOrcScan = null;
    target.tvVinScan = null;
    target.tvContentVin = null;
    target.tvContentStore = null;
    target.tvContentSrc = null;
    target.tvContentEnd = null;
    target.tvContentCarType = null;
    target.tvContentTaskType = null;
    target.tvSecondScan = null;
    target.infoVin = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity, after unbinding.
    tvVinView.setOnClickListener(null);
    tvVinView = null;
    tvOrcScanView.setOnClickListener(null);
    tvOrcScanView = null;
    tvVinScanView.setOnClickListener(null);
    tvVinScanView = null;
    tvSecondScanView.setOnClickListener(null);
    tvSecondScanView = null;
    infoVinView.setOnClickListener(null);
    infoVinView = null;
  }
}
