/*
 * Renders the quality-report menu tiles, picking icon and label from the bean's permission number.
 * Only 0 and 1 are handled; any other value leaves the tile as it was.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class MassReportManagerAdapter extends BaseQuickAdapter<MainBean, BaseViewHolder> {

    /**
     * Used only to load the icon drawables from resources.
     */
    Context context;
    public MassReportManagerAdapter(List<MainBean> data, Context context) {
        super(R.layout.item_mass_report_manager, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean item) {
        ImageView img = helper.getView(R.id.iv_pictrue);
        switch (item.getPermition()){
            case 0:

                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_mass_manager3));
                helper.setText(R.id.tv_name,"收车质检");
                break;
            case 1:
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_mass_manager2));
                helper.setText(R.id.tv_name,"质量管理");
                break;
        }
    }
}
