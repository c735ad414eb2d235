// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Shows the platform date dialog and/or time dialog, depending on the type flags
 * {year, month, day, hour, minute, second}. Fields that are not shown keep the value of the
 * starting date (setDate, else now). The listener gets the result.
 */
public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void show() {
        final Calendar picked = Calendar.getInstance();
        if (date != null) {
            picked.setTimeInMillis(date.getTimeInMillis());
        }
        if (shows(0) || shows(1) || shows(2)) {
            new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    picked.set(year, month, day);
                    if (shows(3) || shows(4)) {
                        showTime(picked);
                    } else {
                        listener.onTimeSelect(picked.getTime(), null);
                    }
                }
            }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            showTime(picked);
        }
    }

    private void showTime(final Calendar picked) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                picked.set(Calendar.HOUR_OF_DAY, hour);
                picked.set(Calendar.MINUTE, minute);
                listener.onTimeSelect(picked.getTime(), null);
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
    }

    private boolean shows(int field) {
        return type != null && field < type.length && type[field];
    }
}
