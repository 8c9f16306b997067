/*
 * Binds the ListView with id command_list into the fragment's commandList field on creation, and
 * clears it again in unbind. findRequiredViewAsType throws if the view is missing or of another
 * type.
 */
package com.welmevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevik.R;

public class CommandFragment_ViewBinding<T extends CommandFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommandFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.commandList = Utils.findRequiredViewAsType(source, R.id.command_list, "field 'commandList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commandList = null;

    this.target = null;
  }
}
