/*
 * Fills the four view fields of an ArticleAdapter one-picture holder by looking up views in the
 * inflated row, and clears them again on unbind. The constructor must run before unbind, and
 * unbind works only once, because the target reference is the state that marks the bindings as
 * live.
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

public class ArticleAdapter$ItemOneViewHolder_ViewBinding<T extends ArticleAdapter.ItemOneViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ArticleAdapter$ItemOneViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view has another type, so the
        // layout and these ids must stay in step.
        target.articleOnePic = Utils.findRequiredViewAsType(source, R.id.articleOne_pic,
                "field 'articleOnePic'", ImageView.class);
        target.articleOneTitle = Utils.findRequiredViewAsType(source, R.id.articleOne_title,
                "field 'articleOneTitle'", TextView.class);
        target.articleOneClicks = Utils.findRequiredViewAsType(source, R.id.articleOne_clicks,
                "field 'articleOneClicks'", TextView.class);
        target.articleOneCollects = Utils.findRequiredViewAsType(source, R.id.articleOne_collects,
                "field 'articleOneCollects'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.articleOnePic = null;
        target.articleOneTitle = null;
        target.articleOneClicks = null;
        target.articleOneCollects = null;

        this.target = null;
    }
}
