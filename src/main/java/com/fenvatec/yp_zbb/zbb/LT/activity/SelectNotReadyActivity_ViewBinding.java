/*
 * Binds SelectNotReadyActivity's start-time, end-time and select texts and its recycler view to
 * the activity's fields. The three texts get debounced listeners that all call
 * onViewClicked(View). The view* fields keep the clickable views so unbind can detach their
 * listeners after it clears the activity's four fields. unbind works once and throws on a repeat.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.RecyclerView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.R;

public class SelectNotReadyActivity_ViewBinding implements Unbinder {
  private SelectNotReadyActivity target;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTvContentSelect;

  @UiThread
  public SelectNotReadyActivity_ViewBinding(SelectNotReadyActivity target) {
    // The activity's content view must be in place before this runs, because every lookup is
    // required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectNotReadyActivity_ViewBinding(final SelectNotReadyActivity target, View source) {
    this.target = target;

    // Each required lookup throws with this description if the id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler view is bound only for access.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_select, "field 'tvContentSelect' and method 'onViewClicked'");
    target.tvContentSelect = Utils.castView(view, R.id.tv_content_select, "field 'tvContentSelect'", TextView.class);
    viewTvContentSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clicks reach the same method; the view argument carries which one was tapped.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks an earlier unbind and raises IllegalStateException.
    SelectNotReadyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.recyclerview = null;
    target.tvContentSelect = null;

    // There are three listeners to remove, one per clickable view set up in the constructor.
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvContentSelect.setOnClickListener(null);
    viewTvContentSelect = null;
  }
}
