/*
 * Connects PDIplanActivity to its layout through ButterKnife's helpers. The constructor looks up
 * each view by id, checks its class and writes it into the activity's fields. It also routes
 * clicks on the OCR scan row, the barcode scan row and the confirm button to onViewClicked through
 * debouncing listeners. unbind reverses all of this and may run once per binding.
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

public class PDIplanActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and a later unbind call detects that.
   */
  private PDIplanActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View llOcrScanView;

  private View llVinScanView;

  private View tvContentConfirmView;

  public PDIplanActivity_ViewBinding(PDIplanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public PDIplanActivity_ViewBinding(final PDIplanActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another class, and the
    // quoted text names the field in that error.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    // Clickable views are found first as a plain View and then cast, so the same reference can
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
    target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
    llOcrScanView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before
    // onViewClicked applies its own FastClickUtils check.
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
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", EditText.class);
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
  }

  @Override
  public void unbind() {
    PDIplanActivity target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.tvVin = null;
    target.tvOrcScan = null;
    target.llOcrScan = null;
    target.tvVinScan = null;
    target.llVinScan = null;
    target.tvContentVin = null;
    target.tvCarType = null;
    target.tvContentConfirm = null;
    target.infoVin = null;

    // Removing the listeners drops the references they hold to the activity through target.
    llOcrScanView.setOnClickListener(null);
    llOcrScanView = null;
    llVinScanView.setOnClickListener(null);
    llVinScanView = null;
    tvContentConfirmView.setOnClickListener(null);
    tvContentConfirmView = null;
  }
}
