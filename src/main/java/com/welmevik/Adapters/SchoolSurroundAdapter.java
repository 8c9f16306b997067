/*
 * Shows a horizontal row of picture URLs, each in a fixed-size, center-cropped ImageView built in
 * code. Sizes are converted from dp once in the constructor. The same sizes are used for both the
 * view layout and the image request, so the loader fetches images at exactly the cell size.
 */
package com.welmevik.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.ToolsUtil;

import java.util.List;

/**
 * 学校页的校园环境图片，横向排列
 */
public class SchoolSurroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> mData;
    /**
     * Pixel size of every cell; at density 2 this is 160 by 120.
     */
    private int width, height;

    public SchoolSurroundAdapter(Context context, List<String> pics) {
        mContext = context;
        mData = pics;
        width = ToolsUtil.dip2px(context, 80);
        height = ToolsUtil.dip2px(context, 60);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView picture = new ImageView(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
        // Gap between neighbouring pictures.
        params.rightMargin = ToolsUtil.dip2px(mContext, 5);
        picture.setLayoutParams(params);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
        return new RecyclerView.ViewHolder(picture) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passing the cell size makes the loader fetch at that size rather than at full
        // resolution.
        ImageLoaderUtils.display(mContext, (ImageView) holder.itemView, mData.get(position), width, height);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
