/*
 * Binds each NotReadyBean into one item_not_ready row showing VIN, plan status, plan type and
 * loading time, with null fields shown as empty text. It then picks the status chip's background
 * from the status text it has just set.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.NotReadyBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class SelectNotReadyAdapter extends BaseQuickAdapter<NotReadyBean, BaseViewHolder> {
    Context context;

    public SelectNotReadyAdapter(List<NotReadyBean> data, Context context) {
        super(R.layout.item_not_ready, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NotReadyBean item) {
        // Each nullable field is mapped to "" so every bind writes an explicit value into the
        // recycled view.
        helper.setText(R.id.tv_content_vin,item.getVin()==null?"":item.getVin());
        helper.setText(R.id.status_btn,item.getPlanStatus()==null?"":item.getPlanStatus());
        helper.setText(R.id.tv_task_type,item.getPlanType()==null?"":item.getPlanType());
        helper.setText(R.id.tv_plan_time,item.getLoadingTime()!=null?item.getLoadingTime():"");

        // The status is read back from the view, so the colour follows exactly the text shown. A
        // null status shows "" and falls to the last branch.
        TextView status_btn=helper.getView(R.id.status_btn);
        // "已取消" gets the light red shape and "未执行" gets yuanjiaokuang_huang. Any other text,
        // including empty, gets yuanjiaokuang_lanse.
        if ("已取消".equals(status_btn.getText().toString())){
            status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_cornner_four_light_red));
        }else if ("未执行".equals(status_btn.getText().toString())){
            status_btn.setBackground(context.getResources().getDrawable(R.drawable.yuanjiaokuang_huang));
        }else {
            status_btn.setBackground(context.getResources().getDrawable(R.drawable.yuanjiaokuang_lanse));
        }
    }
}
