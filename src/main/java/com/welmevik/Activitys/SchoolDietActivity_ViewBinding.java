/*
 * Connects SchoolDietActivity's description input, picture grid and title bar fields to the views
 * with the matching ids under a given root, and clears them again on unbind, which may run only
 * once.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class SchoolDietActivity_ViewBinding<T extends SchoolDietActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolDietActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its view is missing or of another type.
    target.schooldietInput = Utils.findRequiredViewAsType(source, R.id.schooldiet_input, "field 'schooldietInput'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.schooldiet_list, "field 'mGridView'", GridView.class);
    target.schooldietTitle = Utils.findRequiredViewAsType(source, R.id.schooldiet_title, "field 'schooldietTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.schooldietInput = null;
    target.mGridView = null;
    target.schooldietTitle = null;

    this.target = null;
  }
}
