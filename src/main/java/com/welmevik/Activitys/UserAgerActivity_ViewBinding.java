/*
 * Binds a title view and a text view from the source layout into two fields of a UserAgerActivity
 * by id, and unbind later nulls both fields and drops the target.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class UserAgerActivity_ViewBinding<T extends UserAgerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserAgerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a wrong type fails here, when the binding is built, rather than later when
    // the field is used.
    target.useragreenmentTitle = Utils.findRequiredViewAsType(source, R.id.useragreenment_title, "field 'useragreenmentTitle'", TitleView.class);
    target.useragreenmentContent = Utils.findRequiredViewAsType(source, R.id.useragreenment_content, "field 'useragreenmentContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each instance unbinds at most once; calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.useragreenmentTitle = null;
    target.useragreenmentContent = null;

    this.target = null;
  }
}
