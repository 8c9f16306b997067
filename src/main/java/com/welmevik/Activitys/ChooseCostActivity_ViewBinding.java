/*
 * Binds ChooseCostActivity's cost list into its field and sends clicks on choosecost_btn, through
 * a debounced listener, to the activity's no-argument onClick. unbind clears both and can run only
 * once.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;

public class ChooseCostActivity_ViewBinding<T extends ChooseCostActivity> implements Unbinder {
  protected T target;

  private View choosecostBtnView;

  @UiThread
  public ChooseCostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.choosecostList = Utils.findRequiredViewAsType(source, R.id.choosecost_list, "field 'choosecostList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.choosecost_btn, "method 'onClick'");
    choosecostBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because the activity's handler takes no parameter.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.choosecostList = null;

    choosecostBtnView.setOnClickListener(null);
    choosecostBtnView = null;

    this.target = null;
  }
}
