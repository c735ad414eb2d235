// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the chosen date and time. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
