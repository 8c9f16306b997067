/*
 * An ImageView whose measured height is derived from its measured width whenever percent is
 * positive.
 */
package com.welmevik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽度定高度的图片：percent 为 2 时高度为宽度的一半，0 时按普通 ImageView 测量
 */
public class PerCentImageView extends ImageView {
    private int percent;

    public PerCentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        // Changing percent alone would not remeasure, so a layout pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (percent > 0) {
            // Integer division: width 301 with percent 2 gives height 150; zero or negative
            // percent skips this, so there is no division by zero.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / percent);
        }
    }
}
