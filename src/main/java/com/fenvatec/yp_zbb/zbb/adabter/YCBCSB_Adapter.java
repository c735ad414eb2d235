/*
 * Shows RiChangWeiHu records as rows of the ycbcsbadapter layout. onCreate inflates a row into a
 * MyHolder, and onBind copies one record into it. list1 shows CusFld_1, list2 a status decoded
 * from CusFld_5, and list3 and list4 show CusFld_2 and CusFld_3.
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

public class YCBCSB_Adapter extends BaseRecyclerAdapter<RiChangWeiHu> {

    private int selectPosition = -1;
    private Context context;


    public YCBCSB_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ycbcsbadapter, parent, false);
        return new MyHolder(layout);

    }

    /**
     * Here code 2 means completed, while in RiChangWeiHu_Adapter it means confirmed, so the same
     * digit reads differently across these lists. For example "2" in CusFld_5 shows 已完成.
     */
    @Override
    public void onBind(final RecyclerView.ViewHolder viewHolder, final int RealPosition, final RiChangWeiHu data) {
        // The instanceof check means a holder of any other type is left untouched and the record
        // is not shown.
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).list1.setText(data.getCusFld_1());
            // Only code 1 (unconfirmed) and code 2 (completed) set list2, and an empty field clears
            // it. Any other code leaves the text a recycled row last showed.
            if (!ValidateUtil.isNull(data.getCusFld_5())) {
                //1未确认 2已完成
                if (data.getCusFld_5().equals("1")) {
                    ((MyHolder) viewHolder).list2.setText("未确认");
                } else if (data.getCusFld_5().equals("2")) {
                    ((MyHolder) viewHolder).list2.setText("已完成");
                }
            } else {
                ((MyHolder) viewHolder).list2.setText("");
            }
            ((MyHolder) viewHolder).list3.setText(data.getCusFld_2());
            ((MyHolder) viewHolder).list4.setText(data.getCusFld_3());
        }
    }

    /**
     * Finds the five text views by id once per inflated row, so binding only sets text.
     */
    class MyHolder extends BaseRecyclerAdapter.Holder {
        TextView list1, list2, list3, list4, list5;

        public MyHolder(View itemView) {
            super(itemView);
            list5 = (TextView) itemView.findViewById(R.id.list5);
            list4 = (TextView) itemView.findViewById(R.id.list4);
            list3 = (TextView) itemView.findViewById(R.id.list3);
            list2 = (TextView) itemView.findViewById(R.id.list2);
            list1 = (TextView) itemView.findViewById(R.id.list1);
        }
    }

}
