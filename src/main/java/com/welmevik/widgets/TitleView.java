/*
 * A title bar made by inflating a fixed layout into itself and keeping the back, title and right
 * text views. The title and right text are read once from XML attributes; afterwards only the
 * title and both click listeners can be changed from code.
 */
package com.welmevik.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevik.R;

/**
 * 标题栏：左边返回，中间标题，右边按钮（有文字时才显示）。标题和右边文字可在 XML 中设置
 */
public class TitleView extends RelativeLayout {
    private TextView back, title, right;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root adds the layout's views directly under this RelativeLayout,
        // which is why findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_title, this);
        back = (TextView) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.title_text);
        right = (TextView) findViewById(R.id.title_right);
        // The array is read for both values and recycled only after that; reading from it after
        // recycle is not allowed.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        setTitle(typedArray.getString(R.styleable.TitleView_titleText));
        // An attribute left out returns null, which TextUtils.isEmpty treats like an empty string,
        // so the right button stays hidden.
        setRightText(typedArray.getString(R.styleable.TitleView_rightText));
        typedArray.recycle();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Private, so the right label and its visibility are fixed when the view is inflated.
     */
    private void setRightText(String text) {
        right.setText(text);
        right.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * No back behaviour is built in; nothing happens on tap until a caller sets a listener.
     */
    public void setBackClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
