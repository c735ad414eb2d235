/*
 * Fills IngTaskActivity's view fields by looking up layout ids, and routes clicks on the two scan
 * rows to onViewClicked. unbind reverses all of it: it nulls the fields and detaches the
 * listeners. The constructor has to run before the activity touches those fields, and unbind may
 * run only once.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvatec.yp_zbb.zbb.R;

public class IngTaskActivity_ViewBinding implements Unbinder {
  private IngTaskActivity target;

  private View ocrScanView;
  private View vinScanView;

  @UiThread
  public IngTaskActivity_ViewBinding(IngTaskActivity target) {
    // Uses the window's decor view as the root that all ids are looked up in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IngTaskActivity_ViewBinding(final IngTaskActivity target, View source) {
    this.target = target;

    View view;
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    // A required lookup throws with the quoted description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
    target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
    // Kept so that unbind can remove the click listener later.
    ocrScanView = view;
    // The debouncing listener drops clicks that arrive in quick succession, before the activity's
    // own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVinScan = Utils.findRequiredViewAsType(source, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vin_scan, "field 'llVinScan' and method 'onViewClicked'");
    target.llVinScan = Utils.castView(view, R.id.ll_vin_scan, "field 'llVinScan'", LinearLayout.class);
    vinScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Clearing target first makes a second call fail with the IllegalStateException. The fields are
   * nulled so the activity no longer refers to the views.
   */
  @Override
  public void unbind() {
    IngTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVin = null;
    target.tvOrcScan = null;
    target.llOcrScan = null;
    target.tvVinScan = null;
    target.llVinScan = null;
    target.recyclerview = null;
    target.smartRefreshLayout = null;

    ocrScanView.setOnClickListener(null);
    ocrScanView = null;
    vinScanView.setOnClickListener(null);
    vinScanView = null;
  }
}
