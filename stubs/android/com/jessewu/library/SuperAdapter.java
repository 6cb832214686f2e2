/*
 * Stand-in for the SuperAdapter library (com.jessewu.library), which no registry serves: a RecyclerView
 * adapter over one item layout that shows an empty-data layout while it has no rows.
 */
package com.jessewu.library;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jessewu.library.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_EMPTY = 1;

    private final int itemLayout;
    private int emptyLayout;
    private final List<T> data = new ArrayList<>();

    public SuperAdapter(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public abstract void bindView(ViewHolder holder, T item, int position);

    /**
     * Replaces the rows.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setEmptyDataView(int layout) {
        emptyLayout = layout;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() && emptyLayout != 0 ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_EMPTY ? emptyLayout : itemLayout;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!data.isEmpty()) {
            bindView(holder, data.get(position), position);
        }
    }
}
