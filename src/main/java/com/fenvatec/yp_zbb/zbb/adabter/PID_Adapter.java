/*
 * Binds RiChangWeiHu records into rows of the pidadapter layout for a RecyclerView, mapping
 * CusFld_1, CusFld_11, CusFld_12 and CusFld_2 to text columns and CusFld_9 to a status label.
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

public class PID_Adapter extends BaseRecyclerAdapter<RiChangWeiHu> {
    private int selectPosition = -1;
    private Context context;

    //构造方法
    public PID_Adapter(Context context) {
        this.context = context;
    }


    //重写内部类Holder
    class MyHolder extends Holder {
        TextView list5, list4, list3, list2, list1;

        public MyHolder(View itemView) {
            super(itemView);
            list5 = (TextView) itemView.findViewById(R.id.list5);
            list4 = (TextView) itemView.findViewById(R.id.list4);
            list3 = (TextView) itemView.findViewById(R.id.list3);
            list2 = (TextView) itemView.findViewById(R.id.list2);
            list1 = (TextView) itemView.findViewById(R.id.list1);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.pidadapter, parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, final RiChangWeiHu data) {
        // Every column, including list2 in each branch, is rewritten on bind, so a recycled row
        // carries no text from the previous record.
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).list1.setText(data.getCusFld_1());
            // The status is written only when CusFld_9 is non-empty; otherwise list2 is cleared.
            if (!ValidateUtil.isNull(data.getCusFld_9())) {
                // Outcome by CusFld_9: "1" shows 未确认, "6" shows 已完成, and any other non-empty
                // value, such as "2", shows 已确认. The checks are exact string matches, so " 6"
                // counts as other.
                if (data.getCusFld_9().equals("1")) {
                    ((MyHolder) viewHolder).list2.setText("未确认");
                } else if (data.getCusFld_9().equals("1") || data.getCusFld_9().equals("6")) {
                    ((MyHolder) viewHolder).list2.setText("已完成");
                } else {
                    ((MyHolder) viewHolder).list2.setText("已确认");
                }
            } else {
                ((MyHolder) viewHolder).list2.setText("");
            }
            ((MyHolder) viewHolder).list3.setText(data.getCusFld_11());
            ((MyHolder) viewHolder).list4.setText(data.getCusFld_12());
            ((MyHolder) viewHolder).list5.setText(data.getCusFld_2());
        }
    }

}
