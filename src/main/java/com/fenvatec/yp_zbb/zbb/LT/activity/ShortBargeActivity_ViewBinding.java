/*
 * Binds the views of ShortBargeActivity's layout to the activity's fields and sends clicks on
 * seven of them to the activity's single onViewClicked method; unbind undoes all of it. The
 * constructor looks up each view by resource id in a source view and assigns it to the matching
 * target field. For clickable views it also keeps the view in a private field, so unbind can later
 * detach its listener. unbind may be called only once after binding: it clears the target
 * reference, nulls every bound field on the activity and removes the seven listeners.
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

import com.fenvatec.yp_zbb.zbb.R;

public class ShortBargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ShortBargeActivity target;

  /**
   * Views that received a click listener, kept only so unbind can detach those listeners; views
   * without listeners are not stored here.
   */
  private View llOcrScanView;
  private View llVinScanView;
  private View tvResult2ConfirmView;
  private View tvContentConfirmView;
  private View tvCancelView;
  private View llOcrScanOutView;
  private View llVinScanOutView;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's window hierarchy.
   */
  public ShortBargeActivity_ViewBinding(ShortBargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is absent from source, and each AsType or castView
   * call throws if the view is not of the requested class. A layout change that removes or retypes
   * any of these views therefore fails here at bind time, not later as a null field. The quoted
   * strings only feed those error messages.
   */
  public ShortBargeActivity_ViewBinding(final ShortBargeActivity target, View source) {
    this.target = target;

    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", EditText.class);
    target.tvOrcScan = Utils.findRequiredViewAsType(source, R.id.tv_orc_scan, "field 'tvOrcScan'", TextView.class);
    View view;
    // For clickable views the lookup and the cast are split, so the same uncast View can be stored
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_ocr_scan, "field 'llOcrScan' and method 'onViewClicked'");
    target.llOcrScan = Utils.castView(view, R.id.ll_ocr_scan, "field 'llOcrScan'", LinearLayout.class);
    llOcrScanView = view;
    // The debouncing listener suppresses a second click that arrives before the first has been
    // handled. Every clickable view forwards to the same target.onViewClicked, which has to tell
    // them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVinScan = Utils.findRequiredViewAsType(source, R.id.tv_vin_scan, "field 'tvVinScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vin_scan, "field 'llVinScan' and method 'onViewClicked'");
    target.llVinScan = Utils.castView(view, R.id.ll_vin_scan, "field 'llVinScan'", LinearLayout.class);
    llVinScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent2Vin = Utils.findRequiredViewAsType(source, R.id.tv_content2_vin, "field 'tvContent2Vin'", TextView.class);
    target.tvContent2Store = Utils.findRequiredViewAsType(source, R.id.tv_content2_store, "field 'tvContent2Store'", TextView.class);
    target.tvContent2Src = Utils.findRequiredViewAsType(source, R.id.tv_content2_src, "field 'tvContent2Src'", TextView.class);
    target.tvContent2End = Utils.findRequiredViewAsType(source, R.id.tv_content2_end, "field 'tvContent2End'", TextView.class);
    target.tvContent2TaskType = Utils.findRequiredViewAsType(source, R.id.tv_content2_task_type, "field 'tvContent2TaskType'", TextView.class);
    target.tvInport2Type = Utils.findRequiredViewAsType(source, R.id.tv_inport2_type, "field 'tvInport2Type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_result2_confirm, "field 'tvResult2Confirm' and method 'onViewClicked'");
    target.tvResult2Confirm = Utils.castView(view, R.id.tv_result2_confirm, "field 'tvResult2Confirm'", TextView.class);
    tvResult2ConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContentVin = Utils.findRequiredViewAsType(source, R.id.tv_content_vin, "field 'tvContentVin'", TextView.class);
    // This field is bound to tv_content_end_name, an id whose name differs from the field name, so
    // find the view in the layout by id when changing it.
    target.tvContentDestName = Utils.findRequiredViewAsType(source, R.id.tv_content_end_name, "field 'tvContentDestName'", TextView.class);
    target.tvContentStore = Utils.findRequiredViewAsType(source, R.id.tv_content_store, "field 'tvContentStore'", TextView.class);
    target.tvContentSrc = Utils.findRequiredViewAsType(source, R.id.tv_content_src, "field 'tvContentSrc'", TextView.class);
    target.tvContentEnd = Utils.findRequiredViewAsType(source, R.id.tv_content_end, "field 'tvContentEnd'", TextView.class);
    target.tvContentCarType = Utils.findRequiredViewAsType(source, R.id.tv_content_car_type, "field 'tvContentCarType'", TextView.class);
    target.tvContentTaskType = Utils.findRequiredViewAsType(source, R.id.tv_content_task_type, "field 'tvContentTaskType'", TextView.class);
    target.tvContentPdi = Utils.findRequiredViewAsType(source, R.id.tv_content_pdi, "field 'tvContentPdi'", TextView.class);
    target.tvInportType = Utils.findRequiredViewAsType(source, R.id.tv_inport_type, "field 'tvInportType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_confirm, "field 'tvContentConfirm' and method 'onViewClicked'");
    target.tvContentConfirm = Utils.castView(view, R.id.tv_content_confirm, "field 'tvContentConfirm'", TextView.class);
    tvContentConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four are bound as plain View with no cast, so any view type at these ids is accepted.
    target.infoVin1 = Utils.findRequiredView(source, R.id.info_vin_1, "field 'infoVin1'");
    target.infoVin2 = Utils.findRequiredView(source, R.id.info_vin_2, "field 'infoVin2'");
    target.infoVinScan = Utils.findRequiredView(source, R.id.info_vin_1_scan, "field 'infoVinScan'");
    target.infoVin2ScanOut = Utils.findRequiredView(source, R.id.info_vin_2_scan_out, "field 'infoVin2ScanOut'");
    view = Utils.findRequiredView(source, R.id.tv_content_confirm_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_content_confirm_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPdi = Utils.findRequiredViewAsType(source, R.id.tv_pdi, "field 'tvPdi'", TextView.class);
    target.llPdi = Utils.findRequiredViewAsType(source, R.id.ll_pdi, "field 'llPdi'", LinearLayout.class);
    target.tvVinOut = Utils.findRequiredViewAsType(source, R.id.tv_vin_out, "field 'tvVinOut'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_ocr_scan_out, "field 'llOcrScanOut' and method 'onViewClicked'");
    target.llOcrScanOut = Utils.castView(view, R.id.ll_ocr_scan_out, "field 'llOcrScanOut'", LinearLayout.class);
    llOcrScanOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vin_scan_out, "field 'llVinScanOut' and method 'onViewClicked'");
    target.llVinScanOut = Utils.castView(view, R.id.ll_vin_scan_out, "field 'llVinScanOut'", LinearLayout.class);
    llVinScanOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the RecyclerView references are bound here; this class attaches no adapter or layout
    // manager.
    target.zoneGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_zoneGroup, "field 'zoneGroupRecyclerView'", RecyclerView.class);
    target.zoneGroupRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_zoneGroup2, "field 'zoneGroupRecyclerView2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field before anything else makes any later unbind
    // call hit the exception below.
    ShortBargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its references to the views once unbound;
    // activity code that touches these fields after unbind will see null.
    target.tvVin = null;
    target.tvOrcScan = null;
    target.llOcrScan = null;
    target.tvVinScan = null;
    target.llVinScan = null;
    target.tvContent2Vin = null;
    target.tvContent2Store = null;
    target.tvContent2Src = null;
    target.tvContent2End = null;
    target.tvContent2TaskType = null;
    target.tvInport2Type = null;
    target.tvResult2Confirm = null;
    target.tvContentVin = null;
    target.tvContentDestName = null;
    target.tvContentStore = null;
    target.tvContentSrc = null;
    target.tvContentEnd = null;
    target.tvContentCarType = null;
    target.tvContentTaskType = null;
    target.tvContentPdi = null;
    target.tvInportType = null;
    target.tvContentConfirm = null;
    target.infoVin1 = null;
    target.infoVin2 = null;
    target.infoVinScan = null;
    target.infoVin2ScanOut = null;
    target.tvCancel = null;
    target.tvPdi = null;
    target.llPdi = null;
    target.tvVinOut = null;
    target.llOcrScanOut = null;
    target.llVinScanOut = null;
    target.zoneGroupRecyclerView = null;
    target.zoneGroupRecyclerView2 = null;

    // Listeners are removed because each anonymous listener captures target. Left attached, they
    // would keep the activity reachable from the views and still forward clicks to it.
    llOcrScanView.setOnClickListener(null);
    llOcrScanView = null;
    llVinScanView.setOnClickListener(null);
    llVinScanView = null;
    tvResult2ConfirmView.setOnClickListener(null);
    tvResult2ConfirmView = null;
    tvContentConfirmView.setOnClickListener(null);
    tvContentConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    llOcrScanOutView.setOnClickListener(null);
    llOcrScanOutView = null;
    llVinScanOutView.setOnClickListener(null);
    llVinScanOutView = null;
  }
}
