/*
 * Shows video items in a RecyclerView, each item_video row holding a title, a line of play and
 * collect counts, and a background image. The image width comes from ToolsUtil.getWidthInPx and
 * its height from a fixed ratio. onCreateViewHolder inflates and binds the row, and
 * onBindViewHolder fills it from mDataList by position.
 */
package com.welmevik.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevik.Adapters.base.ListBaseAdapter;
import com.welmevik.Beans.video;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.ToolsUtil;

public class VideoAdapter extends ListBaseAdapter<video> {

    private String TAG = "VideoAdapter";
    private LayoutInflater mLayoutInflater;
    /**
     * Aspect ratio of the background image as width x to height y, used in onBindViewHolder as
     * height = width * y / x.
     */
    private static final int x = 5;
    private static final int y = 3;

    public VideoAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        VideoViewHolder viewHolder = new VideoViewHolder(mLayoutInflater.inflate(R.layout.item_video, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        video v = mDataList.get(position);

        // A null item is skipped, so the reused row keeps its previous content.
        if (v != null){
            ((VideoViewHolder) holder).titleVideoitem.setText(v.getTitle());
            ((VideoViewHolder) holder).timesVideoitem.setText("播放: " + v.getClick() + " / 收藏: " +
                    v.getCollects());

            int trueWidth = ToolsUtil.getWidthInPx(mContext);
            // Integer math keeps a 5:3 ratio. For a width of 1080, 1080 * 3 = 3240 and 3240 / 5 =
            // 648. Multiplying before dividing keeps the rounding loss under one pixel.
            int trueHeight = (trueWidth * y) / x;

            ImageLoaderUtils.display(mContext, ((VideoViewHolder) holder).backVideoitem,
                    v.getPic_url(), trueWidth, trueHeight);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title_videoitem)
        TextView titleVideoitem;
        @BindView(R.id.times_videoitem)
        TextView timesVideoitem;
        @BindView(R.id.back_videoitem)
        ImageView backVideoitem;

        public VideoViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
