/*
 * An EditText that watches its own text and focus to decide whether a clear icon sits in its right
 * compound drawable slot. Both onFocusChanged and onTextChanged feed showClear, and onTouchEvent
 * reads that same slot to treat a release over it as a clear tap. setShakeAnimation is separate
 * and only moves the view.
 */
package com.welmevik.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右边显示清除按钮，点击清空
 */
public class ClearEditText extends EditText implements TextWatcher {
    private final Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the platform close icon, so no app resource is needed.
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws a drawable only with bounds set; here it is half the
        // intrinsic size, so a 48 by 48 icon is drawn 24 by 24.
        clear.setBounds(0, 0, clear.getIntrinsicWidth() / 2, clear.getIntrinsicHeight() / 2);
        addTextChangedListener(this);
        // Starts hidden, since a new field has neither focus nor text.
        showClear(false);
    }

    private void showClear(boolean show) {
        // Keeps the left, top and bottom drawables and swaps only index 2, the right slot, which
        // onTouchEvent also tests.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A clear tap counts only on release, only while the icon is shown, and only right of the
        // text area: with width 600 and total right padding 60, x must be above 540.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Emptying the text goes through onTextChanged, whose length check then hides the
            // icon.
            setText("");
        }
        // The event is still passed on, so normal cursor and focus handling runs for taps on the
        // icon too.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClear(focused && length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Shown only while the field has focus and is non-empty; losing focus is handled in
        // onFocusChanged.
        showClear(hasFocus() && s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 左右晃动，提示输入有误
     */
    public void setShakeAnimation() {
        // Moves 10 px right; CycleInterpolator(5) turns that into five sine swings between -10 and
        // +10 px across the 1000 ms, about 200 ms each.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
    }
}
