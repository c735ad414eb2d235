/*
 * Connects a GroundRunBackActivity to the views of its layout, following the Butterknife Unbinder
 * pattern. The constructors look up each view by resource id under a root view and assign it to
 * the activity's fields. They also attach click listeners that send five views' clicks to
 * target.onClick. The clickable views are kept in private fields so that unbind can detach their
 * listeners later. unbind clears the activity's view fields, removes each listener and drops its
 * own references; a second call throws IllegalStateException.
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

public class GroundRunBackActivity_ViewBinding implements Unbinder {
    private GroundRunBackActivity target;
    /**
     * Each of these fields keeps one view that got a click listener, so unbind can reach it after
     * the activity's own fields are nulled; the numeric suffixes are part of the names only.
     */
    private View view2131297280;
    private View view2131297283;
    private View view2131297259;
    private View view2131296785;
    private View view2131296791;

    public GroundRunBackActivity_ViewBinding(GroundRunBackActivity target) {
        // Uses the window's decor view as the search root. Every lookup below is required, so this
        // only succeeds once the activity's layout is in place.
        this(target, target.getWindow().getDecorView());
    }

    public GroundRunBackActivity_ViewBinding(final GroundRunBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing from the layout, or if the view is not of the given class.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
        target.rvTaskList = Utils.findRequiredViewAsType(source, R.id.rv_task_list, "field 'rvTaskList'", RecyclerView.class);
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
        target.tvVin1 = Utils.findRequiredViewAsType(source, R.id.tv_vin1, "field 'tvVin1'", TextView.class);
        target.tvSrcWhName = Utils.findRequiredViewAsType(source, R.id.tv_src_wh_name, "field 'tvSrcWhName'", TextView.class);
        target.tvDestWhName = Utils.findRequiredViewAsType(source, R.id.tv_dest_wh_name, "field 'tvDestWhName'", TextView.class);
        target.tvSrcBin = Utils.findRequiredViewAsType(source, R.id.tv_src_bin, "field 'tvSrcBin'", TextView.class);
        target.tvDestBin = Utils.findRequiredViewAsType(source, R.id.tv_dest_bin, "field 'tvDestBin'", TextView.class);
        target.tvRemarkBin = Utils.findRequiredViewAsType(source, R.id.tv_remark_bin, "field 'tvRemarkBin'", EditText.class);
        // Views that are both a field and a click source are found once, then cast. That is why
        // the description string names both the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_content_cancel, "field 'tvContentCancel' and method 'onClick'");
        target.tvContentCancel = Utils.castView(view, R.id.tv_content_cancel, "field 'tvContentCancel'", TextView.class);
        view2131297280 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has handled
        // the previous one, so a quick double tap does not call onClick twice. The anonymous
        // listener captures target, which is why unbind removes it.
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
        view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'onClick'");
        target.tvAccept = Utils.castView(view, R.id.tv_accept, "field 'tvAccept'", TextView.class);
        view2131297259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDestName = Utils.findRequiredViewAsType(source, R.id.tv_dest_name, "field 'tvDestName'", TextView.class);
        target.llDestName = Utils.findRequiredViewAsType(source, R.id.ll_dest_name, "field 'llDestName'", LinearLayout.class);
        // ll_ocr_scan has no field on the activity; its view is stored here only so unbind can
        // remove the listener.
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
        GroundRunBackActivity target = this.target;
        // Clearing target first makes unbind single-use: a repeated call hits this check instead
        // of touching already-nulled views.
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
        target.tvAccept = null;
        target.tvDestName = null;
        target.llDestName = null;

        // Removing each listener drops the view's reference to the captured activity, and nulling
        // the field drops this object's reference to the view.
        view2131297280.setOnClickListener(null);
        view2131297280 = null;
        view2131297283.setOnClickListener(null);
        view2131297283 = null;
        view2131297259.setOnClickListener(null);
        view2131297259 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296791.setOnClickListener(null);
        view2131296791 = null;
    }
}
