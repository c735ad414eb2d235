/*
 * Binds each SelectSpareCarBean time group into one item_select_spare_car row drawn as a timeline
 * node. The connector line above the first row and below the last row is hidden. The row shows the
 * completion percentage and the total, waiting and already-ready car counts.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.SelectSpareCarBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class SelectSpareCarAdapter extends BaseQuickAdapter<SelectSpareCarBean, BaseViewHolder> {
    /**
     * This is the same list given to super. It is kept to find the last position when hiding the
     * bottom connector.
     */
    List<SelectSpareCarBean> data;

    public SelectSpareCarAdapter(List<SelectSpareCarBean> data) {
        super(R.layout.item_select_spare_car, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectSpareCarBean item) {
        TextView lineTop = helper.getView(R.id.line_top);
        TextView lineBottom = helper.getView(R.id.line_bottom);
        // Position 0 has nothing above it, so its top line is hidden. With a one-item list,
        // position 0 is also size-1, so both lines are hidden.
        if (helper.getAdapterPosition() == 0) {
            lineTop.setVisibility(View.GONE);
        } else {
            lineTop.setVisibility(View.VISIBLE);
        }
        if (helper.getAdapterPosition() == data.size() - 1) {
            lineBottom.setVisibility(View.GONE);
        } else {
            lineBottom.setVisibility(View.VISIBLE);
        }

        // The percentage gets a "%" suffix, so 75 shows as "75%".
        helper.setText(R.id.tv_finish_percent, item.getPercentage() + "%");
        helper.setText(R.id.tv_timer, item.getTimeGroup());
        // Prefixing "" makes these ints Strings, so the CharSequence setText overload is used
        // rather than the string-resource-id overload.
        helper.setText(R.id.tv_need, "" + item.getTotalStandbyCarNum());
        helper.setText(R.id.tv_not, "" + item.getWaitStandbyCarNum());
        helper.setText(R.id.tv_was, "" + item.getAlreadyStandbyCarNum());
    }
}
