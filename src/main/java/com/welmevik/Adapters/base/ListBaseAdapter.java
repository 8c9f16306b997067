/*
 * Base for RecyclerView adapters backed by one in-memory list, so subclasses only create and bind
 * rows. Every change made through addAll or clear refreshes the whole list.
 */
package com.welmevik.Adapters.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器的基类：持有数据，添加和清空时刷新
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until addAll is called.
     */
    protected List<T> mDataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live list, so the caller must call notifyDataSetChanged after editing it
     * directly.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Appends to the end and keeps the existing rows.
     */
    public void addAll(Collection<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
