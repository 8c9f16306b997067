/*
 * One labelled row of the profile screen: the layout is inflated into this frame, its three views
 * are bound by field annotations, the label comes from an XML attribute, and callers set the
 * content text and the row's click listener.
 */
package com.welmevik.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevik.R;

/**
 * 个人信息的一行：左边名称（XML 中设置），右边内容，整行可点击
 */
public class UserInfoView extends FrameLayout {
    @BindView(R.id.userinfo_label)
    TextView userinfoLabel;
    @BindView(R.id.userinfo_content)
    TextView userinfoContent;
    @BindView(R.id.userinfo_root)
    FrameLayout userinfoRoot;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_userinfo, this);
        // Must follow inflate, because binding looks the annotated ids up in the views just added;
        // before it the fields are null.
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserInfoView);
        // If infoLabel is not set in XML, getString returns null and the label shows nothing.
        userinfoLabel.setText(typedArray.getString(R.styleable.UserInfoView_infoLabel));
        typedArray.recycle();
    }

    public void setContentText(String text) {
        userinfoContent.setText(text);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        // The listener goes on the inner root view, not on this frame, so a tap has to reach
        // userinfo_root to fire it.
        userinfoRoot.setOnClickListener(listener);
    }
}
