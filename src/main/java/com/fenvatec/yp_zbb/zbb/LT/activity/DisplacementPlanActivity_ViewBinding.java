/*
 * Connects DisplacementPlanActivity's views to its fields and its click handler, and later removes
 * those connections. The constructor finds each required view by id under the source view and
 * checks its type. It then stores the view on the target activity. Seven of the views also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked(View). Each of those seven views
 * is kept in its own field so that unbind can detach its listener. unbind may run once, after the
 * constructor has finished: it nulls the activity's bound fields, clears the seven listeners and
 * drops this object's own references.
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

public class DisplacementPlanActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. unbind sets this to null, and that null is how a
     * second unbind call is caught.
     */
    private DisplacementPlanActivity target;

    /**
     * These fields hold only the views that carry a click listener, so that unbind can remove each
     * listener again. Views bound without a handler need no such reference.
     */
    private View view2131297259;
    private View view2131296785;
    private View view2131296791;
    private View view2131297364;
    private View view2131297366;
    private View view2131297283;
    private View view2131296658;

    /**
     * Uses the activity window's decor view as the root of the search. The activity's content view
     * must already be set when this runs, or the required lookups throw.
     */
    public DisplacementPlanActivity_ViewBinding(DisplacementPlanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DisplacementPlanActivity_ViewBinding(final DisplacementPlanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists under source. The message string
        // names the field and method for that error. castView then checks that the view is a
        // TextView before the assignment.
        view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'onViewClicked'");
        target.tvAccept = Utils.castView(view, R.id.tv_accept, "field 'tvAccept'", TextView.class);
        view2131297259 = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // thread re-enables clicks. So a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound without a handler use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
        target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
        target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvVinScan = Utils.findRequiredViewAsType(source, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_vin_scan, "field 'llVinScan' and method 'onViewClicked'");
        target.llVinScan = Utils.castView(view, R.id.ll_vin_scan, "field 'llVinScan'", LinearLayout.class);
        view2131296791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvContentVin = Utils.findRequiredViewAsType(source, R.id.tv_content_vin, "field 'tvContentVin'", TextView.class);
        target.tvContentSrc = Utils.findRequiredViewAsType(source, R.id.tv_content_src, "field 'tvContentSrc'", TextView.class);
        target.tvRemarkBin = Utils.findRequiredViewAsType(source, R.id.tv_remark_bin, "field 'tvRemarkBin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_store_area, "field 'tvStoreArea' and method 'onViewClicked'");
        target.tvStoreArea = Utils.castView(view, R.id.tv_store_area, "field 'tvStoreArea'", TextView.class);
        view2131297364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_store_zone, "field 'tvStoreZone' and method 'onViewClicked'");
        target.tvStoreZone = Utils.castView(view, R.id.tv_store_zone, "field 'tvStoreZone'", TextView.class);
        view2131297366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tv_store_location, "field 'tvStoreLocation'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_content_confirm, "field 'tvContentConfirm' and method 'onViewClicked'");
        target.tvContentConfirm = Utils.castView(view, R.id.tv_content_confirm, "field 'tvContentConfirm'", TextView.class);
        view2131297283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.infoVin = Utils.findRequiredViewAsType(source, R.id.info_vin, "field 'infoVin'", LinearLayout.class);
        // The img_wei view is bound to the field donwLine as a LinearLayout. The element with that
        // id must therefore be a LinearLayout, or castView throws.
        view = Utils.findRequiredView(source, R.id.img_wei, "field 'donwLine' and method 'onViewClicked'");
        target.donwLine = Utils.castView(view, R.id.img_wei, "field 'donwLine'", LinearLayout.class);
        view2131296658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read and cleared before anything else. A second unbind call then throws
        // IllegalStateException instead of working on bindings that are already cleared.
        DisplacementPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields releases its references to the views. The activity
        // must not use these fields after unbind.
        target.tvAccept = null;
        target.actionBar = null;
        target.tvVin = null;
        target.tvOrcScan = null;
        target.llOcrScan = null;
        target.tvVinScan = null;
        target.llVinScan = null;
        target.tvContentVin = null;
        target.tvContentSrc = null;
        target.tvRemarkBin = null;
        target.tvStoreArea = null;
        target.tvStoreZone = null;
        target.tvStoreLocation = null;
        target.tvContentConfirm = null;
        target.infoVin = null;
        target.donwLine = null;

        // Each listener holds the activity. Removing the listener before dropping the view
        // reference stops the view from calling onViewClicked on an activity that is already
        // unbound.
        view2131297259.setOnClickListener(null);
        view2131297259 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296791.setOnClickListener(null);
        view2131296791 = null;
        view2131297364.setOnClickListener(null);
        view2131297364 = null;
        view2131297366.setOnClickListener(null);
        view2131297366 = null;
        view2131297283.setOnClickListener(null);
        view2131297283 = null;
        view2131296658.setOnClickListener(null);
        view2131296658 = null;
    }
}
