/*
 * Connects InventoryActivity's annotated fields to views in its layout and routes taps on the two
 * scan layouts to onViewClicked. The constructor looks up each view under source and casts it to
 * the field's type. It keeps the two clickable views so that unbind can detach their listeners.
 * unbind nulls every bound field and may run only once.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.R;

public class InventoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  private InventoryActivity target;

  private View llOcrScanView;

  private View llVinScanView;

  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryActivity_ViewBinding(final InventoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field if the id is missing or the
    // view has another type.
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
    target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
    llOcrScanView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, before the
    // FastClickUtils check inside onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVinScan = Utils.findRequiredViewAsType(source, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vin_scan, "field 'llVinScan' and method 'onViewClicked'");
    target.llVinScan = Utils.castView(view, R.id.ll_vin_scan, "field 'llVinScan'", LinearLayout.class);
    llVinScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryActivity target = this.target;
    // A second unbind throws here instead of failing later on the already-released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVin = null;
    target.tvOrcScan = null;
    target.llOcrScan = null;
    target.tvVinScan = null;
    target.llVinScan = null;
    target.recyclerview = null;

    llOcrScanView.setOnClickListener(null);
    llOcrScanView = null;
    llVinScanView.setOnClickListener(null);
    llVinScanView = null;
  }
}
