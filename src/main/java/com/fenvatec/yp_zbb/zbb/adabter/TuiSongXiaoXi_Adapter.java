/*
 * Shows TiaoZhuan_TS records as rows of the xiaoxisuisongadapter layout. onCreate inflates a row
 * and wraps it in a MyHolder that keeps three text views, and onBind fills them from CusFld_D_1,
 * CusFld_D_3 and CusFld_D_2.
 */
package com.fenvatec.yp_zbb.zbb.adabter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.TiaoZhuan_TS;
import com.fenvatec.yp_zbb.zbb.util.BaseRecyclerAdapter;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

public class TuiSongXiaoXi_Adapter extends BaseRecyclerAdapter<TiaoZhuan_TS> {

    private int selectPosition = -1;
    private Context context;


    public TuiSongXiaoXi_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.xiaoxisuisongadapter, parent, false);
        return new MyHolder(layout);

    }

    /**
     * The shuliang text drops every ".00" from CusFld_D_3. For example "12.00" shows as "12",
     * while "12.50" stays as it is.
     */
    @Override
    public void onBind(final RecyclerView.ViewHolder viewHolder, final int RealPosition, final TiaoZhuan_TS data) {
        if (viewHolder instanceof MyHolder) {
            ((MyHolder) viewHolder).list1.setText(data.getCusFld_D_1());
            ((MyHolder) viewHolder).shuliang.setText(data.getCusFld_D_3().replace(".00",""));
            // An empty CusFld_D_2 writes an empty string rather than skipping the view, so a
            // reused row never keeps the previous record's text in list3.
            if(!ValidateUtil.isNull(data.getCusFld_D_2())){
                ((MyHolder) viewHolder).list3.setText(data.getCusFld_D_2());
            }else{
                ((MyHolder) viewHolder).list3.setText("");
            }

        }
    }

    /**
     * The views are found by id once when the row is created. shuliang receives the CusFld_D_3
     * text.
     */
    class MyHolder extends BaseRecyclerAdapter.Holder {
        TextView list1,list3;
        TextView shuliang;

        public MyHolder(View itemView) {
            super(itemView);
            list3 = (TextView) itemView.findViewById(R.id.list3);
            list1 = (TextView) itemView.findViewById(R.id.list1);
            shuliang = (TextView) itemView.findViewById(R.id.shuliang);
        }
    }

}
