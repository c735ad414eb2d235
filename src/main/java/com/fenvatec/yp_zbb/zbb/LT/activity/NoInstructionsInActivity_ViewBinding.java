/*
 * Connects NoInstructionsInActivity's layout views to its fields and unbind reverses this. Taps on
 * the OCR button, the barcode button and Confirm are routed to the activity's onViewClicked. The
 * popup widgets and checkList are left to the activity.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;

public class NoInstructionsInActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private NoInstructionsInActivity target;
    /**
     * The three clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131296785;
    private View view2131296791;
    private View view2131297283;

    @UiThread
    public NoInstructionsInActivity_ViewBinding(NoInstructionsInActivity target) {
        // With no explicit root, lookups search the activity's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoInstructionsInActivity_ViewBinding(NoInstructionsInActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has another type. The layout and the fields must therefore stay in step.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarView.class);
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
        target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
        target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
        view2131296785 = view;
        // Each listener forwards to onViewClicked, which tells the three views apart by id. The
        // debouncing listener drops a click that comes right after another, on top of the
        // activity's own fast-click check.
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
        target.tvResultVin = Utils.findRequiredViewAsType(source, R.id.tv_result_vin, "field 'tvResultVin'", TextView.class);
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
        target.noIntruction = Utils.findRequiredViewAsType(source, R.id.no_intruction_in, "field 'noIntruction'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoInstructionsInActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // target is set to null first, so the guard above catches a repeat call.
        this.target = null;

        target.actionBar = null;
        target.tvVin = null;
        target.tvOrcScan = null;
        target.llOcrScan = null;
        target.tvVinScan = null;
        target.llVinScan = null;
        target.tvResultVin = null;
        target.tvContentConfirm = null;
        target.infoVin = null;
        target.noIntruction = null;

        // Listeners are removed so that the views no longer call back into a released activity.
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296791.setOnClickListener(null);
        view2131296791 = null;
        view2131297283.setOnClickListener(null);
        view2131297283 = null;
    }
}
