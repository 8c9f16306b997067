/*
 * Binds the five views of a teacher row (picture, name, description, delete button and sex icon)
 * into a TeachersAdapter.TeacherItemViewHolder, and nulls them on unbind. The holder's constructor
 * uses itemTeacherDelete right after ButterKnife.bind, so these lookups must succeed first.
 */
package com.welmevik.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevik.R;

public class TeachersAdapter$TeacherItemViewHolder_ViewBinding<T extends TeachersAdapter.TeacherItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeachersAdapter$TeacherItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemTeacherPic = Utils.findRequiredViewAsType(source, R.id.item_teacher_pic, "field 'itemTeacherPic'", ImageView.class);
    target.itemTeacherName = Utils.findRequiredViewAsType(source, R.id.item_teacher_name, "field 'itemTeacherName'", TextView.class);
    target.itemTeacherDesc = Utils.findRequiredViewAsType(source, R.id.item_teacher_desc, "field 'itemTeacherDesc'", TextView.class);
    // If this lookup throws, the holder never reaches the line that attaches its delete click
    // listener.
    target.itemTeacherDelete = Utils.findRequiredViewAsType(source, R.id.item_teacher_delete, "field 'itemTeacherDelete'", ImageView.class);
    target.itemTeacherSex = Utils.findRequiredViewAsType(source, R.id.item_teacher_sex, "field 'itemTeacherSex'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Only one unbind is allowed per binding, and the second throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTeacherPic = null;
    target.itemTeacherName = null;
    target.itemTeacherDesc = null;
    target.itemTeacherDelete = null;
    target.itemTeacherSex = null;

    this.target = null;
  }
}
