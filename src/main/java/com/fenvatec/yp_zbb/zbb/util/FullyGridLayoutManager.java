/*
 * A GridLayoutManager with the caller's column count and no added behaviour.
 */
package com.fenvatec.yp_zbb.zbb.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 列表页用的网格布局管理器（列数由调用处给出）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
