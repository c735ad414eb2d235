/*
 * Connects OutOfStockActivity's layout views to its fields. These are the VIN entry and scan
 * buttons, a set of read-only detail lines, accept and cancel buttons, a zone-group RecyclerView
 * and a remark row. Taps on the five clickable views all go to the activity's onViewClicked, and
 * unbind clears every field and detaches those listeners.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.R;

public class OutOfStockActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which throws if it is called again.
     */
    private OutOfStockActivity target;
    /**
     * Holders for the five clickable views. The first three share their names with the
     * NoInstructionsIn binding because they bind the same three ids.
     */
    private View view2131296785;
    private View view2131296791;
    private View view2131297283;
    private View view2131297259;
    private View view2131297284;

    @UiThread
    public OutOfStockActivity_ViewBinding(OutOfStockActivity target) {
        // The decor view is the lookup root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutOfStockActivity_ViewBinding(OutOfStockActivity target, View source) {
        this.target = target;

        // Any id missing from the layout, or bound to a view of another type, raises an exception
        // naming the field.
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
        target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
        View view;
        // findRequiredView followed by castView keeps the untyped view, so its listener can be set
        // now and removed in unbind.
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
        // The detail lines are bound for display only and get no listener. tvDestName is bound to
        // the tv_content_end_name id.
        target.tvContentVin = Utils.findRequiredViewAsType(source, R.id.tv_content_vin, "field 'tvContentVin'", TextView.class);
        target.tvContentStore = Utils.findRequiredViewAsType(source, R.id.tv_content_store, "field 'tvContentStore'", TextView.class);
        target.tvContentSrc = Utils.findRequiredViewAsType(source, R.id.tv_content_src, "field 'tvContentSrc'", TextView.class);
        target.tvContentEnd = Utils.findRequiredViewAsType(source, R.id.tv_content_end, "field 'tvContentEnd'", TextView.class);
        target.tvContentCarType = Utils.findRequiredViewAsType(source, R.id.tv_content_car_type, "field 'tvContentCarType'", TextView.class);
        target.tvContentTaskType = Utils.findRequiredViewAsType(source, R.id.tv_content_task_type, "field 'tvContentTaskType'", TextView.class);
        target.tvContentPdi = Utils.findRequiredViewAsType(source, R.id.tv_content_pdi, "field 'tvContentPdi'", TextView.class);
        target.tvInportType = Utils.findRequiredViewAsType(source, R.id.tv_inport_type, "field 'tvInportType'", TextView.class);
        target.tvDestName = Utils.findRequiredViewAsType(source, R.id.tv_content_end_name, "field 'tvDestName'", TextView.class);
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
        // Accept and cancel also route to onViewClicked, which must tell all five ids apart.
        view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tvAccpt' and method 'onViewClicked'");
        target.tvAccpt = Utils.castView(view, R.id.tv_accept, "field 'tvAccpt'", TextView.class);
        view2131297259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_content_confirm_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_content_confirm_cancel, "field 'tvCancel'", TextView.class);
        view2131297284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The zone-group list and the remark row are plain references, and their adapter and
        // content are left to the activity.
        target.zoneGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_zoneGroup, "field 'zoneGroupRecyclerView'", RecyclerView.class);
        target.llRemarkBin = Utils.findRequiredViewAsType(source, R.id.ll_remark_bin, "field 'llRemarkBin'", LinearLayout.class);
        target.tvRemarkBin = Utils.findRequiredViewAsType(source, R.id.tv_remark_bin, "field 'tvRemarkBin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws instead of clearing twice.
        OutOfStockActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // Every bound field, including the display-only ones, is set to null so the activity stops
        // holding these views.
        target.tvVin = null;
        target.tvOrcScan = null;
        target.llOcrScan = null;
        target.tvVinScan = null;
        target.llVinScan = null;
        target.tvContentVin = null;
        target.tvContentStore = null;
        target.tvContentSrc = null;
        target.tvContentEnd = null;
        target.tvContentCarType = null;
        target.tvContentTaskType = null;
        target.tvContentPdi = null;
        target.tvInportType = null;
        target.tvDestName = null;
        target.tvContentConfirm = null;
        target.infoVin = null;
        target.tvAccpt = null;
        target.tvCancel = null;
        target.zoneGroupRecyclerView = null;
        target.llRemarkBin = null;
        target.tvRemarkBin = null;

        // Each clickable view has its listener removed before its holder is dropped, in the order
        // the views were bound.
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296791.setOnClickListener(null);
        view2131296791 = null;
        view2131297283.setOnClickListener(null);
        view2131297283 = null;
        view2131297259.setOnClickListener(null);
        view2131297259 = null;
        view2131297284.setOnClickListener(null);
        view2131297284 = null;
    }
}
