/*
 * Shows a list of Article items in a RecyclerView, each row holding a title and one thumbnail from
 * the item_collect layout. The data list and context come from ListBaseAdapter. onCreateViewHolder
 * inflates a row and its holder binds the views, and onBindViewHolder then fills them for each
 * position.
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
import com.welmevik.Beans.Article;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;

import java.util.List;

public class MyArticleAdapter extends ListBaseAdapter<Article> {

    private String TAG = "MyArticleAdapter";
    private LayoutInflater mLayoutInflater;

    /**
     * Requested thumbnail size passed to ImageLoaderUtils.display: x is 69 * 2 = 138 and y is 42 *
     * 2 = 84.
     */
    private static final int x = 69 * 2;
    private static final int y = 42 * 2;

    public MyArticleAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params.
        ItemOneViewHolder viewHolder = new ItemOneViewHolder(mLayoutInflater.inflate(R.layout.item_collect, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Article article = mDataList.get(position);

        // A null entry sets nothing, so a recycled row keeps its previous title and picture.
        if (article != null) {
            ((ItemOneViewHolder) holder).collectTitle.setText(article.getTitle());

            // Only the first title picture is shown; an article without one shows no picture.
            List<String> pics = article.getTitle_pic();
            String url = pics == null || pics.isEmpty() ? null : pics.get(0);

            ImageLoaderUtils.display(mContext, ((ItemOneViewHolder) holder).collectPic, url, x, y);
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
