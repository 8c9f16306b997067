/*
 * Feeds a list of cost-range strings to a ListView, reusing recycled rows and showing each item
 * after formatting it with Utils.split2Cost. Each row's id is simply its position.
 */
package com.welmevik.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmevik.Utils.Utils;

import java.util.List;

/**
 * 费用区间列表，每项为 "下限::::::上限"
 */
public class ChooseCostAdapter extends BaseAdapter {
    private List<String> mData;
    private LayoutInflater inflater;

    public ChooseCostAdapter(Context context, List<String> mData) {
        this.mData = mData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of this platform layout is a single TextView, which is why the row itself
            // is cast below; recycled rows skip inflation.
            convertView = inflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        }
        ((TextView) convertView).setText(Utils.split2Cost(mData.get(position)));
        return convertView;
    }
}
