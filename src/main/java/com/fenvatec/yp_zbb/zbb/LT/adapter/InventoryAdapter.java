/*
 * Binds inventory rows: each row shows the VIN and a bin split into area, zone and location, and
 * sends taps on those parts to the activity's listener. When the bin name has exactly three
 * dash-separated parts, they overwrite the bean's area, zone and location before display. The
 * location EditText writes edits back to the bean through a TextWatcher stored in the view's tag.
 * On each rebind that watcher is removed before the new text is set.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.activity.InventoryActivity;
import com.fenvatec.yp_zbb.zbb.LT.mode.InventoryBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class InventoryAdapter extends BaseQuickAdapter<InventoryBean, BaseViewHolder> {

    /**
     * Activity callback for confirm and for picking area, zone and location; taps are ignored
     * while it is null.
     */
    InventoryActivity.ConfrimListenerClick confrimListenerClick;

    public InventoryAdapter(List<InventoryBean> data, InventoryActivity.ConfrimListenerClick confrimListenerClick) {
        super(R.layout.item_inventory, data);
        this.confrimListenerClick = confrimListenerClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryBean item) {
        ImageView imageView = helper.getView(R.id.img_scan);
        TextView tv_confrim = helper.getView(R.id.tv_confrim);

        helper.setText(R.id.tv_vin, item.getVin() == null ? "" : item.getVin());

        TextView area = helper.getView(R.id.tv_store_area);
        TextView zone = helper.getView(R.id.tv_store_zone);
        EditText location = helper.getView(R.id.tv_store_location);
        LinearLayout llLoacation = helper.getView(R.id.img_wei);
        // For example "A-03-12" gives area "A", zone "03" and location "12". "A-03" or "A-03-12-1"
        // splits into a different count and leaves the bean's fields untouched.
        if(item.getBinName()!=null&&item.getBinName().contains("-")){
            String[] split = item.getBinName().split("-");
            if(split.length==3){
                item.setArea(split[0]);
                item.setAone(split[1]);
                item.setLocation(split[2]);
            }
        }
        area.setText(item.getArea() != null ? item.getArea() : "");
        zone.setText(item.getAone() != null ? item.getAone() : "");
        // Detach the watcher from this view's previous binding first, otherwise setText would
        // write this row's location into the other bean.
        Object oldWatcher = location.getTag(R.id.tv_store_location);
        if (oldWatcher instanceof TextWatcher) {
            location.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        location.setText(item.getLocation() != null ? item.getLocation() : "");


        // Positions 0 and 1 show the confirm text and hide the scan image; every later row does
        // the reverse.
        if (helper.getAdapterPosition() < 2) {
            imageView.setVisibility(View.GONE);
            tv_confrim.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            tv_confrim.setVisibility(View.GONE);
        }
        tv_confrim.setOnClickListener(view -> {
            if (confrimListenerClick != null) {
                confrimListenerClick.confrim(helper.getAdapterPosition());
            }
        });
        area.setOnClickListener(view -> {
            if (confrimListenerClick != null) {
                // The views are passed along so the activity can fill them directly. An area tap
                // also hands over zone and location, and a zone tap hands over location.
                confrimListenerClick.area(helper.getAdapterPosition(), area, zone, location);
            }
        });
        zone.setOnClickListener(view -> {
            if (confrimListenerClick != null) {
                confrimListenerClick.zone(helper.getAdapterPosition(), zone, location);
            }
        });
        llLoacation.setOnClickListener(view -> {
            if (confrimListenerClick != null) {
                confrimListenerClick.location(helper.getAdapterPosition(), location);
            }
        });
        TextWatcher locationWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setLocation(s.toString());
            }
        };
        // Attached only after setText, so loading the text above does not trigger it.
        location.setTag(R.id.tv_store_location, locationWatcher);
        location.addTextChangedListener(locationWatcher);
    }
}
