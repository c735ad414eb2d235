/*
 * Shows a wheel-style year/month/day picker whose columns can be hidden one by one, and reports
 * the chosen day at midnight. The dialog is built lazily on the first hideOrShow call and then
 * toggled. Its callback passes the picked values to deliver. deliver replaces any hidden month
 * with January and any unusable day with 1 before calling the listener.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 只选年月日的日期对话框（滚轮样式）。
 * 三个布尔值分别决定是否显示 年、月、日；不显示的月按 1 月、不显示的日按 1 日返回。
 * 选好后回调 MyOnDateSetListener.onDateSet，时间部分为 00:00:00。
 */
public class DateTimeDialogOnlyYMD {

    public interface MyOnDateSetListener {
        void onDateSet(Date date);
    }

    private final Context context;
    private final MyOnDateSetListener listener;
    private final boolean isYearVisible;
    private final boolean isMonthVisible;
    private final boolean isDayVisible;
    /**
     * Null until the first hideOrShow call, then reused, so the picker keeps the last scrolled
     * position between openings.
     */
    private DatePickerDialog dialog;

    public DateTimeDialogOnlyYMD(Context context, MyOnDateSetListener listener,
                                 boolean isYearVisible, boolean isMonthVisible, boolean isDayVisible) {
        this.context = context;
        this.listener = listener;
        this.isYearVisible = isYearVisible;
        this.isMonthVisible = isMonthVisible;
        this.isDayVisible = isDayVisible;
    }

    /**
     * 没显示时弹出，已显示时关闭
     */
    public void hideOrShow() {
        if (dialog == null) {
            dialog = createDialog();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    private DatePickerDialog createDialog() {
        // The picker always starts on today's date; there is no way to pass an initial date.
        Calendar now = Calendar.getInstance();
        DatePickerDialog d = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        deliver(year, month, dayOfMonth);
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = d.getDatePicker();
        // This call keeps the wheel layout, because the calendar view has no year, month or day
        // columns to hide.
        picker.setCalendarViewShown(false);
        // Hiding a column changes only what is shown. The picker still reports that value, and
        // deliver decides whether to use it.
        hideSpinner(picker, "year", isYearVisible);
        hideSpinner(picker, "month", isMonthVisible);
        hideSpinner(picker, "day", isDayVisible);
        return d;
    }

    private void deliver(int year, int month, int day) {
        if (listener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        // The day counts only when the month is also visible. With the month hidden and the day
        // shown, the result is January 1 of the chosen year. With the month shown and the day
        // hidden, it is day 1 of the chosen month.
        c.set(year, isMonthVisible ? month : Calendar.JANUARY, (isMonthVisible && isDayVisible) ? day : 1);
        listener.onDateSet(c.getTime());
    }

    /** 隐藏滚轮样式 DatePicker 里的某一列（系统 id：year / month / day） */
    private static void hideSpinner(DatePicker picker, String idName, boolean visible) {
        if (visible) {
            return;
        }
        // The column is looked up by its platform resource name. A result of 0 means the name does
        // not exist here, and then nothing is hidden.
        int id = Resources.getSystem().getIdentifier(idName, "id", "android");
        if (id != 0) {
            View spinner = picker.findViewById(id);
            // findViewById returns null when the picker's current layout has no such child. The
            // column then stays as it is.
            if (spinner != null) {
                spinner.setVisibility(View.GONE);
            }
        }
    }
}
