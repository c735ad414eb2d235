/*
 * Shows RiChangWeiHu records as rows of the zhiliangguanliadapter layout. onCreate inflates a row
 * into a MyHolder, and onBind writes one record into it. list1 shows CusFld_1, list2 a two-state
 * status from CusFld_10, list3 the TrnDate value and list5 CusFld_4.
 */
package com.fenvatec.yp_zbb.zbb.adabter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.RiChangWeiHu;
import com.fenvatec.yp_zbb.zbb.util.BaseRecyclerAdapter;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

public class ZhiLiangGuanLi_Adapter extends BaseRecyclerAdapter<RiChangWeiHu> {

    private int selectPosition = -1;
    private Context context;


    public ZhiLiangGuanLi_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // With attachToRoot false the row gets the parent's layout params but is added to the list
        // by the RecyclerView, not by the inflater.
        final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhiliangguanliadapter, parent, false);
        return new MyHolder(layout);

    }

    /**
     * Every path sets all four views, so a reused holder shows nothing from the record it showed
     * before. For example a CusFld_10 of "3" gives 已确认.
     */
    @Override
    public void onBind(final RecyclerView.ViewHolder viewHolder, final int RealPosition, final RiChangWeiHu data) {
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).list1.setText(data.getCusFld_1());
            // Every non-empty code other than 1 shows as confirmed. An empty field clears list2.
            if(!ValidateUtil.isNull(data.getCusFld_10())){
                //1未确认 其他已确认
                if(data.getCusFld_10().equals("1")){
                    ((MyHolder) viewHolder).list2.setText("未确认");
                }else{
                    ((MyHolder) viewHolder).list2.setText("已确认");
                }
            }else{
                ((MyHolder) viewHolder).list2.setText("");
            }
            ((MyHolder) viewHolder).list3.setText(data.getTrnDate());
            ((MyHolder) viewHolder).list5.setText(data.getCusFld_4());
        }
    }

    /**
     * Holds four text views with no list4, so this layout's views are looked up by the ids list1,
     * list2, list3 and list5 only.
     */
    class MyHolder extends BaseRecyclerAdapter.Holder {
        TextView list1, list2, list3, list5;

        public MyHolder(View itemView) {
            super(itemView);
            list5 = (TextView) itemView.findViewById(R.id.list5);
            list3 = (TextView) itemView.findViewById(R.id.list3);
            list2 = (TextView) itemView.findViewById(R.id.list2);
            list1 = (TextView) itemView.findViewById(R.id.list1);
        }
    }

}
