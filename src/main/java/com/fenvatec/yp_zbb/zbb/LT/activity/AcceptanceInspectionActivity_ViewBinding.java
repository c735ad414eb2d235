/*
 * Binds AcceptanceInspectionActivity's view fields to their layout ids and routes clicks on the
 * scan image and the confirm view to the activity's onViewClicked. The constructor looks up every
 * view at once. unbind reverses this by nulling the fields and detaching both listeners, and a
 * binding can be unbound only once, because a second call throws.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.R;

public class AcceptanceInspectionActivity_ViewBinding implements Unbinder {
  private AcceptanceInspectionActivity target;

  /**
   * These references are kept only for the two views that carry click listeners, so unbind can
   * detach them; display-only fields need none.
   */
  private View imgScanView;
  private View tvContentConfirmView;

  public AcceptanceInspectionActivity_ViewBinding(AcceptanceInspectionActivity target) {
    // Searches from the activity's decor view, so the layout must already be attached before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public AcceptanceInspectionActivity_ViewBinding(final AcceptanceInspectionActivity target,
      View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is absent from the
    // layout, rather than leaving the field null.
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    imgScanView = view;
    // The debouncing listener drops a click that follows another in the same frame, before the
    // activity's own fast-click check even runs.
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
    target.tvContentPdi = Utils.findRequiredViewAsType(source, R.id.tv_content_pdi, "field 'tvContentPdi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_confirm, "field 'tvContentConfirm' and method 'onViewClicked'");
    target.tvContentConfirm = Utils.castView(view, R.id.tv_content_confirm, "field 'tvContentConfirm'", TextView.class);
    tvContentConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcceptanceInspectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the exception above instead of
    // clearing fields twice.
    this.target = null;

    target.tvVin = null;
    target.imgScan = null;
    target.tvContentVin = null;
    target.tvContentStore = null;
    target.tvContentSrc = null;
    target.tvContentEnd = null;
    target.tvContentCarType = null;
    target.tvContentTaskType = null;
    target.tvContentPdi = null;
    target.tvContentConfirm = null;

    imgScanView.setOnClickListener(null);
    imgScanView = null;
    tvContentConfirmView.setOnClickListener(null);
    tvContentConfirmView = null;
  }
}
