/*
 * Connects a UserInfoView to its label text, content text and root frame. The constructor looks up
 * each view by id in source and stores it in the target's field, and unbind clears those fields
 * and the target. Every lookup is required, so a missing or wrongly typed view fails during
 * construction, and a second unbind throws IllegalStateException.
 */
package com.welmevik.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevik.R;

/**
 * 个人信息Bar
 */

public class UserInfoView_ViewBinding<T extends UserInfoView> implements Unbinder {
    protected T target;

    @UiThread
    public UserInfoView_ViewBinding(T target, View source) {
        this.target = target;

        target.userinfoLabel = Utils.findRequiredViewAsType(source, R.id.userinfo_label, "field 'userinfoLabel'", TextView.class);
        target.userinfoContent = Utils.findRequiredViewAsType(source, R.id.userinfo_content, "field 'userinfoContent'", TextView.class);
        target.userinfoRoot = Utils.findRequiredViewAsType(source, R.id.userinfo_root, "field 'userinfoRoot'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userinfoLabel = null;
        target.userinfoContent = null;
        target.userinfoRoot = null;

        this.target = null;
    }
}
