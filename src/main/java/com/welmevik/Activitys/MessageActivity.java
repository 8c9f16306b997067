/*
 * Lists received messages through MessageAdapter in a vertical RecyclerView. A tap opens
 * MessageDetailActivity with the adapter's item under the extra "message". A long press asks for
 * confirmation before removing that entry, and the title's right button clears all of them. The
 * adapter is created once in onCreate and refreshed in every onResume, including the first.
 */
package com.welmevik.Activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevik.Adapters.MessageAdapter;
import com.welmevik.R;
import com.welmevik.widgets.TitleView;

/**
 * 收到的推送消息：点击查看详情，长按删除，右上角清空
 */
public class MessageActivity extends BaseActivity {
    @BindView(R.id.message_title)
    TitleView messageTitle;
    /**
     * Shared by the listeners below and by onResume. It must be set in onCreate before onResume
     * runs, and the activity lifecycle ensures that order.
     */
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding fills messageTitle, which is used below; the list itself is looked up directly.
        ButterKnife.bind(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent2Detail = new Intent(MessageActivity.this, MessageDetailActivity.class);
                intent2Detail.putExtra("message", adapter.getItem(position));
                startActivity(intent2Detail);
            }
        });
        adapter.setOnItemLongClickListener(new MessageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
                // position is captured when the dialog opens and passed to deleteMessage only if
                // the user confirms; cancel dismisses the dialog with no change.
                new AlertDialog.Builder(MessageActivity.this)
                        .setMessage("确认删除这条消息吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                adapter.deleteMessage(position);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
        messageTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs at once, with no confirmation, unlike deleting a single message.
                adapter.cleanData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 离开期间收到的消息回来时显示
        adapter.RefreshView();
    }
}
