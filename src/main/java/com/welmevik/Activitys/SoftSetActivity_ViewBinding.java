package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

/**
 * Binds the title, Wi-Fi switch and cache-size text of a SoftSetActivity. It also wires the
 * clean-cache view to the no-argument onClick.
 */
public class SoftSetActivity_ViewBinding<T extends SoftSetActivity> implements Unbinder {
  protected T target;

  private View view2131624199;

  @UiThread
  public SoftSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.softsetTitle = Utils.findRequiredViewAsType(source, R.id.softset_title, "field 'softsetTitle'", TitleView.class);
    target.softsetWifi = Utils.findRequiredViewAsType(source, R.id.softset_wifi, "field 'softsetWifi'", Switch.class);
    target.softsetCacheSize = Utils.findRequiredViewAsType(source, R.id.softset_cacheSize, "field 'softsetCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.softset_cleanCache, "method 'onClick'");
    // Held so unbind can remove the click listener again.
    view2131624199 = view;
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
    // Only one unbind is allowed per binding. target becomes null at the end, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.softsetTitle = null;
    target.softsetWifi = null;
    target.softsetCacheSize = null;

    view2131624199.setOnClickListener(null);
    view2131624199 = null;

    this.target = null;
  }
}
