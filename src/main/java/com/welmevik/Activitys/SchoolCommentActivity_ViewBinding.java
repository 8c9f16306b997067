/*
 * Connects SchoolCommentActivity's title bar and list fields to the views with the matching ids
 * under a given root view, and clears those fields again on unbind.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class SchoolCommentActivity_ViewBinding<T extends SchoolCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its view is missing or of another type.
    target.mycommentTitle = Utils.findRequiredViewAsType(source, R.id.schoolcomment_title, "field 'mycommentTitle'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mycomment_list, "field 'mRecyclerView'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mycommentTitle = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
