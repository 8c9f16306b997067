/*
 * ButterKnife binding for MyCollectActivity. The constructor finds the title bar, both tab buttons
 * and the radio group in the source view by id and assigns them to the target's fields with their
 * expected types. unbind nulls those four fields and drops the target.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mycollectTitle = Utils.findRequiredViewAsType(source, R.id.mycollect_title, "field 'mycollectTitle'", TitleView.class);
    target.mycollectArticletab = Utils.findRequiredViewAsType(source, R.id.mycollect_articletab, "field 'mycollectArticletab'", RadioButton.class);
    target.mycollectVideotab = Utils.findRequiredViewAsType(source, R.id.mycollect_videotab, "field 'mycollectVideotab'", RadioButton.class);
    target.mycollectRadiogroup = Utils.findRequiredViewAsType(source, R.id.mycollect_radiogroup, "field 'mycollectRadiogroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mycollectTitle = null;
    target.mycollectArticletab = null;
    target.mycollectVideotab = null;
    target.mycollectRadiogroup = null;

    this.target = null;
  }
}
