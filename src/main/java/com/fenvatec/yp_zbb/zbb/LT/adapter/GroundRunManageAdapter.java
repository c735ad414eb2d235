/*
 * Fills item_inventory_manager menu tiles, choosing icon and label from each bean's getPermition
 * value. The stored context supplies the drawables, and tv_bg is touched only for type 0.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class GroundRunManageAdapter extends BaseQuickAdapter<MainBean, BaseViewHolder> {
    Context context;

    /**
     * context must be non-null, because each matched case loads a drawable through its resources.
     */
    public GroundRunManageAdapter(List<MainBean> data, Context context) {
        super(R.layout.item_inventory_manager, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean mainBean) {
        ImageView img = helper.getView(R.id.iv_pictrue);
        TextView tvBg = helper.getView(R.id.tv_bg);
        // Types 0 and 2 share the same icon, and only type 0 hides tv_bg. Types past 2
        // keep the layout defaults.
        switch (mainBean.getPermition()) {
            case 0:
                tvBg.setVisibility(View.GONE);
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_inventory_manager1));
                helper.setText(R.id.tv_name, "地跑入库");
                break;
            case 1:
                // Type 1 uses the second icon and leaves tv_bg as the layout inflated it.
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_inventory_manager2));
                helper.setText(R.id.tv_name, "地跑返修");
                break;

            case 2:
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_inventory_manager1));
                helper.setText(R.id.tv_name, "非收入库");
                break;
        }
    }
}
