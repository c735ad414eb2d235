/*
 * Attaches the activity's view fields and click handlers by resource id, and detaches them again.
 * The constructor has to run before the activity reads any of those fields; unbind reverses it and
 * may be called only once.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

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

public class SelectOprationActivity_ViewBinding implements Unbinder {
  private SelectOprationActivity target;

  private View viewLlOcrScan;

  private View viewLlVinScan;

  /**
   * The window's decor view is the search root, so every id must be inside the activity's content.
   */
  public SelectOprationActivity_ViewBinding(SelectOprationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectOprationActivity_ViewBinding(final SelectOprationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is absent or the view has
    // the wrong type.
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
    target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
    // The raw view is kept so unbind can remove its listener later.
    viewLlOcrScan = view;
    // Clicks pass through DebouncingOnClickListener before reaching onViewClicked, which then runs
    // its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVinScan = Utils.findRequiredViewAsType(source, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vin_scan, "field 'llVinScan' and method 'onViewClicked'");
    target.llVinScan = Utils.castView(view, R.id.ll_vin_scan, "field 'llVinScan'", LinearLayout.class);
    viewLlVinScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectOprationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVin = null;
    target.tvOrcScan = null;
    target.llOcrScan = null;
    target.tvVinScan = null;
    target.llVinScan = null;
    target.recyclerview = null;
    target.smartRefreshLayout = null;

    // Listeners are removed so the two clickable views no longer refer back to the activity.
    viewLlOcrScan.setOnClickListener(null);
    viewLlOcrScan = null;
    viewLlVinScan.setOnClickListener(null);
    viewLlVinScan = null;
  }
}
