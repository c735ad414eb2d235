/*
 * Renders the main menu grid: each MenusInfo's name picks an icon from a fixed table, and the same
 * name is written as the tile label. A name outside the table sets nothing, so a recycled tile
 * keeps its previous icon and text.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.MenusInfo;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<MenusInfo, BaseViewHolder> {

    /**
     * Supplies the Resources used to load each icon drawable.
     */
    Context context;
    public MainAdapter(List<MenusInfo> data, Context context) {
        super(R.layout.item_main, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenusInfo item) {
        ImageView img = helper.getView(R.id.iv_pictrue);
        // Switching on a String throws NullPointerException when the value is null, so every item
        // needs a non-null menu name. Matching is exact: any other spelling or extra whitespace
        // falls through with no change.
        switch (item.getMenuName()){
            case "考勤打卡":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main1));
                helper.setText(R.id.tv_name,"考勤打卡");
                break;
            case "质检":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main2));
                helper.setText(R.id.tv_name,"质检");
                break;

            // This entry and the next one share icon_main3.
            case "地跑操作":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main3));
                helper.setText(R.id.tv_name,"地跑操作");
                break;
            case "对流短驳":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main3));
                helper.setText(R.id.tv_name,"对流短驳");
                break;

            case "PDI":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main9));
                helper.setText(R.id.tv_name,"PDI");
                break;
            case "出库":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main4));
                helper.setText(R.id.tv_name,"出库");

                break;
            // Same icon as the daily maintenance entry below.
            case "盘点":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main5));
                helper.setText(R.id.tv_name,"盘点");
                break;
            case "移位":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main6));
                helper.setText(R.id.tv_name,"移位");
                break;
            case "已完成任务":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main7));
                helper.setText(R.id.tv_name,"已完成任务");
                break;
            case "执行中任务":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main8));
                helper.setText(R.id.tv_name,"执行中任务");
                break;


            case "管理查询":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main10));
                helper.setText(R.id.tv_name,"管理查询");
                break;
            case "日常维护":
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main5));
                helper.setText(R.id.tv_name,"日常维护");
                break;


            //柳州驳运
            case "柳州驳运":
                // Reuses icon_main1, the same icon as the attendance entry.
                img.setBackground(context.getResources().getDrawable(R.mipmap.icon_main1));
                helper.setText(R.id.tv_name,"柳州驳运");
                break;
        }
    }
}
