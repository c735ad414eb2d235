/*
 * Lists exception reminders. Each row has a summary line built from its plan type and quantity,
 * and a nested RecyclerView of its VINs. Tapping the summary flips the bean's own showing flag and
 * calls notifyDataSetChanged. convert then reads that flag to show or hide the nested list. The
 * open or closed state lives in the data, not in the views.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.ExceptionReminderBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class ExceptionAdapter extends BaseQuickAdapter<ExceptionReminderBean, BaseViewHolder> {
    Context context;

    public ExceptionAdapter(Context context, List<ExceptionReminderBean> data) {
        super(R.layout.item_exception, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExceptionReminderBean item) {
        TextView tvMes = helper.getView(R.id.exception_vin);
        String planType = item.getPlanType();
        // A switch on a String throws NullPointerException when planType is null. Codes other than
        // "01" and "02", or a quantity of zero or less, leave the text unchanged. For example,
        // "01" with qty 3 gives "库内有 3 条执行中".
        switch (planType) {
            case "01":
                if (item.getQty() > 0) {
                    tvMes.setText("库内有 " + item.getQty() + " 条执行中");
                }
                break;
            case "02":
                if (item.getQty() > 0) {
                    tvMes.setText("地跑有 " + item.getQty() + " 条执行中");
                }
                break;
        }
        // Toggle the VIN list of this entry
        tvMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isShowing()) {
                    item.setShowing(false);
                } else {
                    item.setShowing(true);
                }
                // The nested list's visibility is set only in convert, so a rebind is needed for
                // the toggle to show.
                notifyDataSetChanged();
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.item_recyclerview);

        // Each bind makes a fresh inner adapter and layout manager over the bean's VIN list.
        ExceptionItemAdapter exceptionItemAdapter = new ExceptionItemAdapter(item.getVins());
        if (item.isShowing()) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(exceptionItemAdapter);
    }
}
