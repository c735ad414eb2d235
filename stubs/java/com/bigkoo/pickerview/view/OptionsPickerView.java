// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Shows the options as a plain list dialog (each item's toString()). With a second level, the
 * first pick opens the list that belongs to it. The listener gets the chosen indexes.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        if (options1 == null || options1.isEmpty()) {
            return;
        }
        showList(options1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int first) {
                if (options2 == null) {
                    listener.onOptionsSelect(first, 0, 0, null);
                    return;
                }
                List<T> second = first < options2.size() ? options2.get(first) : null;
                if (second == null || second.isEmpty()) {
                    return;
                }
                showList(second, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(first, which, 0, null);
                    }
                });
            }
        });
    }

    private void showList(List<T> items, DialogInterface.OnClickListener onPick) {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context).setItems(labels, onPick).show();
    }
}
