/*
 * Binds FinishedTaskActivity's seven annotated views by id from the source view. Clicks on the OCR
 * and VIN scan rows go through DebouncingOnClickListener to target.onViewClicked(View). Only those
 * two rows keep a view reference here, because unbind needs them to remove their listeners. unbind
 * may run once: it clears target first, nulls every bound field on the activity, then detaches and
 * drops both listeners. A second call throws IllegalStateException.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvatec.yp_zbb.zbb.R;

public class FinishedTaskActivity_ViewBinding implements Unbinder {
    private FinishedTaskActivity target;

    private View view2131296785;
    private View view2131296791;

    /**
     * Binds against the window's decor view, so the activity's content view must be set before
     * this constructor runs.
     */
    public FinishedTaskActivity_ViewBinding(FinishedTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FinishedTaskActivity_ViewBinding(final FinishedTaskActivity target, View source) {
        this.target = target;

        View view;
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
        target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
        // findRequiredView throws when no view has the id ll_ocr_scan, and castView throws when
        // that view is not a LinearLayout. The message text names the field and the handler for
        // that error.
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
        // The RecyclerView and the SmartRefreshLayout are bound without handlers, and the activity
        // sets up their adapter and listeners in onView.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FinishedTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVin = null;
        target.tvOrcScan = null;
        target.llOcrScan = null;
        target.tvVinScan = null;
        target.llVinScan = null;
        target.recyclerview = null;
        target.smartRefreshLayout = null;

        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296791.setOnClickListener(null);
        view2131296791 = null;
    }
}
