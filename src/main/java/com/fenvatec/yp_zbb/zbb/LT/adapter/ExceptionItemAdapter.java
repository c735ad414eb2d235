/*
 * Binds one row per VIN entry, putting the VIN text into exception_vin of item_exception_list.
 * ExceptionAdapter creates one of these for the nested list inside each reminder row.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.ExceptionReminderBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class ExceptionItemAdapter extends BaseQuickAdapter<ExceptionReminderBean.VinsBean, BaseViewHolder> {

    public ExceptionItemAdapter(List<ExceptionReminderBean.VinsBean> data) {
        super(R.layout.item_exception_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExceptionReminderBean.VinsBean item) {
        helper.setText(R.id.exception_vin,item.getVin());
    }
}
