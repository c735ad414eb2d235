/*
 * Binds each SelectExceptionBean operation record into one item_select_operation row. The row
 * shows the VIN, operator id and nickname, start and end times, source and destination warehouse
 * names, and plan type.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.SelectExceptionBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class SelectOperationAdapter extends BaseQuickAdapter<SelectExceptionBean, BaseViewHolder> {

    public SelectOperationAdapter( List<SelectExceptionBean> data) {
        super(R.layout.item_select_operation, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectExceptionBean item) {
        // The VIN is passed as is, without the null-to-empty mapping that the other fields below
        // use.
        helper.setText(R.id.tv_content_vin,item.getVin());
        // Each of these fields is written on every bind, so a recycled row never keeps text from
        // an earlier record.
        helper.setText(R.id.tv_opration_num,item.getUpdateBy()==null?"":item.getUpdateBy());
        helper.setText(R.id.tv_opration_name,item.getUpdateNickName()==null?"":item.getUpdateNickName());
        helper.setText(R.id.tv_opration_start,item.getStartTime()==null?"":item.getStartTime());
        helper.setText(R.id.tv_opration_end,item.getEndingTime()==null?"":item.getEndingTime());
        helper.setText(R.id.tv_location_start,item.getSrcWhName()==null?"":item.getSrcWhName());
        helper.setText(R.id.tv_location_end,item.getDestWhName()==null?"":item.getDestWhName());
        helper.setText(R.id.tv_content_task_type,item.getPlanType()!=null?item.getPlanType():"");
    }
}
