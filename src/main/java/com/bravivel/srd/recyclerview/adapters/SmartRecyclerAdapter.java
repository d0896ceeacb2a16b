package com.bravivel.srd.recyclerview.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivel.srd.recyclerview.models.IClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView.Adapter over a list of items. Subclasses give the row layout, wrap the inflated row
 * in their view holder and bind an item to it; list changes notify only the rows they touch.
 */
public abstract class SmartRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> dataList = new ArrayList<>();
    /**
     * Called by the subclasses' rows on a tap.
     */
    protected IClickListener<T> clickListener;

    public abstract int getRowLayoutId(int viewType);

    public abstract void bind(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getViewHolder(View view, int viewType);

    public void setClickListener(IClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public void addItem(T dataItem) {
        dataList.add(dataItem);
        notifyItemInserted(dataList.size() - 1);
    }

    /**
     * Appends the items after the ones already shown.
     */
    public void addItems(Collection<T> dataList) {
        int positionStart = this.dataList.size();
        this.dataList.addAll(dataList);
        notifyItemRangeInserted(positionStart, dataList.size());
    }

    public void removeItem(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getRowLayoutId(viewType), parent, false);
        return getViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
