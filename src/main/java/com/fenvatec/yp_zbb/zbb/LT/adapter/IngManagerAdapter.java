/*
 * Fills four menu tiles in item_inventory_manager, chosen by list position rather than by the
 * beans. Positions 0 and 2 hide tv_bg, while positions 1 and 3 leave it as inflated. Every
 * position from 0 to 3 sets its own icon and label. Any position past 3 keeps the layout defaults.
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

public class IngManagerAdapter extends BaseQuickAdapter<MainBean,BaseViewHolder> {
    Context context;
    /**
     * context must be non-null, because convert loads each tile's icon through its resources.
     */
    public IngManagerAdapter(List<MainBean> data, Context context) {
        super(R.layout.item_inventory_manager, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean mainBean) {
        ImageView img=helper.getView(R.id.iv_pictrue);
        TextView tvBg=helper.getView(R.id.tv_bg);
        // The position, not the bean, chooses the tile. For example, position 3 shows the
        // icon_main2 drawable with 执行中任务, whatever its MainBean holds.
        switch (helper.getAdapterPosition()){
            case 0:
                tvBg.setVisibility(View.GONE);
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main3));
                helper.setText(R.id.tv_name,"对流短驳");
                break;
            case 1:
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main4));
                helper.setText(R.id.tv_name,"出库");
                break;
            case 2:
                tvBg.setVisibility(View.GONE);
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main6));
                helper.setText(R.id.tv_name,"移位");
                break;
            case 3:
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main2));
                helper.setText(R.id.tv_name,"执行中任务");
                break;
        }
    }
}
