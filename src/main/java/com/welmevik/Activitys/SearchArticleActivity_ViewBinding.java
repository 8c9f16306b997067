/*
 * Puts SearchArticleActivity's result list, search input and search button into its fields. Clicks
 * on the search button and the back view go through debounced listeners to its onClick(View).
 * unbind clears the fields, detaches both listeners and may only be called once.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.welmevik.R;
import com.welmevik.widgets.ClearEditText;

public class SearchArticleActivity_ViewBinding<T extends SearchArticleActivity> implements Unbinder {
  protected T target;

  private View searchArticleBtnView;

  private View searchArticleBackView;

  @UiThread
  public SearchArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchArticle_list, "field 'mRecyclerView'", LuRecyclerView.class);
    target.searchArticleInput = Utils.findRequiredViewAsType(source, R.id.searchArticle_input, "field 'searchArticleInput'", ClearEditText.class);
    // Looked up once and used both as the TextView field and as the click source, so onClick
    // receives the same instance the activity holds.
    view = Utils.findRequiredView(source, R.id.searchArticle_btn, "field 'searchArticleBtn' and method 'onClick'");
    target.searchArticleBtn = Utils.castView(view, R.id.searchArticle_btn, "field 'searchArticleBtn'", TextView.class);
    searchArticleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no activity field, so searchArticleBackView is its only reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.searchArticle_back, "method 'onClick'");
    searchArticleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.searchArticleInput = null;
    target.searchArticleBtn = null;

    searchArticleBtnView.setOnClickListener(null);
    searchArticleBtnView = null;
    searchArticleBackView.setOnClickListener(null);
    searchArticleBackView = null;

    this.target = null;
  }
}
