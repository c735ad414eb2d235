/*
 * Binds each in-progress task row to the item_ing_task layout. It fills the text fields from the
 * row bean, colours the PDI flag, shows the destination-name row only for plan type "02" and turns
 * the plan type code into a task label. The remark field works both ways: a TextWatcher writes
 * each edit back into the bound bean. That watcher is kept in the view's tag so the next binding
 * can detach it. Taps on the confirm text go to the listener the activity handed in, with the
 * row's current adapter position and its plan type.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.activity.IngTaskActivity;
import com.fenvatec.yp_zbb.zbb.LT.mode.IngTaskBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class IngTaskAdapter extends BaseQuickAdapter<IngTaskBean.RowsBean,
        BaseViewHolder> {

    /**
     * Activity callback for the confirm tap; while it is null, taps do nothing.
     */
    IngTaskActivity.ConfrimClickListenner confrimClickListenner;
    public IngTaskAdapter(List<IngTaskBean.RowsBean> data,IngTaskActivity.ConfrimClickListenner confrimClickListenner) {
        super(R.layout.item_ing_task, data);
        this.confrimClickListenner = confrimClickListenner;
    }

    @Override
    protected void convert(BaseViewHolder helper, IngTaskBean.RowsBean item) {
        TextView tvVin = helper.getView(R.id.tv_content_vin);
        TextView tvContentStore = helper.getView(R.id.tv_content_store);
        TextView tvSrc = helper.getView(R.id.tv_content_src);
        TextView tvSrcTig = helper.getView(R.id.tv_src_tig);
        TextView tvEnd = helper.getView(R.id.tv_content_end);
        TextView tvCarType = helper.getView(R.id.tv_content_car_type);
        TextView tvPDI = helper.getView(R.id.tv_content_pdi);
        TextView tvTaskType = helper.getView(R.id.tv_content_task_type);
        TextView tvInprotType = helper.getView(R.id.tv_inport_type);
        TextView tvEndName = helper.getView(R.id.tv_content_end_name);
        LinearLayout store = helper.getView(R.id.ll_content_store);
        LinearLayout llDestName = helper.getView(R.id.ll_dest_name);
        EditText etRemark = helper.getView(R.id.et_remark_bin);
        // A recycled row still carries the watcher of the bean it showed before. That watcher has
        // to come off before setText, or the new remark would be written into the earlier bean.
        Object oldWatcher = etRemark.getTag(R.id.et_remark_bin);
        if (oldWatcher instanceof TextWatcher) {
            etRemark.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        etRemark.setText(item.getRemarkBin());
        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
              // Runs on every edit, so the bean always holds the field's current text.
              item.setRemarkBin(s.toString());
            }
        };
        etRemark.addTextChangedListener(remarkWatcher);
        // Keyed by the EditText's own id, so the next bind of this view can find and remove
        // exactly this watcher.
        etRemark.setTag(R.id.et_remark_bin, remarkWatcher);

        TextView tvConfrim = helper.getView(R.id.tv_content_confirm);
        tvConfrim.setOnClickListener(v -> {
            if (confrimClickListenner!=null){
                // The position is read when the tap happens, not captured at bind time, so it
                // still matches the row after rows above it are inserted or removed.
                confrimClickListenner.confrim(helper.getAdapterPosition(),item.getPlanType());
            }
        });
        tvSrcTig.setText("起始库位");
        tvVin.setText(item.getVin());
        tvContentStore.setText(item.getWhName());
        tvSrc.setText(item.getSrcBin());
        tvEnd.setText(item.getDestBin());
        tvCarType.setText(item.getModelName());
        tvEndName.setText(item.getDestWhName());

        // Any non-null value other than "N" counts as yes: "Y" gives red bold text, while null or
        // "N" gives plain black text. Both branches set colour and typeface so a recycled view
        // never keeps the previous row's style.
        if (item.getIsPid() != null && !"N".equals(item.getIsPid())) {
            tvPDI.setText("是");
            tvPDI.setTextColor(Color.RED);
            tvPDI.getPaint().setFakeBoldText(true);
            tvPDI.getPaint().setTypeface((Typeface.DEFAULT_BOLD));
        } else {
            tvPDI.setText("否");
            tvPDI.setTextColor(Color.BLACK);
            tvPDI.getPaint().setFakeBoldText(false);
            tvPDI.getPaint().setTypeface((Typeface.defaultFromStyle(Typeface
                    .NORMAL)));
        }
        tvInprotType.setText("有指令计划导入");



        // Only outbound plan type "02" shows the destination name row; every other code, including
        // null, hides it.
        if(item.getPlanType()!=null&&item.getPlanType().equals("02")){
            llDestName.setVisibility(View.VISIBLE);
        }else{
            llDestName.setVisibility(View.GONE);
        }

        // String.valueOf turns a null plan type into "null". That value, like any code not listed,
        // matches no case and leaves the label's text as it was.
        switch (String.valueOf(item.getPlanType())) {
            case "01": {
                tvTaskType.setText("入库");
            }
            break;
            case "02": {
                tvTaskType.setText("出库");
            }
            break;
            case "03": {
                tvTaskType.setText("移位");
            }
            break;
            case "04": {
                tvTaskType.setText("PDI");
            }
            break;
            case "05": {
                tvTaskType.setText("地跑");
            }
            break;
            case "06": {
                tvTaskType.setText("挪车");
            }
            break;
            case "10": {
                tvTaskType.setText("移库返修");
            }
            break;
            case "11": {
                tvTaskType.setText("地跑入库");
            }
            break;
            case "12": {
                tvTaskType.setText("非收入库");
            }
            break;
            case "13": {
                tvTaskType.setText("地跑PDI驳运");
            }
            break;
        }
    }
}
