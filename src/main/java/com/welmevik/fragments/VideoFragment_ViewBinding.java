/*
 * Binds VideoFragment's pull-to-refresh container and the list inside it: the constructor fills
 * mSwipeRefreshLayout and mRecyclerView from the two videolist ids, and unbind nulls both fields
 * and then the target.
 */
package com.welmevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.welmevik.R;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required: if either id is missing from source, construction fails before
    // the second field is set.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.videolist_swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.videolist_list, "field 'mRecyclerView'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Same once-only rule as the other bindings: a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
