/*
 * Binds task rows into item_ing_task. It copies the VIN, warehouse, start and end bins, model and
 * destination warehouse into their fields, hides the confirm control and sets a fixed import-type
 * label. It marks the PDI flag in bold red, shows the destination-name row only for plan type
 * "02", and turns the plan type code into a task-type label.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.IngTaskBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class FinishedTaskAdapter extends BaseQuickAdapter<IngTaskBean.RowsBean, BaseViewHolder> {
    public FinishedTaskAdapter(List<IngTaskBean.RowsBean> data) {
        super(R.layout.item_ing_task, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, IngTaskBean.RowsBean item) {
        TextView tvVin = helper.getView(R.id.tv_content_vin);
        TextView tvContentStore = helper.getView(R.id.tv_content_store);
        TextView tvSrc = helper.getView(R.id.tv_content_src);
        TextView tvSrcTig=helper.getView(R.id.tv_src_tig);
        TextView tvEnd = helper.getView(R.id.tv_content_end);
        TextView tvCarType = helper.getView(R.id.tv_content_car_type);
        TextView tvContentPDI = helper.getView(R.id.tv_content_pdi);
        TextView tvTaskType = helper.getView(R.id.tv_content_task_type);
        TextView tvInportType = helper.getView(R.id.tv_inport_type);
        TextView tvConfrim = helper.getView(R.id.tv_content_confirm);
        TextView tvEndName=helper.getView(R.id.tv_content_end_name);
        // The confirm control is hidden on every row bound here.
        tvConfrim.setVisibility(View.GONE);
        LinearLayout llDestName=helper.getView(R.id.ll_dest_name);
        tvSrcTig.setText("起始库位");
        tvVin.setText(item.getVin());
        tvContentStore.setText(item.getWhName());
        tvSrc.setText(item.getSrcBin());
        tvEnd.setText(item.getDestBin());
        tvCarType.setText(item.getModelName());
        tvEndName.setText(item.getDestWhName());

        // A null or "N" flag shows 否 in plain black, and any other value, such as "Y", shows 是 in
        // bold red. Both branches set text, color, fake-bold and typeface, so a reused view never
        // keeps the other state's style.
        if (item.getIsPid() == null || "N".equals(item.getIsPid())) {
            tvContentPDI.setText("否");
            tvContentPDI.setTextColor(Color.BLACK);
            tvContentPDI.getPaint().setFakeBoldText(false);
            tvContentPDI.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tvContentPDI.setText("是");
            tvContentPDI.setTextColor(Color.RED);
            tvContentPDI.getPaint().setFakeBoldText(true);
            tvContentPDI.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        }
        tvInportType.setText("有指令计划导入");
        // The null check comes first, so a missing plan type hides the destination-name row
        // instead of throwing.
        if (item.getPlanType() != null && item.getPlanType().equals("02")) {
            llDestName.setVisibility(View.VISIBLE);
        } else {
            llDestName.setVisibility(View.GONE);
        }
        // String.valueOf turns a null plan type into "null", which matches no case, so it does not
        // throw. Unmatched codes leave tvTaskType with whatever text it already had. For example,
        // "03" gives 移位.
        switch (String.valueOf(item.getPlanType())) {
            case "01":
                tvTaskType.setText("入库");
                break;
            case "02":
                tvTaskType.setText("出库");
                break;
            case "03":
                tvTaskType.setText("移位");
                break;
            case "04":
                tvTaskType.setText("PDI");
                break;
            case "05":
                tvTaskType.setText("地跑");
                break;
            case "06":
                tvTaskType.setText("挪车");
                break;
        }
    }
}
