/*
 * Shows the user agreement text from the user_agreement string resource under a title whose back
 * button closes the screen.
 */
package com.welmevik.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

/**
 * 用户协议
 */
public class UserAgerActivity extends BaseActivity {
    @BindView(R.id.useragreenment_title)
    TitleView useragreenmentTitle;
    @BindView(R.id.useragreenment_content)
    TextView useragreenmentContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useragreement);
        // bind must come before the two field uses below, since both fields are null until it
        // runs.
        ButterKnife.bind(this);
        useragreenmentContent.setText(R.string.user_agreement);
        useragreenmentTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
