/*
 * Lists video items in a RecyclerView using the same item_collect row as MyArticleAdapter, showing
 * a title and a thumbnail. Rows are inflated in onCreateViewHolder and filled per position in
 * onBindViewHolder from the mDataList inherited from ListBaseAdapter.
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

public class MyVideoAdapter extends ListBaseAdapter<video> {

    private String TAG = "MyVideoAdapter";
    private LayoutInflater mLayoutInflater;

    /**
     * Thumbnail size handed to the image loader, 138 by 84, the same as in MyArticleAdapter.
     */
    private static final int x = 69 * 2;
    private static final int y = 42 * 2;

    public MyVideoAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemOneViewHolder viewHolder = new ItemOneViewHolder(mLayoutInflater.inflate(R.layout.item_collect, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final video oneVideo = mDataList.get(position);

        // A null item is skipped, so a reused row keeps what it showed before.
        if (oneVideo != null) {
            ((ItemOneViewHolder) holder).collectTitle.setText(oneVideo.getTitle());

            // The item's single pic url goes straight to the loader, without the first-of-list
            // selection that MyArticleAdapter does.
            ImageLoaderUtils.display(mContext, ((ItemOneViewHolder) holder).collectPic, oneVideo.getPic_url(), x, y);

        }
    }

    class ItemOneViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.collect_pic)
        ImageView collectPic;
        @BindView(R.id.collect_title)
        TextView collectTitle;

        public ItemOneViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
