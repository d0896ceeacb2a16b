/*
 * Swipe-capable counterpart of the pinned adapter: it adds sticky section headers to
 * SmartRecyclerSwipeAdapter through StickyRecyclerHeadersAdapter. Subclasses supply the header
 * layout id, a holder for the inflated view, and the binding logic. The two header callbacks only
 * chain those three abstract methods.
 */
package com.bravivel.srd.recyclerview.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Smart RecyclerView Swipe Adapter with Pinned Header Support
 *
 */
public abstract class SmartPinnedSwipeRecyclerViewAdapter<T> extends SmartRecyclerSwipeAdapter<T> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {


    public abstract void bindHeader(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so parent only supplies layout params and the view is not added
        // to it here.
        View view = inflater.inflate(getHeaderLayoutId(), parent, false);
        return getHeaderViewHolder(view);
    }

    public abstract int getHeaderLayoutId();

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is passed through to the subclass unchanged.
        this.bindHeader(holder, position);
    }
}
