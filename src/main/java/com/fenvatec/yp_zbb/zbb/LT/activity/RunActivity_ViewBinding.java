/*
 * Wires RunActivity's views. The constructor finds each view by id under the given root, checks
 * its class and stores it in the matching activity field. It also attaches debouncing click
 * listeners to the scan image and the confirm button, which forward to onViewClicked. unbind
 * clears those fields and both listeners and may be called only once.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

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

public class RunActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private RunActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View imgScanView;

  private View tvContentConfirmView;

  public RunActivity_ViewBinding(RunActivity target) {
    // The search root is the window's decor view, so setContentView must have run before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public RunActivity_ViewBinding(final RunActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another class, and the
    // message names the field.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    // For clickable views the error text names both the field and onViewClicked, because both
    // depend on this id.
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six display fields receive no click handler and are only looked up and cast.
    target.tvContentVin = Utils.findRequiredViewAsType(source, R.id.tv_content_vin, "field 'tvContentVin'", TextView.class);
    target.tvContentSrc = Utils.findRequiredViewAsType(source, R.id.tv_content_src, "field 'tvContentSrc'", TextView.class);
    target.tvContentEnd = Utils.findRequiredViewAsType(source, R.id.tv_content_end, "field 'tvContentEnd'", TextView.class);
    target.tvContentCarType = Utils.findRequiredViewAsType(source, R.id.tv_content_car_type, "field 'tvContentCarType'", TextView.class);
    target.tvContentTaskType = Utils.findRequiredViewAsType(source, R.id.tv_content_task_type, "field 'tvContentTaskType'", TextView.class);
    target.tvContentPdi = Utils.findRequiredViewAsType(source, R.id.tv_content_pdi, "field 'tvContentPdi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_confirm, "field 'tvContentConfirm' and method 'onViewClicked'");
    target.tvContentConfirm = Utils.castView(view, R.id.tv_content_confirm, "field 'tvContentConfirm'", TextView.class);
    tvContentConfirmView = view;
    // Clicks arriving in quick succession are suppressed here before onViewClicked applies its own
    // FastClickUtils check.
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
    RunActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.tvVin = null;
    target.imgScan = null;
    target.tvContentVin = null;
    target.tvContentSrc = null;
    target.tvContentEnd = null;
    target.tvContentCarType = null;
    target.tvContentTaskType = null;
    target.tvContentPdi = null;
    target.tvContentConfirm = null;
    target.infoVin = null;

    // Detaching the listeners drops the reference to the activity they hold through target.
    imgScanView.setOnClickListener(null);
    imgScanView = null;
    tvContentConfirmView.setOnClickListener(null);
    tvContentConfirmView = null;
  }
}
