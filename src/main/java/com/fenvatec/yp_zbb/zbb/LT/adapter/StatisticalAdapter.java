/*
 * Creates MainBean rows from the item_statistical layout. convert binds nothing, so each row shows
 * only what the layout itself defines.
 */
package com.fenvatec.yp_zbb.zbb.LT.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.List;

public class StatisticalAdapter extends BaseQuickAdapter<MainBean, BaseViewHolder> {
    public StatisticalAdapter(List<MainBean> data) {
        super(R.layout.item_statistical, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MainBean mainBean) {

    }

}
