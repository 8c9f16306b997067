/*
 * Shows chat messages in a RecyclerView, one HTML-formatted string per row. The list can be
 * swapped whole with setmDate or grown at the end with addMsg, and both trigger a full redraw.
 * getItem and the binding read the same list by position.
 */
package com.welmevik.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmevik.R;
import com.welmevik.Utils.ToastUtils;

import java.util.LinkedList;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount works before any data is set; setmDate keeps the caller's list
     * itself rather than a copy.
     */
    private LinkedList<String> mData = new LinkedList<String>();
    private Context mContext;

    public ChatRoomAdapter(Context context) {
        this.mContext = context;
    }

    public void setmDate(LinkedList<String> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void addMsg(String msg) {
        // Appending puts each new message in the last row, and the full refresh redraws every row,
        // not only the new one.
        mData.addLast(msg);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat, parent, false);
        chatItemViewHolder vh = new chatItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String msg = mData.get(position);
        // A null message shows a short toast and leaves the recycled row's old text in place.
        if (msg == null) {
            ToastUtils.ShortToast(this.mContext, "数据为空");
        } else {
            ((chatItemViewHolder) holder).mContent.setText(Html.fromHtml(msg));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public String getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    public class chatItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mContent;

        public chatItemViewHolder(View v) {
            super(v);
            mContent = (TextView) v.findViewById(R.id.chat_txt);
        }
    }
}
