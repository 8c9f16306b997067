/*
 * Shows a list of Comment items in a RecyclerView, one inflated row per comment. Rows come from
 * ListBaseAdapter's mDataList, which callers fill through addAll and empty through clear. Each
 * bind reads one Comment and writes its nickname, floor, relative time, collapsible content and
 * round avatar into the views cached by CommentViewHolder.
 */
package com.welmevik.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevik.Adapters.base.ListBaseAdapter;
import com.welmevik.Beans.Comment;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.widgets.CollapsibleTextView;

/**
 * 文章和视频的评论列表：头像、昵称、楼层、时间和内容
 */
public class CommentAdapter extends ListBaseAdapter<Comment> {
    private LayoutInflater mLayoutInflater;

    /**
     * Sets the inherited mContext, which onBindViewHolder passes to the image loader, so this
     * assignment must stay.
     */
    public CommentAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets the right layout params, but without attaching
        // it, because RecyclerView adds the row itself.
        return new CommentViewHolder(mLayoutInflater.inflate(R.layout.layout_replyhead, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment comment = mDataList.get(position);
        CommentViewHolder commentHolder = (CommentViewHolder) holder;
        commentHolder.nickname.setText(comment.getNikeName());
        // The floor number gets a suffix, so 3 becomes "3楼".
        commentHolder.floor.setText(comment.getFloor() + "楼");
        // getTime is treated as Unix seconds, so a comment from 90 seconds ago shows "1分钟前".
        commentHolder.time.setText(ToolsUtil.getDateDiff(comment.getTime()));
        commentHolder.content.setDesc(comment.getContent(), TextView.BufferType.NORMAL);
        ImageLoaderUtils.displayCircle(mContext, commentHolder.icon, comment.getIconUrl());
    }

    /**
     * Looks up the row's views once per inflation, so binding does no view lookups.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nickname, floor, time;
        CollapsibleTextView content;

        CommentViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.replyhead_icon);
            nickname = (TextView) view.findViewById(R.id.replyhead_nickname);
            floor = (TextView) view.findViewById(R.id.replyhead_floor);
            time = (TextView) view.findViewById(R.id.replyhead_time);
            content = (CollapsibleTextView) view.findViewById(R.id.replyhead_content);
        }
    }
}
