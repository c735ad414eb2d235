/*
 * Binds the views of a DisplacementActivity layout into that activity's fields and sends clicks on
 * six of those views to its onViewClicked method. The constructor looks up each view by id under a
 * root view and casts it to the field's type. For each clickable view, it also keeps the raw view
 * here and attaches a debouncing listener. unbind reverses both steps: it nulls the activity's
 * fields, detaches the listeners and drops the kept views. It may run only once per binding.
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

public class DisplacementActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, and that null marks the
   * binding as already cleared.
   */
  private DisplacementActivity target;

  /**
   * These view fields exist only so that unbind can later remove the click listeners attached in
   * the constructor.
   */
  private View llOcrScanView;

  private View llVinScanView;

  private View tvStoreAreaView;

  private View tvStoreZoneView;

  private View tvContentConfirmView;

  private View donwLineView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * activity window.
   */
  public DisplacementActivity_ViewBinding(DisplacementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisplacementActivity_ViewBinding(final DisplacementActivity target, View source) {
    this.target = target;

    // The required-view helpers fail when the id is missing or the view has the wrong type; the
    // quoted text names the field in that failure message.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    // For clickable views, lookup and cast are separate steps so the uncast view can be stored and
    // given a listener.
    View view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
    target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
    llOcrScanView = view;
    // The debouncing listener drops a click that comes too soon after the previous one; all six
    // listeners call the same onViewClicked, which must tell the views apart by the view it
    // receives.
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
    target.tvContentVin = Utils.findRequiredViewAsType(source, R.id.tv_content_vin, "field 'tvContentVin'", TextView.class);
    target.tvContentSrc = Utils.findRequiredViewAsType(source, R.id.tv_content_src, "field 'tvContentSrc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_store_area, "field 'tvStoreArea' and method 'onViewClicked'");
    target.tvStoreArea = Utils.castView(view, R.id.tv_store_area, "field 'tvStoreArea'", TextView.class);
    tvStoreAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_zone, "field 'tvStoreZone' and method 'onViewClicked'");
    target.tvStoreZone = Utils.castView(view, R.id.tv_store_zone, "field 'tvStoreZone'", TextView.class);
    tvStoreZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tv_store_location, "field 'tvStoreLocation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_content_confirm, "field 'tvContentConfirm' and method 'onViewClicked'");
    target.tvContentConfirm = Utils.castView(view, R.id.tv_content_confirm, "field 'tvContentConfirm'", TextView.class);
    tvContentConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoVin = Utils.findRequiredViewAsType(source, R.id.info_vin, "field 'infoVin'", LinearLayout.class);
    // The id img_wei is bound to the field donwLine as a LinearLayout; the id and the field name
    // differ, and the binding follows the id.
    view = Utils.findRequiredView(source, R.id.img_wei, "field 'donwLine' and method 'onViewClicked'");
    target.donwLine = Utils.castView(view, R.id.img_wei, "field 'donwLine'", LinearLayout.class);
    donwLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DisplacementActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later unbind call hits the guard above.
    this.target = null;

    target.actionBar = null;
    target.tvVin = null;
    target.tvOrcScan = null;
    target.llOcrScan = null;
    target.tvVinScan = null;
    target.llVinScan = null;
    target.tvContentVin = null;
    target.tvContentSrc = null;
    target.tvStoreArea = null;
    target.tvStoreZone = null;
    target.tvStoreLocation = null;
    target.tvContentConfirm = null;
    target.infoVin = null;
    target.donwLine = null;

    // Each listener is an anonymous class that captures target, so removing it stops the views
    // from keeping the activity reachable.
    llOcrScanView.setOnClickListener(null);
    llOcrScanView = null;
    llVinScanView.setOnClickListener(null);
    llVinScanView = null;
    tvStoreAreaView.setOnClickListener(null);
    tvStoreAreaView = null;
    tvStoreZoneView.setOnClickListener(null);
    tvStoreZoneView = null;
    tvContentConfirmView.setOnClickListener(null);
    tvContentConfirmView = null;
    donwLineView.setOnClickListener(null);
    donwLineView = null;
  }
}
