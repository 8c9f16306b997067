/*
 * Shows a list of Article items in a RecyclerView, with two row layouts chosen by how many title
 * pictures an article has. getItemViewType maps the picture count to a type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder tells the holder apart by its
 * class and fills the title, click count, collect count and pictures. The list mDataList and the
 * context mContext live in ListBaseAdapter, and the constructor sets the context. Images load
 * through ImageLoaderUtils at one fixed request size.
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

public class ArticleAdapter extends ListBaseAdapter<Article> {

    private String TAG = "ArticleAdapter";
    private LayoutInflater mLayoutInflater;
    /**
     * These are view-type keys for RecyclerView, so what matters is that they are distinct; their
     * values happen to match the picture counts that select them.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_THREE = 3;

    /**
     * Width and height passed to every image load in both layouts.
     */
    private static final int IMAGE_WIDTH = 240;
    private static final int IMAGE_HEIGHT = 140;

    public ArticleAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        List<String > title_pic = mDataList.get(position).getTitle_pic();
        int item_type;
        // Only exactly three pictures get the three-picture row; sizes 0, 1, 2 and anything above
        // 3 fall to the one-picture row. For example, an article with 2 URLs returns ITEM_ONE and
        // binds only its first URL.
        switch (title_pic.size()) {
            case 1:
                item_type = ITEM_ONE;
                break;
            case 2:
                item_type = ITEM_ONE;
                break;
            case 3:
                item_type = ITEM_THREE;
                break;
            default:
                item_type = ITEM_ONE;
                break;
        }
        return item_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM_THREE yields a one-picture holder, so the fallback branch
        // matches the default in getItemViewType.
        return viewType == ITEM_ONE
                ? new ItemOneViewHolder(
                mLayoutInflater.inflate(R.layout.item_article_one, parent, false))
                : viewType == ITEM_THREE
                ? new ItemThreeViewHolder(
                mLayoutInflater.inflate(R.layout.item_article_three, parent, false))
                : new ItemOneViewHolder(
                mLayoutInflater.inflate(R.layout.item_article_one, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Article article = mDataList.get(position);
        // A null entry leaves the recycled row showing whatever it showed before.
        if (article != null) {
            String title = article.getTitle();
            // The counts are turned into strings because setText with a plain int is read as a
            // resource id.
            String clicks = Integer.toString(article.getClick());
            String collects = Integer.toString(article.getCollects());
            List<String> title_pic = article.getTitle_pic();

            // The holder class picks the branch, and it matches this article because
            // onCreateViewHolder built the holder from this position's view type.
            if (holder instanceof ItemOneViewHolder) {
                ((ItemOneViewHolder) holder).articleOneTitle.setText(title);
                ((ItemOneViewHolder) holder).articleOneClicks.setText(clicks);
                ((ItemOneViewHolder) holder).articleOneCollects.setText(collects);
                // The one-picture row shows only the first URL, even when the article has two, and
                // no picture when it has none.
                ImageLoaderUtils.display(mContext,
                        ((ItemOneViewHolder) holder).articleOnePic,
                        title_pic.isEmpty() ? null : title_pic.get(0),
                        IMAGE_WIDTH,
                        IMAGE_HEIGHT);
            } else if (holder instanceof ItemThreeViewHolder) {
                ((ItemThreeViewHolder) holder).articleThreeTitle.setText(title);
                ((ItemThreeViewHolder) holder).articleThreeClicks.setText(clicks);
                ((ItemThreeViewHolder) holder).articleThreeCollects.setText(collects);
                // Indexes 0 to 2 are in range here because this holder type is only produced for
                // lists of exactly three URLs.
                ImageLoaderUtils.display(mContext,
                        ((ItemThreeViewHolder) holder).articleThreePic1,
                        title_pic.get(0),
                        IMAGE_WIDTH,
                        IMAGE_HEIGHT);
                ImageLoaderUtils.display(mContext,
                        ((ItemThreeViewHolder) holder).articleThreePic2,
                        title_pic.get(1),
                        IMAGE_WIDTH,
                        IMAGE_HEIGHT);
                ImageLoaderUtils.display(mContext,
                        ((ItemThreeViewHolder) holder).articleThreePic3,
                        title_pic.get(2),
                        IMAGE_WIDTH,
                        IMAGE_HEIGHT);
            }
        }
    }

    /**
     * Holds the title, the two counters and the single image of the one-picture row; ButterKnife
     * fills the annotated fields in the constructor.
     */
    class ItemOneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.articleOne_pic)
        ImageView articleOnePic;
        @BindView(R.id.articleOne_title)
        TextView articleOneTitle;
        @BindView(R.id.articleOne_clicks)
        TextView articleOneClicks;
        @BindView(R.id.articleOne_collects)
        TextView articleOneCollects;

        public ItemOneViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Follows the same pattern for the three-picture row, with one image view per URL.
     */
    class ItemThreeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.articleThree_title)
        TextView articleThreeTitle;
        @BindView(R.id.articleThree_pic1)
        ImageView articleThreePic1;
        @BindView(R.id.articleThree_pic2)
        ImageView articleThreePic2;
        @BindView(R.id.articleThree_pic3)
        ImageView articleThreePic3;
        @BindView(R.id.articleThree_clicks)
        TextView articleThreeClicks;
        @BindView(R.id.articleThree_collects)
        TextView articleThreeCollects;

        public ItemThreeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
