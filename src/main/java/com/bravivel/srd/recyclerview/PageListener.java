/*
 * Paging scroll listener for a RecyclerView that supplies the hooks of its InfiniteScrollListener
 * parent from a linear or grid layout manager. The caller sets the layout manager, the page size
 * used as the visible threshold, and the starting page. The position getters and getTotalItemCount
 * then read from that manager, choosing the cast by the inherited type field, so the manager must
 * be set before they run. setPreviousTotalCount records how many items are loaded and flags a load
 * as under way.
 */
package com.bravivel.srd.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PageListener extends InfiniteScrollListener {
    /**
     * @param pageSize
     * Used as the visible threshold for loading the next set of items.
     */
    @Override
    public void setPageSize(int pageSize) {
        this.visibleThreshold = pageSize;
    }

    /**
     * @param startPageNo
     * Sets both the starting page number and the current page number.
     */
    public void startPageNo(int startPageNo)
    {
        // currentPage is reset along with startingPageNo, so calling this again restarts counting
        // from the given page.
        this.startingPageNo = startPageNo;
        this.currentPage = startPageNo;
    }

    @Override
    public int getPreviousTotalCount() {
        return this.previousTotal;
    }

    /**
     * @param previousTotalCount
     * Stores the number of items currently loaded and marks loading as in progress.
     */
    public void setPreviousTotalCount(int previousTotalCount) {
        this.previousTotal = previousTotalCount;
        loading = true;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getLastVisibleItemPosition() {
        // Stays 0 when type matches neither case.
        int lastVisibleItemPosition = 0;

        switch (type) {
            case LINEAR_LAYOUT:
                // The last position uses the last completely visible item, while the first
                // position uses any partly visible one, so a row cut off at the bottom is not yet
                // counted. The layout manager returns -1 when no item is fully visible.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                break;
            case GRID_LAYOUT:
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                break;
        }

        return lastVisibleItemPosition;
    }

    @Override
    public int getFirstVisibleItemPosition() {
        int firstVisibleItemPosition = 0;

        switch (type) {
            case LINEAR_LAYOUT:
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                break;
            case GRID_LAYOUT:
                firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                break;
        }

        return firstVisibleItemPosition;
    }

    @Override
    public int getTotalItemCount() {
        // Refreshes the inherited totalItemCount from the manager on every call and returns that
        // value.
        return (this.totalItemCount = layoutManager.getItemCount());
    }
}
