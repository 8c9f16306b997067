/*
 * Binds SchoolPreviewActivity's title, web view and reload view, and routes debounced clicks on
 * the reload control to target.onClick, which takes no view argument. unbind sets those fields to
 * null, detaches the listener, and throws if called a second time.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class SchoolPreviewActivity_ViewBinding<T extends SchoolPreviewActivity> implements Unbinder {
  protected T target;

  private View reLoadView;

  @UiThread
  public SchoolPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.schoolpreviewTitle = Utils.findRequiredViewAsType(source, R.id.schoolpreview_title, "field 'schoolpreviewTitle'", TitleView.class);
    target.schoolpreviewWebview = Utils.findRequiredViewAsType(source, R.id.schoolpreview_webview, "field 'schoolpreviewWebview'", WebView.class);
    // The reload view is bound as a plain View, so any widget type in the layout fits.
    target.schoolPreviewReLoadimg = Utils.findRequiredView(source, R.id.schoolpreview_reLoadView, "field 'schoolPreviewReLoadimg'");
    // The clickable control is looked up by its own id, apart from the reload view field, and held
    // in reLoadView for unbind.
    View view = Utils.findRequiredView(source, R.id.articleDetail_reLoad, "method 'onClick'");
    reLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.schoolpreviewTitle = null;
    target.schoolpreviewWebview = null;
    target.schoolPreviewReLoadimg = null;

    reLoadView.setOnClickListener(null);
    reLoadView = null;

    this.target = null;
  }
}
