/*
 * Binds RiChangWeiHu records into rows of the bocheadapter layout for a RecyclerView. onBind fills
 * status, name and two timestamp columns, shows the sun view when CusFld_12 is set, and, when both
 * timestamps are present, parses them with the shared df format and writes their difference as
 * minutes and seconds. The timestamp strings pass through the ShiJian1 and ShiJian2 fields between
 * steps of the same bind.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BoChe_Adapter extends BaseRecyclerAdapter<RiChangWeiHu> {
    private int selectPosition = -1;
    private Context context;
    private String username;
    /**
     * Expects text in the yyyy-MM-dd HH:mm:ss pattern; one instance is shared by every bind of
     * this adapter.
     */
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //构造方法
    public BoChe_Adapter(Context context, String username) {
        this.context = context;
        this.username = username;
    }


    //重写内部类Holder
    class MyHolder extends Holder {
        TextView list4, list3, list2, list1, list5, list6, list7, list8,sun;

        public MyHolder(View itemView) {
            super(itemView);
            list4 = (TextView) itemView.findViewById(R.id.list4);
            list3 = (TextView) itemView.findViewById(R.id.list3);
            list2 = (TextView) itemView.findViewById(R.id.list2);
            list1 = (TextView) itemView.findViewById(R.id.list1);
            list5 = (TextView) itemView.findViewById(R.id.list5);
            list6 = (TextView) itemView.findViewById(R.id.list6);
            list7 = (TextView) itemView.findViewById(R.id.list7);
            list8 = (TextView) itemView.findViewById(R.id.list8);
            sun = (TextView) itemView.findViewById(R.id.sun);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.bocheadapter, parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, final RiChangWeiHu data) {
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).list1.setText(data.getCusFld_2());
            // CusFld_7 equal to "3" shows 已确认; any other non-empty value shows 未确认. An empty value
            // clears list2.
            if (!ValidateUtil.isNull(data.getCusFld_7())) {
                if (!data.getCusFld_7().equals("3")) {
                    ((MyHolder) viewHolder).list2.setText("未确认");
                } else {
                    ((MyHolder) viewHolder).list2.setText("已确认");
                }
            } else {
                ((MyHolder) viewHolder).list2.setText("");
            }

            // Visibility is set in both branches so a recycled row does not keep the previous
            // record's marker state.
            if (!ValidateUtil.isNull(data.getCusFld_12())) {
                ((MyHolder) viewHolder).sun.setVisibility(View.VISIBLE);
            } else {
                ((MyHolder) viewHolder).sun.setVisibility(View.GONE);
            }
            ((MyHolder) viewHolder).list5.setText(data.getStaffName());
            if (ValidateUtil.isNull(data.getCusFld_9())) {
                ((MyHolder) viewHolder).list6.setText("");
            } else {
                ((MyHolder) viewHolder).list6.setText(data.getCusFld_9());
                // Kept in a field, not a local, so the parse below can read it. A value from an
                // earlier row can remain, but the parse runs only when both of this row's fields
                // are non-empty, and then both fields were just assigned.
                ShiJian1 =data.getCusFld_9();
            }

            if (ValidateUtil.isNull(data.getCusFld_10())) {
                ((MyHolder) viewHolder).list7.setText("");
            } else {
                ((MyHolder) viewHolder).list7.setText(data.getCusFld_10());
                ShiJian2 = data.getCusFld_10();
            }

            if (!ValidateUtil.isNull(data.getCusFld_9()) && !ValidateUtil.isNull(data.getCusFld_10())) {
                // A parse failure on either string clears list8.
                try {
                    Date end = df.parse(ShiJian2);
                    Date start = df.parse(ShiJian1);
                    // Example: start 10:00:00, end 11:05:30 on the same day gives diff 3,930,000
                    // ms; days 0, hours 1, minutes 5, and miao 3930 - 3600 - 300 = 30, so list8
                    // shows 5分30秒. Days and hours are subtracted out but not displayed.
                    long diff = end.getTime() - start.getTime();//这样得到的差值是毫秒级别
                    long days = diff / (1000 * 60 * 60 * 24);
                    long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                    long miao = (diff/1000) - (24 * days * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
                    // If end precedes start the parts go negative, since Java division truncates
                    // toward zero: a diff of -90,000 ms gives minutes -1 and miao -30, shown as
                    // -1分-30秒.
                    ShiJian3 = minutes + "分" + miao + "秒";
                    ((MyHolder) viewHolder).list8.setText(ShiJian3);
                } catch (Exception e) {
                    ((MyHolder) viewHolder).list8.setText("");
                }
            }

            ((MyHolder) viewHolder).list3.setText(data.getCusFld_1());
            ((MyHolder) viewHolder).list4.setText(data.getCusFld_3());
        }
    }

    private String ShiJian1;
    private String ShiJian2;
    private String ShiJian3;
}
