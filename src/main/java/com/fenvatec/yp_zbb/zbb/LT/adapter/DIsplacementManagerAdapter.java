/*
 * Fills item_inventory_manager tiles, choosing icon and label from each bean's getPermition value
 * rather than its position. The stored context is used only to load the icon drawables while
 * binding.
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

public class DIsplacementManagerAdapter extends BaseQuickAdapter<MainBean,BaseViewHolder> {
    Context context;
    /**
     * context must be non-null, because convert calls its getResources for the type 0 and type 1
     * icons.
     */
    public DIsplacementManagerAdapter(List<MainBean> data, Context context) {
        super(R.layout.item_inventory_manager, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean mainBean) {
        ImageView img=helper.getView(R.id.iv_pictrue);
        TextView tvBg=helper.getView(R.id.tv_bg);
        // Only types 0 and 1 are filled in, and only type 0 hides tv_bg. Any further cell
        // keeps the layout's own icon and text.
        switch (mainBean.getPermition()){
            case 0:
                tvBg.setVisibility(View.GONE);
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_inventory_manager1));
                helper.setText(R.id.tv_name,"有指令移位");
                break;
            case 1:
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_inventory_manager2));
                // For example, a bean with permition 1 gets the second icon and this label, and
                // its tv_bg stays as the layout inflated it.
                helper.setText(R.id.tv_name,"无指令移位");
                break;
        }
    }
}
