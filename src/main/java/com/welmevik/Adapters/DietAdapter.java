/*
 * Feeds a GridView with square image cells from a Bitmap list owned by the caller. getView reuses
 * a recycled ImageView when there is one, or else builds one sized by the grid's column width. It
 * then shows the bitmap at that position.
 */
package com.welmevik.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.welmevik.R;

import java.util.List;

/**
 * 图片格子：数据为调用者的列表，最后一张是添加图片；未能加载的图片为 null，显示空白格子
 */
public class DietAdapter extends BaseAdapter {
    private Context mContext;
    private List<Bitmap> mData;
    private GridView mGridView;

    public DietAdapter(Context context, List<Bitmap> data, GridView gridView) {
        mContext = context;
        // Keeps the caller's list itself rather than a copy, so the caller must call
        // notifyDataSetChanged after changing it.
        mData = data;
        mGridView = gridView;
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
        // The position doubles as the id, so ids are not stable across insertions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView picture = (ImageView) convertView;
        if (picture == null) {
            picture = new ImageView(mContext);
            // The height equals the column width, which makes the cells square. Before the grid is
            // laid out the width is 0, and the cell wraps its content instead.
            int size = mGridView.getColumnWidth() > 0 ? mGridView.getColumnWidth() : AbsListView.LayoutParams.WRAP_CONTENT;
            picture.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This background fills the cell when the bitmap is null.
            picture.setBackgroundResource(R.color.line);
        }
        picture.setImageBitmap(mData.get(position));
        return picture;
    }
}
