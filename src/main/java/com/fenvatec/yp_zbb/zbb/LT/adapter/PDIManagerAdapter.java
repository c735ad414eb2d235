/*
 * Renders the PDI menu tiles in the same item_inventory_manager layout as the inventory menu,
 * choosing icon and label from the bean's permission number 0, 1 or 2.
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

public class PDIManagerAdapter extends BaseQuickAdapter<MainBean, BaseViewHolder> {

    Context context;
    /**
     * The context is kept only to load the icon drawables.
     */
    public PDIManagerAdapter(List<MainBean> data, Context context) {
        super(R.layout.item_inventory_manager, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean item) {
        ImageView img = helper.getView(R.id.iv_pictrue);
        TextView tv_bg=helper.getView(R.id.tv_bg);
        // Only type 0 hides tv_bg. Types 1 and 2 both use icon_pdi2, and types past 2
        // get nothing.
        switch (item.getPermition()){
            case 0:
                tv_bg.setVisibility(View.GONE);
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_pdi1));
                helper.setText(R.id.tv_name,"PDI计划");
                break;
            case 1:
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_pdi2));
                helper.setText(R.id.tv_name,"PDI驳运");
                break;
            case 2:
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_pdi2));
                helper.setText(R.id.tv_name,"PDI检查记录");
                break;
        }
    }
}
