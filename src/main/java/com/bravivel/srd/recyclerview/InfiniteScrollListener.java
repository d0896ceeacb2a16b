package com.bravivel.srd.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that asks for the next page when the last visible row comes within
 * visibleThreshold rows of the end of the list. A load counts as running from the moment it is
 * asked for until the item count grows past previousTotal.
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public static final int LINEAR_LAYOUT = 1;
    public static final int GRID_LAYOUT = 2;

    /**
     * LINEAR_LAYOUT or GRID_LAYOUT, matching the layout manager.
     */
    protected int type = LINEAR_LAYOUT;
    protected RecyclerView.LayoutManager layoutManager;
    protected int visibleThreshold = 5;
    protected int startingPageNo = 0;
    protected int currentPage = 0;
    /**
     * Item count when the running load was asked for.
     */
    protected int previousTotal = 0;
    protected int totalItemCount = 0;
    protected boolean loading = true;

    public abstract void setPageSize(int pageSize);

    public abstract int getPreviousTotalCount();

    public abstract void setLayoutManager(RecyclerView.LayoutManager layoutManager);

    public abstract int getLastVisibleItemPosition();

    public abstract int getFirstVisibleItemPosition();

    public abstract int getTotalItemCount();

    /**
     * Asks for page number page; totalItemsCount items are loaded so far.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = getTotalItemCount();
        if (loading && total > getPreviousTotalCount()) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && getLastVisibleItemPosition() + visibleThreshold >= total) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, total);
        }
    }
}
