/*
 * Shows RiChangWeiHu records as rows of the zlxjadapter layout. onCreate inflates a row into a
 * MyHolder, and onBind copies a record into it. list1 shows the document number, list2 a status
 * decoded from CusFld_2, and list4 the TrnDate value as returned, with no date formatting.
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

public class ZLXJ_Adapter extends BaseRecyclerAdapter<RiChangWeiHu> {

    private int selectPosition = -1;
    private Context context;


    public ZLXJ_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.zlxjadapter, parent, false);
        return new MyHolder(layout);

    }

    /**
     * The status test uses equals, so "1" shows 未确认 while "01" or " 1" counts as completed.
     */
    @Override
    public void onBind(final RecyclerView.ViewHolder viewHolder, final int RealPosition, final RiChangWeiHu data) {
        // A holder of another type gets nothing. onBind writes no text to list3 or list5, so they
        // show whatever the layout gives them.
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).list1.setText(data.getDocNo());
            // Every non-empty code other than 1 shows as completed, so a new code needs its own
            // branch. An empty field leaves list2 blank.
            if (!ValidateUtil.isNull(data.getCusFld_2())) {
                //1未确认 其他已完成
                if(data.getCusFld_2().equals("1")){
                    ((MyHolder) viewHolder).list2.setText("未确认");
                }else{
                    ((MyHolder) viewHolder).list2.setText("已完成");
                }

            } else {
                ((MyHolder) viewHolder).list2.setText("");
            }
            ((MyHolder) viewHolder).list4.setText(data.getTrnDate());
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
