/*
 * Shows one yes/no choice per check item as a two-button RadioGroup. The item's checked flag
 * decides which button starts selected. Later changes go to the activity's listener with the row
 * position, true for the first button and false for the second. The adapter does not write the
 * choice into the bean itself.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.activity.NoInstructionsActivity;
import com.fenvatec.yp_zbb.zbb.LT.mode.NoInstrucationCheckBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class NoInstrucationAdapter extends BaseQuickAdapter<NoInstrucationCheckBean, BaseViewHolder> {

    /**
     * Activity callback for radio changes; while it is null, changes go unreported.
     */
    NoInstructionsActivity.RadioCheckClicklisener radioCheckClicklisener;

    public NoInstrucationAdapter(List<NoInstrucationCheckBean> data, NoInstructionsActivity.RadioCheckClicklisener radioCheckClicklisener) {
        super(R.layout.item_no_instruction, data);
        this.radioCheckClicklisener = radioCheckClicklisener;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoInstrucationCheckBean item) {

        RadioGroup radioGroup = helper.getView(R.id.radio_group);
        helper.setText(R.id.tv_name, item.getName());

        RadioButton radioButton1 = helper.getView(R.id.radio_button1);
        RadioButton radioButton2 = helper.getView(R.id.radio_button2);
        // Both buttons are set explicitly so a recycled row shows this item's state, not the
        // previous one's.
        if (item.isChecked()) {
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
        } else {
            radioButton1.setChecked(false);
            radioButton2.setChecked(true);
        }
        // Setting the group's listener on each bind replaces the old one, so each row has one
        // listener; the position is looked up when the change happens.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.radio_button1:
                        if (radioCheckClicklisener != null) {
                            radioCheckClicklisener.radioClick(helper.getAdapterPosition(), true);
                        }
                        break;
                    case R.id.radio_button2:
                        if (radioCheckClicklisener != null) {
                            radioCheckClicklisener.radioClick(helper.getAdapterPosition(), false);
                        }
                        break;
                }
            }
        });
    }
}
