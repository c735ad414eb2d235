/*
 * Binds each MainBean into one item_mass_report_manager row: a count badge and an icon with a
 * fixed title picked from getPermition(). The held Context is used only to load the icon
 * drawables.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class SelectManagerAdapter extends BaseQuickAdapter<MainBean, BaseViewHolder> {
    /**
     * Used in convert to resolve the mipmap drawables that are set as icon backgrounds.
     */
    Context context;

    public SelectManagerAdapter(List<MainBean> data, Context context) {
        super(R.layout.item_mass_report_manager, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean mainBean) {
        ImageView img = helper.getView(R.id.iv_pictrue);

        // A count of 0 hides the badge with GONE, so it takes no space in the row. Any other value
        // is shown, so a count of 5 shows "5".
        if (mainBean.getCount()==0){
            helper.getView(R.id.tv_count).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
            // Appending "" turns the int into a String. This makes the CharSequence setText
            // overload run rather than the int overload, which treats its argument as a string
            // resource id.
            helper.setText(R.id.tv_count,mainBean.getCount()+"");
        }
        // Only types 0 to 3 set an icon and a title.
        switch (mainBean.getPermition()){
            case 0:
                img.setBackground(context.getResources().getDrawable(R.mipmap.select_1));
                helper.setText(R.id.tv_name,"操作记录查询");
                break;
            case 1:
                img.setBackground(context.getResources().getDrawable(R.mipmap.select_2));
                helper.setText(R.id.tv_name,"短驳异常数据");
                break;
            case 2:
                img.setBackground(context.getResources().getDrawable(R.mipmap.select_3));
                helper.setText(R.id.tv_name,"备车情况表");
                break;
            case 3:
                // Type 3 reuses the select_1 icon of type 0, so only the title tells these two
                // rows apart.
                img.setBackground(context.getResources().getDrawable(R.mipmap.select_1));
                helper.setText(R.id.tv_name,"未备车明细");
                break;

        }
    }
}
