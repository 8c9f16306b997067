/*
 * Sends the text typed into the feedback box to the server, together with the stored access token
 * and the current timestamp. Empty input sends nothing, and a missing token is replaced by an
 * empty string, so the feedback is still posted. A true reply thanks the user and closes the
 * screen; a false reply shows an error and keeps the text for another try.
 */
package com.welmevik.Activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmevik.R;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.TitleView;

public class FeedbackActivity extends BaseActivity {
    /**
     * Read once in onCreate and never refreshed.
     */
    private String accessToken = "";

    @BindView(R.id.feedback_title)
    TitleView feedbackTitle;
    @BindView(R.id.feedback_input)
    EditText feedbackInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        Preferences.init(this);
        accessToken = Preferences.getAccessToken();
        feedbackTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick(R.id.feedback_submit)
    public void onClick() {
        String content = feedbackInput.getText().toString().trim();
        // The time is taken when the button is tapped, before the empty-text check.
        int time = ToolsUtil.timeStampInt();
        if (TextUtils.isEmpty(content))
            return;
        // Replaces null with an empty string, so the token argument always holds a string.
        if (TextUtils.isEmpty(accessToken))
            accessToken = "";
        NetWorks.postFeedBack(content, accessToken, time, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    showToast("感谢您宝贵的意见~");
                    finish();
                } else {
                    showToast("反馈失败~");
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Request errors go to onFail and leave the screen open.
                onFail();
            }
        });
    }
}
