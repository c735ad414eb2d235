/*
 * Lists ground-run tasks, each with a radio button. Checking a row passes its adapter position to
 * the host GroundRunBackActivity. The context given to the constructor must therefore be that
 * activity. Each bean's checked flag sets the button's state on every bind.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.activity.GroundRunBackActivity;
import com.fenvatec.yp_zbb.zbb.LT.mode.GroundRunTask;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class GroundRunBackTaskAdapter extends BaseQuickAdapter<GroundRunTask, BaseViewHolder> {
    private Context context;

    public GroundRunBackTaskAdapter(List<GroundRunTask> data, Context context) {
        super(R.layout.item_ground_run_back, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroundRunTask item) {
        // Adding "" to planQty makes it a String, so the text overload of setText is used for the
        // quantity.
        helper
                .setText(R.id.tv_src_wh, item.getOriginWarehouseName())
                .setText(R.id.tv_dest_wh, item.getDestWarehouseName())
                .setText(R.id.tv_qty, item.getPlanQty() + "");
        // tv_pdi is shown only when both isShip and isPdi are "Y". For example, isShip "Y" with
        // isPdi "N" hides it, and isShip "N" hides it whatever isPdi is.
        if ("Y".equals(item.getIsShip())) {
            helper.setVisible(R.id.tv_pdi, true);
            if ("Y".equals(item.getIsPdi())) {
                helper.setVisible(R.id.tv_pdi, true);
            } else {
                helper.setVisible(R.id.tv_pdi, false);
            }
        } else {
            helper.setVisible(R.id.tv_pdi, false);
        }

        ((RadioButton)helper.getView(R.id.rb_check)).setChecked(item.isCheckEd());

        ((RadioButton)helper.getView(R.id.rb_check)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a change to checked is reported; unchecking does nothing. The cast throws
                // ClassCastException if context is not a GroundRunBackActivity. The position is
                // read when the event fires, not when the row was bound.
                if (isChecked) {
                    ((GroundRunBackActivity) context).setSelectTaskPosition(helper.getAdapterPosition());
                }
            }
        });
    }
}
