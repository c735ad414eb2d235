/*
 * Shows a one-column wheel picker over a list of strings and writes the chosen string into a
 * TextView. openOptionsPicker builds the picker with a select listener, loads the options and
 * shows it; the listener later copies the picked entry into the target.
 */
package com.fenvatec.yp_zbb.zbb.gundong;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

/**
 * 单列选项选择器：弹出选项，选中的文字写进目标 TextView
 */
public class SingleOptionsPicker {

    private SingleOptionsPicker() {
    }

    /**
     * @param activity 所在界面
     * @param options  选项
     * @param type     选择器列数，调用处都是 1（单列）
     * @param target   显示选中项的 TextView
     */
    public static void openOptionsPicker(Activity activity, final ArrayList<String> options, int type,
                                         final TextView target) {
        // With no options nothing is shown, and the target keeps its text.
        if (options == null || options.isEmpty()) {
            return;
        }
        OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards the index and a null target, since selection happens later and the
                // caller's list may have changed by then.
                if (options1 >= 0 && options1 < options.size() && target != null) {
                    target.setText(options.get(options1));
                }
            }
        }).build();
        picker.setPicker(options);
        picker.show();
    }
}
