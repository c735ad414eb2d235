// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh is the support SwipeRefreshLayout gesture. Load-more fires when the child
 * RecyclerView cannot scroll further down after a scroll, at most once until the app answers with
 * finishLoadMore() or finishLoadMoreWithNoMoreData(); after the latter no load-more fires until
 * the next refresh or resetNoMoreData(). finishRefresh() stops the refresh spinner.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean loadingMore;
    private boolean noMoreData;
    private RecyclerView watched;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                loadingMore = false;
                if (listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    public void setReboundDuration(int duration) {
        // The support spinner has its own animation timing.
    }

    public void setRefreshHeader(ClassicsHeader header) {
        // The support spinner is the header.
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        loadingMore = false;
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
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
        if (listener == null || loadingMore || noMoreData || isRefreshing()) {
            return;
        }
        loadingMore = true;
        listener.onLoadMore(this);
    }
}
