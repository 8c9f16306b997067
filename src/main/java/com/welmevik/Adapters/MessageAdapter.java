/*
 * Shows stored messages, with a title and a time per row, and keeps the rows in step with a
 * MessageDao. Each change (add, delete or clear) first writes through the DAO, then reloads the
 * whole list with getAllMessage and redraws every row. The DAO holds the data, and mData is a
 * snapshot of it. Row taps and long taps go to optional listeners along with the item position.
 */
package com.welmevik.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmevik.Beans.Message;
import com.welmevik.Models.DB.MessageDao;
import com.welmevik.R;

import java.util.LinkedList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LinkedList<Message> mData = new LinkedList<Message>();
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private MessageDao msgDao;

    public MessageAdapter(Context context) {
        this.mContext = context;
        // The DAO is built from the context and read at once, so the list is filled before the
        // adapter is attached.
        msgDao = new MessageDao(context);
        RefreshView();

    }

    /**
     * Replaces the snapshot without touching the DAO; the next RefreshView or change replaces it
     * again with stored data.
     */
    public void setmDate(LinkedList<Message> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void RefreshView() {
        mData = msgDao.getAllMessage();
        notifyDataSetChanged();
    }

    public void addMessage(Message msg) {
        msgDao.addOneMessage(msg);
        RefreshView();
    }

    public void deleteMessage(int position) {
        // Reloads before indexing so that position refers to the DAO's current order, not an older
        // snapshot.
        mData = msgDao.getAllMessage();
        Message msg = mData.get(position);
        msgDao.deleteOneMessage(msg);
        RefreshView();
    }

    public void cleanData() {
        msgDao.cleanAllMessage();
        RefreshView();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        messageItemViewHolder vh = new messageItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries leave the recycled row's old text in place.
        Message msg = mData.get(position);
        if (msg != null) {
            ((messageItemViewHolder) holder).msgTitle.setText(msg.getMsgTitle());
            ((messageItemViewHolder) holder).msgTime.setText(msg.getMsgTime());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public Message getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 点击和长按的回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public class messageItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView msgTitle;
        private TextView msgTime;

        public messageItemViewHolder(View v) {
            super(v);
            msgTitle = (TextView) v.findViewById(R.id.message_title);
            msgTime = (TextView) v.findViewById(R.id.message_time);
            // The whole row is clickable; both listeners are attached once here and look up the
            // adapter's current listener when the event happens.
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (MessageAdapter.this.mOnItemClickListener != null) {
                // getPosition是item的位置,注意哦是item，不是图片
                MessageAdapter.this.mOnItemClickListener.onItemClick(view, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (MessageAdapter.this.mOnItemLongClickListener != null) {
                // getPosition是item的位置,注意哦是item，不是图片
                MessageAdapter.this.mOnItemLongClickListener.onItemLongClick(view, getPosition());
            }
            // Returning true marks the long press as handled even when no listener is set, so
            // Android does not also deliver a click for it.
            return true;
        }
    }
}
