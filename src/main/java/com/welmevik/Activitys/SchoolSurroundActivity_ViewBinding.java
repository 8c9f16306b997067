/*
 * Connects the surroundings activity to its layout by finding the grid and the title view in the
 * given source view and assigning them to the activity's fields, where each view must be present.
 * unbind sets both fields and the stored target to null.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class SchoolSurroundActivity_ViewBinding<T extends SchoolSurroundActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolSurroundActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.schoolsurround_list, "field 'mGridView'", GridView.class);
    target.schoolsurroundTitle = Utils.findRequiredViewAsType(source, R.id.schoolsurround_title, "field 'schoolsurroundTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds the target already cleared and throws instead of clearing it
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.schoolsurroundTitle = null;

    this.target = null;
  }
}
