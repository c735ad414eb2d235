/*
 * Wires MainActivity to its layout with ButterKnife. The constructor looks up each required view
 * under the source root, assigns it to the matching target field, and attaches debounced click
 * listeners that all call target.onViewClicked. The four clickable views are also kept here so
 * that unbind can remove their listeners after clearing every target field.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; unbind uses that as its guard against a second call.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can detach their click listeners; the tv_regist view has no target
     * field, just this reference.
     */
    private View view2131297363;
    private View view2131296312;
    private View view2131297339;
    private View view2131297414;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root to search, so the whole activity layout is
        // covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and uses this description
        // in the error message.
        view = Utils.findRequiredView(source, R.id.tv_store, "field 'tvStore' and method 'onViewClicked'");
        target.tvStore = Utils.castView(view, R.id.tv_store, "field 'tvStore'", TextView.class);
        view2131297363 = view;
        // ButterKnife's debouncing listener drops further clicks until the previous one's reset
        // has run on the main thread, so a double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.adminWd = Utils.findRequiredViewAsType(source, R.id.admin_wd, "field 'adminWd'", TextView.class);
        target.adminWeather = Utils.findRequiredViewAsType(source, R.id.admin_weather, "field 'adminWeather'", TextView.class);
        target.adminTimes = Utils.findRequiredViewAsType(source, R.id.admin_times, "field 'adminTimes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.admin_address, "field 'adminAddress' and method 'onViewClicked'");
        target.adminAddress = Utils.castView(view, R.id.admin_address, "field 'adminAddress'", TextView.class);
        view2131296312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvInstoreCount = Utils.findRequiredViewAsType(source, R.id.tv_instore_count, "field 'tvInstoreCount'", TextView.class);
        target.tvOutstoreCount = Utils.findRequiredViewAsType(source, R.id.tv_outstore_count, "field 'tvOutstoreCount'", TextView.class);
        target.tvMoveCount = Utils.findRequiredViewAsType(source, R.id.tv_move_count, "field 'tvMoveCount'", TextView.class);
        target.tvPdiCount = Utils.findRequiredViewAsType(source, R.id.tv_pdi_count, "field 'tvPdiCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.weather_ll, "field 'llWeather' and method 'onViewClicked'");
        target.llWeather = Utils.castView(view, R.id.weather_ll, "field 'llWeather'", LinearLayout.class);
        view2131297414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is bound for clicks only and never assigned to a field.
        view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onViewClicked'");
        view2131297339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Clears target before nulling fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStore = null;
        target.adminWd = null;
        target.adminWeather = null;
        target.adminTimes = null;
        target.adminAddress = null;
        target.recyclerview = null;
        target.tvInstoreCount = null;
        target.tvOutstoreCount = null;
        target.tvMoveCount = null;
        target.tvPdiCount = null;
        target.llWeather = null;

        // Removing the listeners keeps these views from holding on to the activity once it is
        // unbound.
        view2131297363.setOnClickListener(null);
        view2131297363 = null;
        view2131296312.setOnClickListener(null);
        view2131296312 = null;
        view2131297414.setOnClickListener(null);
        view2131297414 = null;
        view2131297339.setOnClickListener(null);
        view2131297339 = null;
    }
}
