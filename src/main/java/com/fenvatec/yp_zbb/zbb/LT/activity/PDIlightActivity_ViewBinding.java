/*
 * Connects PDIlightActivity's view fields to the views of its layout and sends clicks on the OCR
 * scan row, the barcode scan row and the confirm button to onViewClicked. The constructor finds
 * each id under the source view, casts it to the field's type and assigns it. The three clickable
 * views are also kept in this object so unbind can detach their listeners. unbind nulls every
 * bound field and may run only once.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.R;

public class PDIlightActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PDIlightActivity target;

  private View llOcrScanView;

  private View llVinScanView;

  private View tvContentConfirmView;

  public PDIlightActivity_ViewBinding(PDIlightActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PDIlightActivity_ViewBinding(final PDIlightActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this lookup throw; the quoted text names the
    // field in the error.
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    // The view is looked up once, then used for both the field and the click listener. It is kept
    // in llOcrScanView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
    target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
    llOcrScanView = view;
    // DebouncingOnClickListener drops a click that follows another too closely. This comes before
    // the activity's own FastClickUtils check.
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
    target.tvContentStore = Utils.findRequiredViewAsType(source, R.id.tv_content_store, "field 'tvContentStore'", TextView.class);
    target.tvContentSrc = Utils.findRequiredViewAsType(source, R.id.tv_content_src, "field 'tvContentSrc'", TextView.class);
    target.tvContentEnd = Utils.findRequiredViewAsType(source, R.id.tv_content_end, "field 'tvContentEnd'", TextView.class);
    target.tvContentCarType = Utils.findRequiredViewAsType(source, R.id.tv_content_car_type, "field 'tvContentCarType'", TextView.class);
    target.tvContentTaskType = Utils.findRequiredViewAsType(source, R.id.tv_content_task_type, "field 'tvContentTaskType'", TextView.class);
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
    PDIlightActivity target = this.target;
    // A second unbind call throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVin = null;
    target.tvOrcScan = null;
    target.llOcrScan = null;
    target.tvVinScan = null;
    target.llVinScan = null;
    target.tvContentVin = null;
    target.tvContentStore = null;
    target.tvContentSrc = null;
    target.tvContentEnd = null;
    target.tvContentCarType = null;
    target.tvContentTaskType = null;
    target.tvContentConfirm = null;
    target.infoVin = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    llOcrScanView.setOnClickListener(null);
    llOcrScanView = null;
    llVinScanView.setOnClickListener(null);
    llVinScanView = null;
    tvContentConfirmView.setOnClickListener(null);
    tvContentConfirmView = null;
  }
}
