/*
 * Connects AboutUsActivity's annotated fields and its click handler to views under a given root.
 * The constructor looks up each required view by id and attaches a debounced listener that calls
 * onClick. unbind reverses all of this, and any later call to unbind throws.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
    protected T target;
    private View checkVersionView;

    @UiThread
    public AboutUsActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.aboutusTitle = Utils.findRequiredViewAsType(source, R.id.aboutus_title, "field 'aboutusTitle'", TitleView.class);
        target.aboutusVersionname = Utils.findRequiredViewAsType(source, R.id.aboutus_versionname, "field 'aboutusVersionname'", TextView.class);
        View checkversion = Utils.findRequiredView(source, R.id.aboutus_checkversion, "method 'onClick'");
        checkVersionView = checkversion;
        // The debouncing listener drops rapid repeat taps, so a quick double tap starts one
        // version check.
        checkversion.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, and that null is what marks the bindings as
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.aboutusTitle = null;
        target.aboutusVersionname = null;
        // Removing the listener keeps the view from holding a reference to the activity after
        // unbinding.
        this.checkVersionView.setOnClickListener(null);
        this.checkVersionView = null;
        this.target = null;
    }
}
