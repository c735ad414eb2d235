/*
 * Keeps an adapter's item list and click listener so subclasses only create and fill view holders.
 * onCreateViewHolder and onBindViewHolder forward to onCreate and onBind with the item at that
 * position. Each bound row gets a click handler that reports its current position and item to the
 * listener. Data changes only through addDatas and removeAllDatas, each of which refreshes the
 * whole list.
 */
package com.fenvatec.yp_zbb.zbb.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 列表适配器基类：保存数据、分发点击。
 * 子类只需实现 onCreate（建 ViewHolder）和 onBind（把一条数据填进 ViewHolder）。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: items are copied in with addAll, so adding to or removing from the
     * caller's lists later does not change what is shown.
     */
    private final ArrayList<T> mDatas = new ArrayList<T>();
    private OnItemClickListener<T> mListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    /**
     * 追加一页数据（分页加载时接在后面）
     */
    public void addDatas(ArrayList<T> datas) {
        // A null or empty page changes nothing and skips the refresh.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清空全部数据（刷新、重新查询前调用）
     */
    public void removeAllDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        onBind(viewHolder, position, mDatas.get(position));
        // A new click listener is set on each bind, replacing the one left from the row's previous
        // item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound position, which may be
                // stale after items move; clicks on removed rows are ignored.
                int pos = viewHolder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION && pos < mDatas.size()) {
                    mListener.onItemClick(pos, mDatas.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, T data);

    /** 子类的 ViewHolder 继承它 */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
