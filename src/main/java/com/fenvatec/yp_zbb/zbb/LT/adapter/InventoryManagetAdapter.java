/*
 * Renders one menu tile per bean in the item_inventory_manager layout. The bean's permission
 * number picks the icon and label, with handled values 0 to 2. Icons are loaded through the
 * context the caller hands in.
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

public class InventoryManagetAdapter extends BaseQuickAdapter<MainBean, BaseViewHolder> {

    /**
     * Kept only to reach Resources for the icon drawables.
     */
    Context context;
    public InventoryManagetAdapter(List<MainBean> data, Context context) {
        super(R.layout.item_inventory_manager, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean item) {
        ImageView img = helper.getView(R.id.iv_pictrue);
        TextView tv_bg=helper.getView(R.id.tv_bg);
        // Only types 0 to 2 get an icon and label. Only type 0 hides tv_bg; types 1
        // and 2 leave its visibility as it is.
        switch (item.getPermition()){
            case 0:
                tv_bg.setVisibility(View.GONE);
                // Each bind loads the drawable again through the context's Resources.
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_inventory_manager1));
                helper.setText(R.id.tv_name,"盘点");
                break;
            case 1:
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_inventory_manager2));
                helper.setText(R.id.tv_name,"无指令收车");
                break;
            case 2:
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_inventory_manager1));
                helper.setText(R.id.tv_name,"无指令入库");
                break;
        }
    }
}
