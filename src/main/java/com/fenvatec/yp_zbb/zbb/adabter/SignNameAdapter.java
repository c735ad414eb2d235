/*
 * Shows one image per string item, turning each string into a bitmap with PhotoTools, and reports
 * taps on a row's delete icon to a SignNameListActivity listener.
 */
package com.fenvatec.yp_zbb.zbb.adabter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.SignNameListActivity;
import com.fenvatec.yp_zbb.zbb.util.PhotoTools;

import java.util.List;

public class SignNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SignNameAdapter(List<String> data, SignNameListActivity.itemClickListenner itemClickListenner) {
        super(R.layout.item_sign_name, data);
        this.itemClickListenner = itemClickListenner;
    }

    SignNameListActivity.itemClickListenner itemClickListenner;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The bitmap is rebuilt from the string on every bind, including when a row is scrolled
        // back into view.
        ImageView img = helper.getView(R.id.iv_pictrue);
        Bitmap bitmap = PhotoTools.stringtoBitmap(item);
        img.setImageBitmap(bitmap);
        ImageView deleteImg = helper.getView(R.id.iv_delete);
        // The position is read when the tap happens rather than at bind time, so it reflects rows
        // removed since then. RecyclerView returns NO_POSITION (-1) while the item is pending a
        // layout update.
        deleteImg.setOnClickListener(v -> {
            // The listener comes from the constructor and may be null, in which case taps do
            // nothing.
            if (null != itemClickListenner) {
                itemClickListenner.itemClicked(helper.getAdapterPosition(), 0);
            }
        });
    }
}
