/*
 * Binds SelectExceptionActivity's views to its fields: the action bar, the start-time and end-time
 * texts, the result list, the select text and a SmartRefreshLayout. The two time texts and the
 * select text forward debounced clicks to onViewClicked(View). The recycler view, the action bar
 * and the refresh layout are bound without listeners. unbind nulls the six fields, detaches the
 * three listeners and works only once.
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

import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectExceptionActivity_ViewBinding implements Unbinder {
  private SelectExceptionActivity target;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTvContentSelect;

  @UiThread
  public SelectExceptionActivity_ViewBinding(SelectExceptionActivity target) {
    // Views are looked up from the window's decor view, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectExceptionActivity_ViewBinding(final SelectExceptionActivity target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
    // Start and end time use the same handler, so the activity tells them apart by the view
    // argument.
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
    // The list is bound without a listener.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_select, "field 'tvContentSelect' and method 'onViewClicked'");
    target.tvContentSelect = Utils.castView(view, R.id.tv_content_select, "field 'tvContentSelect'", TextView.class);
    viewTvContentSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh layout is the last lookup; if it is missing, binding throws after the earlier
    // fields are already set.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExceptionActivity target = this.target;
    // Throws if this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.recyclerview = null;
    target.tvContentSelect = null;
    target.smartRefreshLayout = null;

    // Listeners are removed through the kept view references, since the matching activity fields
    // were nulled above.
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvContentSelect.setOnClickListener(null);
    viewTvContentSelect = null;
  }
}
