/*
 * Looks up the view fields of a MassReportActivity inside a root view and gives the four buttons
 * handled by its onViewClicked debouncing click listeners that forward to it. unbind undoes this
 * once: it clears the activity reference, nulls each bound field, and removes the four listeners
 * through references kept here. The ids used must exist in the layout with the expected types, or
 * construction throws.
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

public class MassReportActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  private MassReportActivity target;

  /**
   * Kept only for the clickable views, so their listeners can be removed after the activity's
   * fields are nulled.
   */
  private View viewTvOrcScan;

  private View viewTvVinScan;

  private View viewTvSavaBack;

  private View viewTvSava;

  public MassReportActivity_ViewBinding(MassReportActivity target) {
    // Searches the decor view, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MassReportActivity_ViewBinding(final MassReportActivity target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    // The same view serves as the typed field and as the listener host, so it is fetched untyped
    // and then cast; a wrong type for tv_orc_scan throws with the given description.
    View view = Utils.findRequiredView(source, R.id.tv_orc_scan, "field 'tvOrcScan' and method 'onViewClicked'");
    target.tvOrcScan = Utils.castView(view, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    viewTvOrcScan = view;
    // The listener captures the final target, so each click reaches the activity's onViewClicked
    // with the clicked view, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vin_scan, "field 'tvVinScan' and method 'onViewClicked'");
    target.tvVinScan = Utils.castView(view, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
    viewTvVinScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining display views and infoVin are bound without listeners and need no kept
    // reference.
    target.tvContentVin = Utils.findRequiredViewAsType(source, R.id.tv_content_vin, "field 'tvContentVin'", TextView.class);
    target.tvContentCarType = Utils.findRequiredViewAsType(source, R.id.tv_content_car_type, "field 'tvContentCarType'", TextView.class);
    target.tvContentTaskType = Utils.findRequiredViewAsType(source, R.id.tv_content_task_type, "field 'tvContentTaskType'", TextView.class);
    target.tvContentStore = Utils.findRequiredViewAsType(source, R.id.tv_content_store, "field 'tvContentStore'", TextView.class);
    target.tvContentSrc = Utils.findRequiredViewAsType(source, R.id.tv_content_src, "field 'tvContentSrc'", TextView.class);
    target.tvContentEnd = Utils.findRequiredViewAsType(source, R.id.tv_content_end, "field 'tvContentEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sava_back, "field 'tvSavaBack' and method 'onViewClicked'");
    target.tvSavaBack = Utils.castView(view, R.id.tv_sava_back, "field 'tvSavaBack'", TextView.class);
    viewTvSavaBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sava, "field 'tvSava' and method 'onViewClicked'");
    target.tvSava = Utils.castView(view, R.id.tv_sava, "field 'tvSava'", TextView.class);
    viewTvSava = view;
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
    MassReportActivity target = this.target;
    // Guards against a second call, since the fields and kept references below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.tvVin = null;
    target.tvOrcScan = null;
    target.tvVinScan = null;
    target.tvContentVin = null;
    target.tvContentCarType = null;
    target.tvContentTaskType = null;
    target.tvContentStore = null;
    target.tvContentSrc = null;
    target.tvContentEnd = null;
    target.tvSavaBack = null;
    target.tvSava = null;
    target.infoVin = null;

    // Detaching the listeners releases the activity captured by each anonymous listener; without
    // it the views would keep the activity reachable.
    viewTvOrcScan.setOnClickListener(null);
    viewTvOrcScan = null;
    viewTvVinScan.setOnClickListener(null);
    viewTvVinScan = null;
    viewTvSavaBack.setOnClickListener(null);
    viewTvSavaBack = null;
    viewTvSava.setOnClickListener(null);
    viewTvSava = null;
  }
}
