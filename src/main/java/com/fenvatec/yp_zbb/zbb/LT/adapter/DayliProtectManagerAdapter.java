/*
 * Fills item_inventory_manager tiles by list position rather than bean content. Only position 0 is
 * set up: it hides tv_bg, shows the icon_pdi1 drawable and shows the fixed label. Other positions
 * keep the layout's own defaults.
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

public class DayliProtectManagerAdapter extends BaseQuickAdapter<MainBean,BaseViewHolder> {
    Context context;
    /**
     * context must be non-null, because convert uses its resources to load the icon.
     */
    public DayliProtectManagerAdapter(List<MainBean> data, Context context) {
        super(R.layout.item_inventory_manager, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean item) {
        ImageView img=helper.getView(R.id.iv_pictrue);
        TextView tvBg=helper.getView(R.id.tv_bg);
        // The cell's position, not the bean passed in, decides what it shows.
        switch (helper.getAdapterPosition()){
            case 0:
                tvBg.setVisibility(View.GONE);
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_pdi1));
                helper.setText(R.id.tv_name,"日常维护");
                break;
        }
    }

}
