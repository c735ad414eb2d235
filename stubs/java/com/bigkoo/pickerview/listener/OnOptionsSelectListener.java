// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the chosen index of each level (unused levels are 0). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
