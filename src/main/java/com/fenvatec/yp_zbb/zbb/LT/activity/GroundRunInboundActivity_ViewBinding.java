/*
 * Connects a GroundRunInboundActivity to the views of its layout, following the Butterknife
 * Unbinder pattern. The constructors assign all twelve view fields of the activity. They send
 * clicks on the cancel, confirm, OCR-scan and VIN-scan views to target.onClick, which switches on
 * the same four ids. The four clickable views are also kept here so unbind can detach their
 * listeners. unbind nulls the activity's fields and these references; a second call throws
 * IllegalStateException.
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

public class GroundRunInboundActivity_ViewBinding implements Unbinder {
    private GroundRunInboundActivity target;
    /**
     * Each field keeps one view with a click listener, so unbind can still reach it after the
     * activity's fields are cleared.
     */
    private View view2131297280;
    private View view2131297283;
    private View view2131296785;
    private View view2131296791;

    public GroundRunInboundActivity_ViewBinding(GroundRunInboundActivity target) {
        // Searches from the window's decor view; since every lookup is required, the activity's
        // layout has to be in place first.
        this(target, target.getWindow().getDecorView());
    }

    public GroundRunInboundActivity_ViewBinding(final GroundRunInboundActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another class makes Utils throw IllegalStateException naming
        // the field, so a layout change must keep these ids and types.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
        target.rvTaskList = Utils.findRequiredViewAsType(source, R.id.rv_task_list, "field 'rvTaskList'", RecyclerView.class);
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
        target.tvVin1 = Utils.findRequiredViewAsType(source, R.id.tv_vin1, "field 'tvVin1'", TextView.class);
        target.tvSrcWhName = Utils.findRequiredViewAsType(source, R.id.tv_src_wh_name, "field 'tvSrcWhName'", TextView.class);
        target.tvDestWhName = Utils.findRequiredViewAsType(source, R.id.tv_dest_wh_name, "field 'tvDestWhName'", TextView.class);
        target.tvSrcBin = Utils.findRequiredViewAsType(source, R.id.tv_src_bin, "field 'tvSrcBin'", TextView.class);
        target.tvDestBin = Utils.findRequiredViewAsType(source, R.id.tv_dest_bin, "field 'tvDestBin'", TextView.class);
        target.tvRemarkBin = Utils.findRequiredViewAsType(source, R.id.tv_remark_bin, "field 'tvRemarkBin'", EditText.class);
        // Views that are both a field and a click source are found once and then cast. That is why
        // the description string names both the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_content_cancel, "field 'tvContentCancel' and method 'onClick'");
        target.tvContentCancel = Utils.castView(view, R.id.tv_content_cancel, "field 'tvContentCancel'", TextView.class);
        view2131297280 = view;
        // DebouncingOnClickListener ignores a click that comes before the main thread has handled
        // the previous one, so a double tap on confirm cannot send two requests at once. The
        // listener captures target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_content_confirm, "field 'tvContentConfirm' and method 'onClick'");
        target.tvContentConfirm = Utils.castView(view, R.id.tv_content_confirm, "field 'tvContentConfirm'", TextView.class);
        view2131297283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
        // ll_ocr_scan has no field on the activity; it is kept here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "method 'onClick'");
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_vin_scan, "method 'onClick'");
        view2131296791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroundRunInboundActivity target = this.target;
        // Clearing target first makes unbind single-use: a repeated call fails here instead of
        // touching views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
        target.rvTaskList = null;
        target.tvVin = null;
        target.tvVin1 = null;
        target.tvSrcWhName = null;
        target.tvDestWhName = null;
        target.tvSrcBin = null;
        target.tvDestBin = null;
        target.tvRemarkBin = null;
        target.tvContentCancel = null;
        target.tvContentConfirm = null;
        target.llCard = null;

        // Removing each listener drops the view's reference to the captured activity before this
        // object lets go of the view.
        view2131297280.setOnClickListener(null);
        view2131297280 = null;
        view2131297283.setOnClickListener(null);
        view2131297283 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296791.setOnClickListener(null);
        view2131296791 = null;
    }
}
