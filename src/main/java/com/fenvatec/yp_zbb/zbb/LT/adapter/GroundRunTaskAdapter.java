/*
 * Binds ground-run tasks as plain rows showing origin warehouse, destination warehouse and planned
 * quantity. It has no selection or PDI handling.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.GroundRunTask;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class GroundRunTaskAdapter extends BaseQuickAdapter<GroundRunTask, BaseViewHolder> {

    public GroundRunTaskAdapter(List<GroundRunTask> data) {
        super(R.layout.item_ground_run_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroundRunTask item) {
        // Adding "" to planQty makes it a String, so the text overload of setText shows the number
        // itself.
        helper
                .setText(R.id.tv_src_wh, item.getOriginWarehouseName())
                .setText(R.id.tv_dest_wh, item.getDestWarehouseName())
                .setText(R.id.tv_qty, item.getPlanQty() + "");
    }
}
