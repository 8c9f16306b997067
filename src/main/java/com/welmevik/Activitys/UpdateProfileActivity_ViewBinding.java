/*
 * Connects the three view fields of UpdateProfileActivity to its layout. The constructor finds
 * each required view in the source view by id, casts it to the field's type and stores it on the
 * target. unbind clears those fields and the target reference.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.ClearEditText;
import com.welmevik.widgets.TitleView;

public class UpdateProfileActivity_ViewBinding<T extends UpdateProfileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised if the id is missing or the view has the
    // wrong type.
    target.updateprofileTitle = Utils.findRequiredViewAsType(source, R.id.updateprofile_title, "field 'updateprofileTitle'", TitleView.class);
    target.updateprofileInput = Utils.findRequiredViewAsType(source, R.id.updateprofile_input, "field 'updateprofileInput'", ClearEditText.class);
    target.updateprofileDesc = Utils.findRequiredViewAsType(source, R.id.updateprofile_desc, "field 'updateprofileDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.updateprofileTitle = null;
    target.updateprofileInput = null;
    target.updateprofileDesc = null;

    this.target = null;
  }
}
