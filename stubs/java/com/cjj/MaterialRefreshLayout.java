// Stand-in for MaterialRefreshLayout (com.cjj), which no registry serves: only the members this app calls.
package com.cjj;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh is the support SwipeRefreshLayout gesture. When load-more is enabled
 * (setLoadMore(true)) and the child RecyclerView cannot scroll further down after a scroll,
 * onRefreshLoadMore fires, at most once until finishRefreshLoadMore().
 */
public class MaterialRefreshLayout extends SwipeRefreshLayout {
    private MaterialRefreshListener listener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private RecyclerView watched;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(MaterialRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMoreEnabled = loadMore;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView && watched == null) {
            watched = (RecyclerView) child;
            watched.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A drag past the end of the list, also when the list is too short to scroll itself.
        if (dyUnconsumed > 0) {
            loadMore();
        }
    }

    private void loadMore() {
        if (listener == null || !loadMoreEnabled || loadingMore || isRefreshing()) {
            return;
        }
        loadingMore = true;
        listener.onRefreshLoadMore(this);
    }
}
