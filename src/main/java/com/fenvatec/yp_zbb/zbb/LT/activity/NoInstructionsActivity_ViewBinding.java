/*
 * Binds NoInstructionsActivity's views to its fields: the VIN input, the scan controls, the
 * storage area, zone and location selectors, a recycler view, a remark field and a confirm text.
 * Eight views get debounced listeners, and all of them forward to onViewClicked(View). Seven of
 * those eight also fill an activity field, while img_wei is kept only in viewImgWei. unbind clears
 * the seventeen fields, then detaches the eight listeners, and throws if called again.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.RecyclerView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;

public class NoInstructionsActivity_ViewBinding implements Unbinder {
  private NoInstructionsActivity target;

  private View viewImgScan;

  private View viewTvStoreArea;

  private View viewTvStoreZone;

  private View viewTvStoreLocation;

  private View viewTvContentConfirm;

  private View viewLlVinScan;

  private View viewLlOcrScan;

  private View viewImgWei;

  @UiThread
  public NoInstructionsActivity_ViewBinding(NoInstructionsActivity target) {
    // The decor view is the search root, so setContentView has to come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoInstructionsActivity_ViewBinding(final NoInstructionsActivity target, View source) {
    // The target is stored for unbind; the click handlers below use the final parameter directly.
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    // The field tvVin takes the view whose id is et_vin, checked as an EditText.
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.et_vin, "field 'tvVin'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    viewImgScan = view;
    // Each debounced listener forwards to the captured target, so it keeps calling the activity
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_area, "field 'tvStoreArea' and method 'onViewClicked'");
    target.tvStoreArea = Utils.castView(view, R.id.tv_store_area, "field 'tvStoreArea'", TextView.class);
    viewTvStoreArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_zone, "field 'tvStoreZone' and method 'onViewClicked'");
    target.tvStoreZone = Utils.castView(view, R.id.tv_store_zone, "field 'tvStoreZone'", TextView.class);
    viewTvStoreZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvStoreLocation is an EditText that also has a click listener, so taps on it go to
    // onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.tv_store_location, "field 'tvStoreLocation' and method 'onViewClicked'");
    target.tvStoreLocation = Utils.castView(view, R.id.tv_store_location, "field 'tvStoreLocation'", EditText.class);
    viewTvStoreLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are bound for access only and have no listeners to remove later.
    target.donwLine = Utils.findRequiredViewAsType(source, R.id.donwLine, "field 'donwLine'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.infoVin = Utils.findRequiredViewAsType(source, R.id.info_vin, "field 'infoVin'", LinearLayout.class);
    // Lookup order decides only which missing view is reported first, since each required lookup
    // throws on the first id it cannot find.
    view = Utils.findRequiredView(source, R.id.tv_content_confirm, "field 'tvContentConfirm' and method 'onViewClicked'");
    target.tvContentConfirm = Utils.castView(view, R.id.tv_content_confirm, "field 'tvContentConfirm'", TextView.class);
    viewTvContentConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // More access-only bindings come before the two clickable scan rows.
    target.noIntruction = Utils.findRequiredViewAsType(source, R.id.no_intruction, "field 'noIntruction'", LinearLayout.class);
    target.tvResultVin = Utils.findRequiredViewAsType(source, R.id.tv_result_vin, "field 'tvResultVin'", TextView.class);
    target.tvVinScan = Utils.findRequiredViewAsType(source, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
    target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vin_scan, "field 'llVinScan' and method 'onViewClicked'");
    target.llVinScan = Utils.castView(view, R.id.ll_vin_scan, "field 'llVinScan'", LinearLayout.class);
    viewLlVinScan = view;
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
    // img_wei has no field in the activity. Because it is bound only for its click, viewImgWei is
    // the single reference to it, and unbind needs that reference to detach the listener.
    view = Utils.findRequiredView(source, R.id.img_wei, "method 'onViewClicked'");
    viewImgWei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight handlers call the same method with the clicked view.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoInstructionsActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so any later unbind sees the cleared state even though the
    // field clearing continues.
    this.target = null;

    target.actionBar = null;
    target.tvVin = null;
    target.imgScan = null;
    target.tvStoreArea = null;
    target.tvStoreZone = null;
    target.tvStoreLocation = null;
    target.donwLine = null;
    target.recyclerview = null;
    target.etRemark = null;
    target.infoVin = null;
    target.tvContentConfirm = null;
    target.noIntruction = null;
    target.tvResultVin = null;
    target.tvVinScan = null;
    target.tvOrcScan = null;
    target.llVinScan = null;
    target.llOcrScan = null;

    // Listeners are removed through the saved view* references, because the activity fields above
    // are already null and img_wei never had a field.
    viewImgScan.setOnClickListener(null);
    viewImgScan = null;
    viewTvStoreArea.setOnClickListener(null);
    viewTvStoreArea = null;
    viewTvStoreZone.setOnClickListener(null);
    viewTvStoreZone = null;
    viewTvStoreLocation.setOnClickListener(null);
    viewTvStoreLocation = null;
    viewTvContentConfirm.setOnClickListener(null);
    viewTvContentConfirm = null;
    viewLlVinScan.setOnClickListener(null);
    viewLlVinScan = null;
    viewLlOcrScan.setOnClickListener(null);
    viewLlOcrScan = null;
    viewImgWei.setOnClickListener(null);
    // After this, the binding holds neither views nor the activity.
    viewImgWei = null;
  }
}
