/*
 * Shows a single message passed in the launching intent, filling the time and description views
 * from it; the title bar's back button finishes the activity.
 */
package com.welmevik.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmevik.Beans.Message;
import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class MessageDetailActivity extends BaseActivity {

    private TitleView msgDetail_title;
    private TextView msgDetail_time;
    private TextView msgDetail_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedetail);
        msgDetail_title = (TitleView) findViewById(R.id.messagedetail_title);
        msgDetail_time = (TextView) findViewById(R.id.messagedetail_time);
        msgDetail_content = (TextView) findViewById(R.id.messagedetail_content);

        Intent intent = getIntent();
        // Callers must put a com.welmevik.Beans.Message under the key message; the getters below
        // read it directly.
        Message msg = (Message) intent.getSerializableExtra("message");


        msgDetail_title.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        msgDetail_time.setText(msg.getMsgTime());
        msgDetail_content.setText(msg.getMsgDesc());
    }

}
