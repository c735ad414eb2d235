/*
 * Binds exception records to rows of item_select_exception, copying the VIN, the operator, the
 * start and end times and the plan type into text views.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.SelectExceptionBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class SelectExceptionAdapter   extends BaseQuickAdapter<SelectExceptionBean,
        BaseViewHolder> {

    public SelectExceptionAdapter(List<SelectExceptionBean> data) {
        super(R.layout.item_select_exception, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectExceptionBean exceptionBean) {
        // The VIN is passed as it is. The other four fields fall back to an empty string when
        // null, so a recycled row never keeps the previous record's text in them.
        helper.setText(R.id.tv_content_vin,exceptionBean.getVin());
        helper.setText(R.id.tv_opration_name,exceptionBean.getUpdateBy()==null?"":exceptionBean.getUpdateBy());
        helper.setText(R.id.tv_opration_start,exceptionBean.getStartTime()==null?"":exceptionBean
                .getStartTime());
        helper.setText(R.id.tv_opration_end,exceptionBean.getEndingTime()==null?"":exceptionBean.getEndingTime());
        // The plan type is shown as its raw code, with no mapping to a label.
        helper.setText(R.id.tv_content_task_type,exceptionBean.getPlanType()!=null?exceptionBean.getPlanType():"");
    }
}
