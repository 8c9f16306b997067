/*
 * Fills the six view fields of an ArticleAdapter three-picture holder from the inflated row: a
 * title, three images and two counters. It nulls them again on unbind. The target field links the
 * two calls: the constructor sets it, and unbind reads it and then clears it, so a second unbind
 * throws.
 */
package com.welmevik.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevik.R;

public class ArticleAdapter$ItemThreeViewHolder_ViewBinding<T extends ArticleAdapter.ItemThreeViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ArticleAdapter$ItemThreeViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.articleThreeTitle = Utils.findRequiredViewAsType(source, R.id.articleThree_title,
                "field 'articleThreeTitle'", TextView.class);
        // All three image views must exist in the three-picture layout, because a missing one
        // makes the lookup throw before the holder can be used.
        target.articleThreePic1 = Utils.findRequiredViewAsType(source, R.id.articleThree_pic1,
                "field 'articleThreePic1'", ImageView.class);
        target.articleThreePic2 = Utils.findRequiredViewAsType(source, R.id.articleThree_pic2,
                "field 'articleThreePic2'", ImageView.class);
        target.articleThreePic3 = Utils.findRequiredViewAsType(source, R.id.articleThree_pic3,
                "field 'articleThreePic3'", ImageView.class);
        target.articleThreeClicks = Utils.findRequiredViewAsType(source, R.id.articleThree_clicks,
                "field 'articleThreeClicks'", TextView.class);
        target.articleThreeCollects = Utils.findRequiredViewAsType(source, R.id.articleThree_collects,
                "field 'articleThreeCollects'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.articleThreeTitle = null;
        target.articleThreePic1 = null;
        target.articleThreePic2 = null;
        target.articleThreePic3 = null;
        target.articleThreeClicks = null;
        target.articleThreeCollects = null;

        // Clearing the target last is what makes a repeat call hit the check above instead of
        // nulling the fields twice.
        this.target = null;
    }
}
