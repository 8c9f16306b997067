/*
 * Binds the text and delete icon of a FeaturesAdapter row into the holder's fields, and clears
 * both on unbind. The holder's constructor attaches a click listener to the delete icon right
 * after binding, so that view must be found here first. Unbind works once, and a second call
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

public class FeaturesAdapter$FeatureViewHolder_ViewBinding<T extends FeaturesAdapter.FeatureViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public FeaturesAdapter$FeatureViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.itemFeatureText = Utils.findRequiredViewAsType(source, R.id.item_feature_tv,
                "field 'itemFeatureText'", TextView.class);
        target.itemFeatureDelete = Utils.findRequiredViewAsType(source, R.id.item_feature_delete,
                "field 'itemFeatureDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemFeatureText = null;
        target.itemFeatureDelete = null;

        this.target = null;
    }
}
