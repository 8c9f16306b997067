/*
 * A clickable row with a text on each side, built by inflating layout_schoolitem into this
 * RelativeLayout. Each constructor runs init, which looks up the two TextViews, makes the row its
 * own click listener and applies any left text, right text and right text color set in XML. The
 * setters change these later. A click anywhere on the row is passed on to listener with this view
 * as the source.
 */
package com.welmevik.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevik.R;

public class SchoolItemView extends RelativeLayout implements View.OnClickListener {

    private TextView left, right;
    private View.OnClickListener listener;

    public SchoolItemView(Context context) {
        super(context);
        init(null);
    }

    public SchoolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SchoolItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_schoolitem,
                this);
        left = (TextView) findViewById(R.id.schoolitem_tv_left);
        right = (TextView) findViewById(R.id.schoolitem_tv_right);

        setOnClickListener(this);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.SchoolItemView);
            // getIndexCount covers only the attributes actually set in XML, so any attribute left
            // unset keeps the layout's own text or color.
            int N = typedArray.getIndexCount();
            for (int i = 0; i < N; i++) {
                int index = typedArray.getIndex(i);
                switch (index) {
                    // 左侧文字
                    case 0:
                        left.setText(typedArray.getString(index));
                        break;
                    // 右侧文字
                    case 1:
                        right.setText(typedArray.getString(index));
                        break;
                    // 右侧文字颜色
                    case 2:
                        right.setTextColor(typedArray.getColor(index, getResources().getColor(R.color.lightblue)));
                        break;
                }
            }
            // Hands the TypedArray back for reuse; it must not be read after this.
            typedArray.recycle();
        }
    }

    public void setRightTextColor(int textColor) {
        right.setTextColor(textColor);
    }

    public void setRightText(String show) {
        this.right.setText(show);
    }

    public void setLeftText(String show) {
        this.left.setText(show);
    }

}
