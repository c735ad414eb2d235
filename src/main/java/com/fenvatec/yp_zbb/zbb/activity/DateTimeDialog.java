/*
 * Shows a wheel-style date and time picker and hands the confirmed moment, with seconds set to
 * zero, to a listener. The dialog and both pickers are built lazily on the first hideOrShow call
 * and then reused, so later calls toggle the same dialog and keep whatever the user last scrolled
 * to. The confirm button calls deliver, which reads both pickers into one Date. Cancel only closes
 * the dialog.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期 + 时间（时、分）选择对话框（滚轮样式）。
 * 点“确定”后回调 MyOnDateSetListener.onDateSet，秒为 0。
 */
public class DateTimeDialog {

    /**
     * Called only from the confirm button, and never on cancel or dismiss.
     */
    public interface MyOnDateSetListener {
        void onDateSet(Date date);
    }

    private final Context context;
    /**
     * Null means the current time. It is read only once, when the dialog is first built, so "now"
     * is the moment of the first hideOrShow call and not of construction.
     */
    private final Date initDate;
    private final MyOnDateSetListener listener;
    /**
     * Null until the first hideOrShow call. datePicker and timePicker are created in the same
     * createDialog call, so deliver can rely on both being set.
     */
    private AlertDialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

    /**
     * @param initDate 初始显示的时间，为 null 时用当前时间
     */
    public DateTimeDialog(Context context, Date initDate, MyOnDateSetListener listener) {
        this.context = context;
        this.initDate = initDate;
        this.listener = listener;
    }

    /**
     * 没显示时弹出，已显示时关闭
     */
    public void hideOrShow() {
        // The dialog is built once, so the initial values apply only to the first opening.
        // Reopening shows the last scrolled values.
        if (dialog == null) {
            dialog = createDialog();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    private AlertDialog createDialog() {
        // When initDate is null, the calendar keeps the current date and time from getInstance.
        Calendar c = Calendar.getInstance();
        if (initDate != null) {
            c.setTime(initDate);
        }
        // Holo 主题下 DatePicker / TimePicker 为滚轮样式
        Context themed = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        datePicker = new DatePicker(themed);
        datePicker.setCalendarViewShown(false);
        // No change listener is needed because the values are read only in deliver, after confirm.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(themed);
        // The 24-hour wheels line up with HOUR_OF_DAY (0 to 23), which is set here and read back
        // in deliver.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(themed);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(timePicker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The scroll view lets the two stacked pickers still be reached when they are taller than
        // the dialog.
        ScrollView scrollView = new ScrollView(themed);
        scrollView.addView(layout);

        return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("选择日期时间")
                .setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        deliver();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    private void deliver() {
        if (listener == null) {
            return;
        }
        // Clearing focus commits a number typed into a wheel's edit field, so the getters below
        // return it and not the previous value.
        datePicker.clearFocus();
        timePicker.clearFocus();
        Calendar c = Calendar.getInstance();
        // clear drops the milliseconds left by getInstance. Picking 14:05 therefore yields exactly
        // 14:05:00.000 on the chosen day.
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        listener.onDateSet(c.getTime());
    }
}
