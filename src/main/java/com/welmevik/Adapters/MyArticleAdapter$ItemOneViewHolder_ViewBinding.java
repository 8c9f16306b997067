/*
 * Wires the two views of one collect row into a MyArticleAdapter.ItemOneViewHolder and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor creates this binding.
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

public class MyArticleAdapter$ItemOneViewHolder_ViewBinding<T extends MyArticleAdapter.ItemOneViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyArticleAdapter$ItemOneViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated row or the view found has a
    // different type.
    target.collectPic = Utils.findRequiredViewAsType(source, R.id.collect_pic, "field 'collectPic'", ImageView.class);
    target.collectTitle = Utils.findRequiredViewAsType(source, R.id.collect_title, "field 'collectTitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind may run only once per binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectPic = null;
    target.collectTitle = null;

    this.target = null;
  }
}
