/*
 * Looks up every view field of a MassRecordActivity inside a root view and assigns it. It then
 * wires seven clickable views to the activity's single onViewClicked handler through debouncing
 * listeners. The constructor must run before the activity touches those fields. unbind reverses
 * it: it nulls every field, detaches each listener through the private view references kept here,
 * and can run only once. A missing id or a view of the wrong type makes ButterKnife's Utils throw
 * during construction, so the layout and these ids must stay in step.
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

import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;

public class MassRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MassRecordActivity target;

  /**
   * Each of these seven references holds a view that got a click listener, so unbind can still
   * reach it after the matching activity field has been nulled.
   */
  private View viewTvContentSrc;

  private View viewTvHapenTime;

  private View viewTvMassLink;

  private View viewTvSavaBack;

  private View viewTvSava;

  private View viewLlOcrScan;

  private View viewLlVinScan;

  public MassRecordActivity_ViewBinding(MassRecordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MassRecordActivity_ViewBinding(final MassRecordActivity target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    target.tvVinScan = Utils.findRequiredViewAsType(source, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
    target.tvContentVin = Utils.findRequiredViewAsType(source, R.id.tv_content_vin, "field 'tvContentVin'", TextView.class);
    target.tvContentStore = Utils.findRequiredViewAsType(source, R.id.tv_content_store, "field 'tvContentStore'", TextView.class);
    // The view is fetched untyped because the same view is both cast into the field and given a
    // click listener; the description string appears in the exception if the id is absent or the
    // cast fails.
    View view = Utils.findRequiredView(source, R.id.tv_content_src, "field 'tvContentSrc' and method 'onViewClicked'");
    target.tvContentSrc = Utils.castView(view, R.id.tv_content_src, "field 'tvContentSrc'", TextView.class);
    viewTvContentSrc = view;
    // Every listener forwards to the same onViewClicked, which tells the sources apart by view id;
    // the anonymous class captures target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hapen_time, "field 'tvHapenTime' and method 'onViewClicked'");
    target.tvHapenTime = Utils.castView(view, R.id.tv_hapen_time, "field 'tvHapenTime'", TextView.class);
    viewTvHapenTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContentCarType = Utils.findRequiredViewAsType(source, R.id.tv_content_car_type, "field 'tvContentCarType'", TextView.class);
    target.tvContentTaskType = Utils.findRequiredViewAsType(source, R.id.tv_content_task_type, "field 'tvContentTaskType'", TextView.class);
    target.tvContentCarBran = Utils.findRequiredViewAsType(source, R.id.tv_content_car_bran, "field 'tvContentCarBran'", TextView.class);
    // The field tvContentLink is bound to the tv_mass_link id, and the kept reference is named
    // after the id rather than the field.
    view = Utils.findRequiredView(source, R.id.tv_mass_link, "field 'tvContentLink' and method 'onViewClicked'");
    target.tvContentLink = Utils.castView(view, R.id.tv_mass_link, "field 'tvContentLink'", TextView.class);
    viewTvMassLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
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
    // infoVin is only looked up, not made clickable, so no reference is kept for it.
    target.infoVin = Utils.findRequiredViewAsType(source, R.id.info_vin, "field 'infoVin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
    target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
    viewLlOcrScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vin_scan, "field 'llVinScan' and method 'onViewClicked'");
    target.llVinScan = Utils.castView(view, R.id.ll_vin_scan, "field 'llVinScan'", LinearLayout.class);
    viewLlVinScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView and etResponse are plain lookups with no listener; etResponse comes from the
    // tv_response id, typed as EditText.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.etResponse = Utils.findRequiredViewAsType(source, R.id.tv_response, "field 'etResponse'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target first makes a repeated call hit the
    // IllegalStateException instead of touching views that are already nulled.
    MassRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.tvVin = null;
    target.tvOrcScan = null;
    target.tvVinScan = null;
    target.tvContentVin = null;
    target.tvContentStore = null;
    target.tvContentSrc = null;
    target.tvHapenTime = null;
    target.tvContentCarType = null;
    target.tvContentTaskType = null;
    target.tvContentCarBran = null;
    target.tvContentLink = null;
    target.tvRemark = null;
    target.tvSavaBack = null;
    target.tvSava = null;
    target.infoVin = null;
    target.llOcrScan = null;
    target.llVinScan = null;
    target.recyclerView = null;
    target.etResponse = null;

    // Removing the listeners drops the references from the views to the activity held by the
    // anonymous listeners; the kept references are needed because the activity fields were cleared
    // above.
    viewTvContentSrc.setOnClickListener(null);
    viewTvContentSrc = null;
    viewTvHapenTime.setOnClickListener(null);
    viewTvHapenTime = null;
    viewTvMassLink.setOnClickListener(null);
    viewTvMassLink = null;
    viewTvSavaBack.setOnClickListener(null);
    viewTvSavaBack = null;
    viewTvSava.setOnClickListener(null);
    viewTvSava = null;
    viewLlOcrScan.setOnClickListener(null);
    viewLlOcrScan = null;
    viewLlVinScan.setOnClickListener(null);
    viewLlVinScan = null;
  }
}
