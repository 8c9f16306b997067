/*
 * A vertical layout of a text view plus a toggle label. setDesc shows the full text, waits for
 * layout to count its lines, and only then shows the toggle and collapses if needed; taps on the
 * toggle flip the expanded flag through show.
 */
package com.welmevik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmevik.R;

/**
 * 超过三行时折叠的文字，点击“全文”展开，“收起”折叠
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private final TextView desc;
    private final TextView toggle;
    /**
     * Tracks the state the toggle reflects; show is the only method that sets it to true.
     */
    private boolean expanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        desc = new TextView(context);
        toggle = new TextView(context);
        toggle.setTextColor(getResources().getColor(R.color.lightblue));
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(this);
        addView(desc);
        addView(toggle);
    }

    public void setDesc(CharSequence text, TextView.BufferType bufferType) {
        desc.setText(text, bufferType);
        // Lifting the limit before measuring lets getLineCount report the whole text rather than a
        // previous three-line cut.
        desc.setMaxLines(Integer.MAX_VALUE);
        expanded = false;
        // Line count is only valid after layout, so the check is posted to run later instead of
        // reading it here.
        post(new Runnable() {
            @Override
            public void run() {
                // A five-line text becomes three lines with the expand label; a text of exactly
                // three lines leaves the toggle hidden and untouched.
                boolean longText = desc.getLineCount() > COLLAPSED_LINES;
                toggle.setVisibility(longText ? VISIBLE : GONE);
                if (longText) {
                    show(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the toggle has this listener, so taps on the text itself do nothing.
        show(!expanded);
    }

    private void show(boolean expand) {
        expanded = expand;
        desc.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggle.setText(expand ? R.string.collapse : R.string.expand);
    }
}
