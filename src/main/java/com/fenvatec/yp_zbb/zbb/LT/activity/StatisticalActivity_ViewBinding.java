/*
 * Binds StatisticalActivity's select text, recycler view and action bar to its fields. A debounced
 * click on the select text calls the activity's no-argument onViewClicked. unbind clears the three
 * fields, then the one listener, and may run only once.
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

public class StatisticalActivity_ViewBinding implements Unbinder {
  private StatisticalActivity target;

  private View viewTvSelect;

  @UiThread
  public StatisticalActivity_ViewBinding(StatisticalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticalActivity_ViewBinding(final StatisticalActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    viewTvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler means the clicked view is not passed on; the select text is the
        // only clickable view bound here.
        target.onViewClicked();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelect = null;
    target.recyclerview = null;
    target.actionBar = null;

    // viewTvSelect is the kept reference used to detach the listener, since tvSelect was just
    // nulled.
    viewTvSelect.setOnClickListener(null);
    viewTvSelect = null;
  }
}
