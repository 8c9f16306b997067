/*
 * Shows a user's comments and replies as a list, using one row layout for every item.
 * onBindViewHolder fills each row from a CommentAndReply: the nickname, a relative time from
 * ToolsUtil.getDateDiff, the content in a collapsible text view, the item title with a label for
 * its source kind, and a round avatar. The list and the context come from ListBaseAdapter.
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
import com.welmevik.Beans.CommentAndReply;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.widgets.CollapsibleTextView;

public class CommentAndReplyAdapter extends ListBaseAdapter<CommentAndReply> {

    private String TAG = "CommentAndReplyAdapter";
    private LayoutInflater mLayoutInflater;

    public CommentAndReplyAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored.
        CommentAndReplyItemViewHolder viewHolder = new CommentAndReplyItemViewHolder(
                mLayoutInflater.inflate(R.layout.item_commentandreply, parent, false)
        );

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentAndReply commentAndReply = mDataList.get(position);
        // Null entries are skipped, which leaves the recycled row as it was.
        if (commentAndReply != null) {
            ((CommentAndReplyItemViewHolder) holder).
                    commentandreplyNickname.setText(commentAndReply.getNikeName());

            ((CommentAndReplyItemViewHolder) holder).
                    commentandreplyTime.setText(ToolsUtil.getDateDiff(commentAndReply.getTime()));

            ((CommentAndReplyItemViewHolder) holder).
                    commentandreplyContent.setDesc(commentAndReply.getContent(), TextView.BufferType.NORMAL);

            // Type 0 prefixes the title with the article label and type 1 with the video label;
            // any other type keeps the empty prefix, so only the bare title shows. For example,
            // type 1 with title "X" gives the video label followed by "X".
            String sign = "";
            switch (commentAndReply.getType()) {
                case 0:
                    sign = "文章：";
                    break;
                case 1:
                    sign = "视频：";
                    break;
            }
            ((CommentAndReplyItemViewHolder) holder).
                    commentandreplyTitle.setText(sign+commentAndReply.getTitle());

            ImageLoaderUtils.displayCircle(mContext,
                    ((CommentAndReplyItemViewHolder) holder).commentandreplyIcon,
                    commentAndReply.getIconUrl());
        }
    }


    /**
     * Declared static, so holders keep no link to the adapter; ButterKnife fills the five
     * annotated fields in the constructor.
     */
    static class CommentAndReplyItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.commentandreply_icon)
        ImageView commentandreplyIcon;
        @BindView(R.id.commentandreply_time)
        TextView commentandreplyTime;
        @BindView(R.id.commentandreply_nickname)
        TextView commentandreplyNickname;
        @BindView(R.id.commentandreply_content)
        CollapsibleTextView commentandreplyContent;
        @BindView(R.id.commentandreply_title)
        TextView commentandreplyTitle;

        CommentAndReplyItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
