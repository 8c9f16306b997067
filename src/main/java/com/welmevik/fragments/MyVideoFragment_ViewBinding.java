/*
 * Binds MyVideoFragment's list: the constructor puts the collect_list view into mRecyclerView, and
 * unbind clears that field and then the held target.
 */
package com.welmevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.welmevik.R;

public class MyVideoFragment_ViewBinding<T extends MyVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Uses the same collect_list id as the article binding; if the layout lacks it, the lookup
    // fails at once with a message naming mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_list, "field 'mRecyclerView'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
