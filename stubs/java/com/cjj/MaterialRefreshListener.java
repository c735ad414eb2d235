// Stand-in for MaterialRefreshLayout (com.cjj), which no registry serves: only the members this app calls.
package com.cjj;

/** Told when the user pulls to refresh and, if enabled, when the list reaches its end. */
public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** Callers override this and call super first; nothing to do here. */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
