/*
 * Binds each ZoneGroupBean into a grid cell of item_zone_group. Each cell gets a background colour
 * chosen by its position, the group name, a checked or unchecked icon from getSelected(), and a
 * divider that is hidden in the last column. spanCount must match the grid's column count for the
 * dividers to line up.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.ZoneGroupBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class ZoneGroupAdapter extends BaseQuickAdapter<ZoneGroupBean, BaseViewHolder> {
    /**
     * Used to resolve the group colours, the black text colour and the check icons.
     */
    Context context;
    /**
     * The column count of the grid. It must be above 0, because convert takes the layout position
     * modulo this value and a zero divisor throws ArithmeticException.
     */
    int spanCount;

    public ZoneGroupAdapter( List<ZoneGroupBean> data,Context context,int spanCount) {
        super(R.layout.item_zone_group, data);
        this.context=context;
        this.spanCount=spanCount;

    }

    @Override
    protected void convert(BaseViewHolder helper, ZoneGroupBean item) {
        // Colours are picked by layout position. The first seven rows get group1 to group7 with
        // black names. Rows from position 7 on get a transparent background and black names.
        switch (helper.getLayoutPosition()){
            // The colour follows the cell's layout position, not the data. Moving an item to
            // another position changes its colour.
            case 0:
                helper.setBackgroundColor(R.id.ll_root,context.getResources().getColor(R.color.group1));
                helper.setTextColor(R.id.zone_group_name,context.getResources().getColor(R.color.black));
                break;
            case 1:
                helper.setBackgroundColor(R.id.ll_root,context.getResources().getColor(R.color.group2));
                helper.setTextColor(R.id.zone_group_name,context.getResources().getColor(R.color.black));
                break;
            case 2:
                helper.setBackgroundColor(R.id.ll_root,context.getResources().getColor(R.color.group3));
                helper.setTextColor(R.id.zone_group_name,context.getResources().getColor(R.color.black));
                break;
            case 3:
                helper.setBackgroundColor(R.id.ll_root,context.getResources().getColor(R.color.group4));
                helper.setTextColor(R.id.zone_group_name,context.getResources().getColor(R.color.black));
                break;
            case 4:
                helper.setBackgroundColor(R.id.ll_root,context.getResources().getColor(R.color.group5));
                helper.setTextColor(R.id.zone_group_name,context.getResources().getColor(R.color.black));
                break;
            case 5:
                helper.setBackgroundColor(R.id.ll_root,context.getResources().getColor(R.color.group6));
                helper.setTextColor(R.id.zone_group_name,context.getResources().getColor(R.color.black));
                break;
            case 6:
                helper.setBackgroundColor(R.id.ll_root,context.getResources().getColor(R.color.group7));
                helper.setTextColor(R.id.zone_group_name,context.getResources().getColor(R.color.black));
                break;
            default:
                helper.setBackgroundColor(R.id.ll_root,Color.TRANSPARENT);
                helper.setTextColor(R.id.zone_group_name,context.getResources().getColor(R.color.black));
                break;
        }
        // The name is set after the switch, so every branch, including default, gets its text.
        helper.setText(R.id.zone_group_name,item.getName());
        ImageView img=helper.getView(R.id.zone_group_img);
        View line=helper.getView(R.id.zone_group_line);
        // The remainder is spanCount-1 only in the last column. With spanCount 3, positions 2, 5
        // and 8 hide the divider, while 0, 1, 3 and 4 show it. With spanCount 1, every position
        // gives 0, so every divider is hidden.
        if ((helper.getLayoutPosition()%spanCount)==spanCount-1){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
        // The icon is recomputed on every bind. Flipping selected and rebinding the row switches
        // between icon_checked and icon_check.
        if (item.getSelected()){
            img.setBackground(context.getResources().getDrawable(R.mipmap.icon_checked));
        }else {
            img.setBackground(context.getResources().getDrawable(R.mipmap.icon_check));
        }

    }
}
