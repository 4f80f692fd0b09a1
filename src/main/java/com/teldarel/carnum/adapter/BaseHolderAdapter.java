package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with the holder pattern: a row view is made once with its holder by
 * {@link #onCreateViewHolder}, then reused with that holder for other positions, and every
 * position is filled by {@link #onBindViewHolder}.
 */
public abstract class BaseHolderAdapter<VH extends BaseHolderAdapter.ViewHolder, T> extends BaseAdapter {
    private final Context context;
    private List<T> datas;

    public BaseHolderAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Shows the given list (kept, not copied).
     */
    public void setData(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /**
     * Inflates a row layout for the given parent without attaching it.
     */
    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    /**
     * Holds one row view; subclasses keep the row's child views in fields.
     */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
