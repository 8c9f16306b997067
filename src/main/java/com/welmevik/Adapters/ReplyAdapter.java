/*
 * Displays Reply entries in a RecyclerView, each item_articlereply row showing a nickname, a
 * relative time, collapsible content text and a round avatar. onCreateViewHolder inflates the row
 * and the static holder binds its views through ButterKnife. onBindViewHolder reads mDataList from
 * ListBaseAdapter by position and fills those views.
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
import com.welmevik.Beans.Reply;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.widgets.CollapsibleTextView;

public class ReplyAdapter extends ListBaseAdapter<Reply> {

    private String TAG = "ArticleReplyAdapter";
    private LayoutInflater mLayoutInflater;

    public ReplyAdapter(Context context) {

        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReplyItemViewHolder viewHolder = new ReplyItemViewHolder(mLayoutInflater.inflate(R.layout.item_articlereply, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Reply reply = mDataList.get(position);

        // Views are set only for a non-null reply. ToolsUtil.getDateDiff turns the reply time into
        // the shown text, and setDesc hands the content to the collapsible view with BufferType
        // NORMAL.
        if (reply != null) {

            ((ReplyItemViewHolder) holder).replyNickname.setText(reply.getNikeName());
            ((ReplyItemViewHolder) holder).replyTime.setText(ToolsUtil.getDateDiff(reply.getTime()));
            ((ReplyItemViewHolder) holder).replyContent.setDesc(reply.getContent(), TextView.BufferType.NORMAL);

            // displayCircle loads the icon url into the avatar view and takes no size arguments,
            // unlike display.
            ImageLoaderUtils.displayCircle(mContext, ((ReplyItemViewHolder) holder).replyIcon,
                    reply.getIconUrl());


        }
    }

    /**
     * Declared static, so the holder keeps no reference to the adapter instance.
     */
    static class ReplyItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.reply_icon)
        ImageView replyIcon;
        @BindView(R.id.reply_time)
        TextView replyTime;
        @BindView(R.id.reply_nickname)
        TextView replyNickname;
        @BindView(R.id.reply_content)
        CollapsibleTextView replyContent;


        ReplyItemViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
