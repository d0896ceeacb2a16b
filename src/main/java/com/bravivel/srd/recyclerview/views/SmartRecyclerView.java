/*
 * Sets up a RecyclerView in one call from a Builder carrying the adapter, layout kind,
 * decorations, column count, reverse flag and an optional state view. configure builds and sets
 * the layout manager, adds the decorations and sets the adapter. Only when a state view was given
 * does it also link that view, register an adapter observer and sync it once. After that, each
 * adapter change notification reruns updateEmptyView, which switches the state view between NORMAL
 * and EMPTY by item count. setPageListener hands the current layout manager to a scroll listener,
 * so it belongs after configure.
 */
package com.bravivel.srd.recyclerview.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bravivel.srd.recyclerview.PageListener;

import java.util.ArrayList;
import java.util.List;

public class SmartRecyclerView extends RecyclerView {

    /**
     * Null until configure gets a builder with a state view; while it is null, setState and
     * updateEmptyView change nothing.
     */
    private RecyclerStateView recyclerStateView;
    /**
     * The scroll listener last attached by setPageListener, kept so the next call can remove it
     * before adding its replacement.
     */
    PageListener pageListener;
    public SmartRecyclerView(Context context) {
        super(context);
    }

    public SmartRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the view and starts it at NORMAL, which through setState also makes this list
     * visible.
     */
    private void setStateView(RecyclerStateView recyclerStateView) {
        this.recyclerStateView = recyclerStateView;
        setState(RecyclerStateView.States.NORMAL);

    }

    /**
     * Passes the state on, then hides this list for EMPTY and shows it for NORMAL; any other state
     * changes only the state view. Without a state view the call does nothing, visibility
     * included.
     */
    public void setState(RecyclerStateView.States recyclerState) {
        if (recyclerStateView != null) {
            recyclerStateView.setState(recyclerState);
            switch (recyclerState) {
                case EMPTY:
                    setVisibility(GONE);
                    break;
                case NORMAL:
                    setVisibility(VISIBLE);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * The adapter is set before the state view is wired because setChangeListener registers on
     * getAdapter(), so a builder with a state view needs an adapter. Each call adds the builder's
     * decorations again and, with a state view, registers one more observer.
     */
    public void configure(Builder builder) {
        RecyclerView.LayoutManager layoutManager;

        // Every kind honours enableReverse. GRID lays out columnCount spans per row (2 unless set)
        // in GridLayoutManager's default vertical orientation. The default branch repeats
        // VERTICAL.
        switch (builder.recyclerViewType) {
            case VERTICAL:
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                linearLayoutManager.setReverseLayout(builder.enableReverse);
                layoutManager = linearLayoutManager;
                break;
            case HORIZONTAL:
                linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                linearLayoutManager.setReverseLayout(builder.enableReverse);
                layoutManager = linearLayoutManager;
                break;
            case GRID:
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), builder.columnCount);
                gridLayoutManager.setReverseLayout(builder.enableReverse);
                layoutManager = gridLayoutManager;
                break;
            default:
                linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                linearLayoutManager.setReverseLayout(builder.enableReverse);
                layoutManager = linearLayoutManager;
                break;
        }

        setLayoutManager(layoutManager);

        for (int itemDecorationIndex = 0; itemDecorationIndex < builder.itemDecorationList.size(); itemDecorationIndex++) {
            ItemDecoration itemDecoration = builder.itemDecorationList.get(itemDecorationIndex);
            addItemDecoration(itemDecoration);
        }

        setAdapter(builder.adapter);

        if (builder.stateView != null) {
            setStateView(builder.stateView);
            setChangeListener();
            // The observer reacts only to later notifications, so the current item count is
            // applied here once.
            updateEmptyView();
        }

    }

    /**
     * Calls the state view directly rather than setState, so this list's own visibility is not
     * touched. For example, an adapter with 0 items sets EMPTY without hiding the list, and one
     * with 3 items sets NORMAL.
     */
    private void updateEmptyView() {

        if (getAdapter() != null) {
            if (recyclerStateView != null) {
                if (getAdapter().getItemCount() > 0) {
                    recyclerStateView.setState(RecyclerStateView.States.NORMAL);
                } else {
                    recyclerStateView.setState(RecyclerStateView.States.EMPTY);
                }
            }
        }

    }

    /**
     * Every notification kind, from a full change to a range move, reruns the same empty check, so
     * inserts and removals both keep the state view current.
     */
    private void setChangeListener() {
        getAdapter().registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyView();

            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                updateEmptyView();

            }

            @Override
            public void onItemRangeChanged(int positionStart,
                                           int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount,
                        payload);
                updateEmptyView();

            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateEmptyView();

            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyView();

            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition,
                                         int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                updateEmptyView();
            }
        });
    }

    /**
     * Hands the listener whatever layout manager is set at call time, plus the given previous item
     * total. It then swaps the listener in for the earlier one, so this method keeps at most one
     * attached.
     */
    public void setPageListener(PageListener pageListener,int previousTotalCount) {
        pageListener.setLayoutManager(getLayoutManager());
        pageListener.setPreviousTotalCount(previousTotalCount);
        removeOnScrollListener(this.pageListener);
        addOnScrollListener(pageListener);
        this.pageListener=pageListener;

    }


    public enum RecyclerViewType {
        VERTICAL,
        HORIZONTAL,
        GRID
    }


    /**
     * Defaults are a vertical list with no reverse, 2 columns, no state view and no decorations;
     * each setter returns the builder for chaining.
     */
    public static class Builder {

        protected Adapter<?> adapter;
        protected RecyclerViewType recyclerViewType = RecyclerViewType.VERTICAL;
        protected List<ItemDecoration> itemDecorationList;
        protected RecyclerStateView stateView;
        protected int columnCount = 2;
        protected boolean enableReverse = false;


        public Builder() {
            itemDecorationList = new ArrayList<>();
        }

        public Builder adapter(@NonNull Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder addDecoration(@NonNull ItemDecoration itemDecoration) {
            itemDecorationList.add(itemDecoration);
            return this;
        }

        /**
         * Does the same as type.
         */
        public Builder add(RecyclerViewType recyclerViewType) {
            this.recyclerViewType = recyclerViewType;
            return this;
        }

        public Builder type(RecyclerViewType recyclerViewType) {
            this.recyclerViewType = recyclerViewType;
            return this;
        }

        public Builder setStateView(RecyclerStateView stateView) {
            this.stateView = stateView;
            return this;
        }

        /**
         * Read only for GRID and passed to GridLayoutManager unchecked.
         */
        public Builder columnCount(int columnCount) {

            this.columnCount = columnCount;
            return this;
        }

        public Builder enableReverseLayout(boolean enableReverse) {
            this.enableReverse = enableReverse;
            return this;
        }


    }
}
