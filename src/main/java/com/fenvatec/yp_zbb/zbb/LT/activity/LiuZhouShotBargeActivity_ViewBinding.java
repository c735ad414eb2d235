/*
 * Binds LiuZhouShotBargeActivity's views to its fields: the action bar, the scan rows, the
 * selector texts, the VIN inputs and the count labels. Six of these views also get debounced click
 * listeners, and each listener calls onViewClicked with the clicked view. The view* fields keep
 * those six views so unbind can detach the listeners after it clears the activity's fields.
 * Lookups run in source order and each is required, so a missing or wrongly typed view stops
 * binding with an exception at that point.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;

public class LiuZhouShotBargeActivity_ViewBinding implements Unbinder {
  private LiuZhouShotBargeActivity target;

  private View viewLlVinScan;

  private View viewLlOcrScan;

  private View viewTvConfrim;

  private View viewTvType;

  private View viewTvSrc;

  private View viewTvEnd;

  @UiThread
  public LiuZhouShotBargeActivity_ViewBinding(LiuZhouShotBargeActivity target) {
    // This variant uses the decor view as the root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiuZhouShotBargeActivity_ViewBinding(final LiuZhouShotBargeActivity target, View source) {
    this.target = target;

    // Fields that need no click handler are found and type-checked in one call.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    // The description string is used only in the exception message, if R.id.ll_vin_scan is absent.
    View view = Utils.findRequiredView(source, R.id.ll_vin_scan, "field 'llVinScan' and method 'onViewClicked'");
    target.llVinScan = Utils.castView(view, R.id.ll_vin_scan, "field 'llVinScan'", LinearLayout.class);
    viewLlVinScan = view;
    // The listener is debounced, so taps that arrive in quick succession are collapsed before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
    target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
    viewLlOcrScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confrim, "field 'tvConfrim' and method 'onViewClicked'");
    target.tvConfrim = Utils.castView(view, R.id.tv_confrim, "field 'tvConfrim'", TextView.class);
    viewTvConfrim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_src, "field 'tvSrc' and method 'onViewClicked'");
    target.tvSrc = Utils.castView(view, R.id.tv_src, "field 'tvSrc'", TextView.class);
    viewTvSrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llDestLocation is bound for access only; no listener is attached to it.
    target.llDestLocation = Utils.findRequiredViewAsType(source, R.id.ll_dest_location, "field 'llDestLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onViewClicked'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    viewTvEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    target.tvVinScan = Utils.findRequiredViewAsType(source, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
    target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    target.tvContentVin = Utils.findRequiredViewAsType(source, R.id.tv_content_vin, "field 'tvContentVin'", TextView.class);
    // infoVin is kept as a plain View, so any view type under that id passes the check.
    target.infoVin = Utils.findRequiredViewAsType(source, R.id.info_vin, "field 'infoVin'", View.class);
    // In these four lines the field names and the ids differ; for example, tvAcountYiwei receives
    // the view of tv_acount_gongjun. The id passed, not the field name, decides which label each
    // field holds.
    target.tvAcountYiwei = Utils.findRequiredViewAsType(source, R.id.tv_acount_gongjun, "field 'tvAcountYiwei'", TextView.class);
    target.tvAcountDipao = Utils.findRequiredViewAsType(source, R.id.tv_acount_chezi, "field 'tvAcountDipao'", TextView.class);
    target.tvAcountFanxiu = Utils.findRequiredViewAsType(source, R.id.tv_acount_dipao, "field 'tvAcountFanxiu'", TextView.class);
    target.tvAcountBeiche = Utils.findRequiredViewAsType(source, R.id.tv_acount_fache, "field 'tvAcountBeiche'", TextView.class);
    target.tvAcountShouche = Utils.findRequiredViewAsType(source, R.id.tv_acount_shouche, "field 'tvAcountShouche'", TextView.class);
    // etLon is the last lookup; a missing required view before it stops binding earlier and leaves
    // the later fields unset.
    target.etLon = Utils.findRequiredViewAsType(source, R.id.et_lon, "field 'etLon'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the field clearing below once this.target is
    // gone.
    LiuZhouShotBargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before any field is touched means a second unbind call throws instead
    // of repeating the work.
    this.target = null;

    target.actionBar = null;
    target.llVinScan = null;
    target.llOcrScan = null;
    target.tvConfrim = null;
    target.tvType = null;
    target.tvSrc = null;
    target.llDestLocation = null;
    target.tvEnd = null;
    target.tvVin = null;
    target.tvVinScan = null;
    target.tvOrcScan = null;
    target.tvContentVin = null;
    target.infoVin = null;
    target.tvAcountYiwei = null;
    target.tvAcountDipao = null;
    target.tvAcountFanxiu = null;
    target.tvAcountBeiche = null;
    target.tvAcountShouche = null;
    target.etLon = null;

    // Only the six clickable views have listeners to remove; the other thirteen fields need only
    // the null assignments above.
    viewLlVinScan.setOnClickListener(null);
    viewLlVinScan = null;
    viewLlOcrScan.setOnClickListener(null);
    viewLlOcrScan = null;
    viewTvConfrim.setOnClickListener(null);
    viewTvConfrim = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewTvSrc.setOnClickListener(null);
    viewTvSrc = null;
    viewTvEnd.setOnClickListener(null);
    viewTvEnd = null;
  }
}
