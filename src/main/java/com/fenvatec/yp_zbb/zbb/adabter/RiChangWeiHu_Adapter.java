/*
 * Shows RiChangWeiHu records as list rows in the richangweihuadapter layout. onCreate inflates a
 * row and wraps it in a MyHolder, and onBind copies one record into the holder's text views. The
 * first column is CusFld_1, the second a status decoded from CusFld_10, and the third and fourth
 * CusFld_12 and CusFld_14.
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

public class RiChangWeiHu_Adapter extends BaseRecyclerAdapter<RiChangWeiHu> {

    private int selectPosition = -1;
    private Context context;


    public RiChangWeiHu_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves adding the view to the RecyclerView.
        final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.richangweihuadapter, parent, false);
        return new MyHolder(layout);

    }

    /**
     * The status is compared with equals on the whole code string, so a padded value such as " 2"
     * matches no branch and is handled like any unknown code.
     */
    @Override
    public void onBind(final RecyclerView.ViewHolder viewHolder, final int RealPosition, final RiChangWeiHu data) {
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).list1.setText(data.getCusFld_1());
            // Codes 1, 2 and 3 map to unconfirmed, confirmed and completed. An empty field clears
            // list2; any other code leaves it unwritten, so a recycled row keeps its earlier status.
            if (!ValidateUtil.isNull(data.getCusFld_10())) {
                //1未确认 2已确认 3已完成
                if (data.getCusFld_10().equals("1")) {
                    ((MyHolder) viewHolder).list2.setText("未确认");
                } else if(data.getCusFld_10().equals("2")){
                    ((MyHolder) viewHolder).list2.setText("已确认");
                } else if(data.getCusFld_10().equals("3")){
                    ((MyHolder) viewHolder).list2.setText("已完成");
                }
            } else {
                ((MyHolder) viewHolder).list2.setText("");
            }
            ((MyHolder) viewHolder).list3.setText(data.getCusFld_12());
            ((MyHolder) viewHolder).list4.setText(data.getCusFld_14());
        }
    }

    /**
     * Looks up all five text views by id once per inflated row. onBind then writes list1 through
     * list4 each time a record is bound.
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
