/*
 * Attaches GroundRunNotInActivity's view fields and click handling to the inflated layout, and
 * detaches them on unbind. The one-argument constructor uses the window's decor view as the root
 * for all lookups. Each view is found by id and cast to the field's type through butterknife's
 * Utils, which fails with the quoted description when the view is absent or of the wrong type.
 * Four views get DebouncingOnClickListeners that forward to target.onClick. Their references are
 * kept so unbind can remove those listeners after clearing the activity's fields.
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

public class GroundRunNotInActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value marks the binding as already released.
   */
  private GroundRunNotInActivity target;

  /**
   * These four views carry click listeners, so they are kept until unbind can detach them.
   */
  private View llOcrScanView;

  private View tvContentCancelView;

  private View tvContentConfirmView;

  private View llVinScanView;

  public GroundRunNotInActivity_ViewBinding(GroundRunNotInActivity target) {
    // Using the decor view as root lets lookups reach any id in the window's content after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public GroundRunNotInActivity_ViewBinding(final GroundRunNotInActivity target, View source) {
    this.target = target;

    View view;
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onClick'");
    target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
    llOcrScanView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards the view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVinScan = Utils.findRequiredViewAsType(source, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
    target.tvVin1 = Utils.findRequiredViewAsType(source, R.id.tv_vin1, "field 'tvVin1'", TextView.class);
    target.tvSrcWhName = Utils.findRequiredViewAsType(source, R.id.tv_src_wh_name, "field 'tvSrcWhName'", TextView.class);
    target.tvDestWhName = Utils.findRequiredViewAsType(source, R.id.tv_dest_wh_name, "field 'tvDestWhName'", TextView.class);
    target.tvSrcBin = Utils.findRequiredViewAsType(source, R.id.tv_src_bin, "field 'tvSrcBin'", TextView.class);
    target.tvDestBin = Utils.findRequiredViewAsType(source, R.id.tv_dest_bin, "field 'tvDestBin'", TextView.class);
    target.tvRemarkBin = Utils.findRequiredViewAsType(source, R.id.tv_remark_bin, "field 'tvRemarkBin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_content_cancel, "field 'tvContentCancel' and method 'onClick'");
    target.tvContentCancel = Utils.castView(view, R.id.tv_content_cancel, "field 'tvContentCancel'", TextView.class);
    tvContentCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_confirm, "field 'tvContentConfirm' and method 'onClick'");
    target.tvContentConfirm = Utils.castView(view, R.id.tv_content_confirm, "field 'tvContentConfirm'", TextView.class);
    tvContentConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    // ll_vin_scan has no field in the activity and is bound only for its click; onClick recognises
    // it by id.
    view = Utils.findRequiredView(source, R.id.ll_vin_scan, "method 'onClick'");
    llVinScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroundRunNotInActivity target = this.target;
    // A second call throws IllegalStateException, because target was already set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.actionBar = null;
    target.tvVin = null;
    target.llOcrScan = null;
    target.tvVinScan = null;
    target.tvVin1 = null;
    target.tvSrcWhName = null;
    target.tvDestWhName = null;
    target.tvSrcBin = null;
    target.tvDestBin = null;
    target.tvRemarkBin = null;
    target.tvContentCancel = null;
    target.tvContentConfirm = null;
    target.llCard = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    llOcrScanView.setOnClickListener(null);
    llOcrScanView = null;
    tvContentCancelView.setOnClickListener(null);
    tvContentCancelView = null;
    tvContentConfirmView.setOnClickListener(null);
    tvContentConfirmView = null;
    llVinScanView.setOnClickListener(null);
    llVinScanView = null;
  }
}
