/*
 * Shows RiChangWeiHu records as list rows. onCreate inflates the pandianadapter row layout and
 * wraps it in a MyHolder, which looks up its text views once, and onBind writes one record into
 * them. Each row shows the document number, a two-state status from CusFld_4, and CusFld_1 and
 * CusFld_2 in the third and fifth columns.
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

public class PanDian_Adapter extends BaseRecyclerAdapter<RiChangWeiHu> {

    private int selectPosition = -1;
    private Context context;


    public PanDian_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.pandianadapter, parent, false);
        return new MyHolder(layout);

    }

    /**
     * Every branch writes list2, so a reused holder never keeps an earlier record's status. For
     * example "1" gives 未确认, while "2" and "9" both give 已确认.
     */
    @Override
    public void onBind(final RecyclerView.ViewHolder viewHolder, final int RealPosition, final RiChangWeiHu data) {
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).list1.setText(data.getDocNo());
            // When this test fails, list2 is cleared.
            if (!ValidateUtil.isNull(data.getCusFld_4())) {
                //1未确认 2已确认
                if (data.getCusFld_4().equals("1")) {
                    ((MyHolder) viewHolder).list2.setText("未确认");
                } else {
                    ((MyHolder) viewHolder).list2.setText("已确认");
                }
            } else {
                ((MyHolder) viewHolder).list2.setText("");
            }
            ((MyHolder) viewHolder).list3.setText(data.getCusFld_1());
            ((MyHolder) viewHolder).list5.setText(data.getCusFld_2());
        }
    }

    /**
     * Holds the row's text views, found by id once when the holder is made so onBind can set text
     * without looking them up again.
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
