/*
 * Binds the add-teacher screen's views to fields on its activity and routes taps on the add button
 * to the activity's no-argument onClick. The constructor looks up each view by id under the given
 * root and casts it to the field's type; a missing id fails with the quoted description. unbind
 * reverses all of it and may run only once.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class SchoolAddTeacherActivity_ViewBinding<T extends SchoolAddTeacherActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener after the target's field has been cleared.
   */
  private View schooladdteacherAddView;

  @UiThread
  public SchoolAddTeacherActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.schooladdteacherTitle = Utils.findRequiredViewAsType(source, R.id.schooladdteacher_title, "field 'schooladdteacherTitle'", TitleView.class);
    View view = Utils.findRequiredView(source, R.id.schooladdteacher_add, "field 'schooladdteacherAdd' and method 'onClick'");
    target.schooladdteacherAdd = Utils.castView(view, R.id.schooladdteacher_add, "field 'schooladdteacherAdd'", ImageView.class);
    schooladdteacherAddView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.schooladdteacherInputname = Utils.findRequiredViewAsType(source, R.id.schooladdteacher_inputname, "field 'schooladdteacherInputname'", EditText.class);
    target.schooladdteacherSex = Utils.findRequiredViewAsType(source, R.id.schooladdteacher_sex, "field 'schooladdteacherSex'", RadioGroup.class);
    target.schooladdteacherInputdesc = Utils.findRequiredViewAsType(source, R.id.schooladdteacher_inputdesc, "field 'schooladdteacherInputdesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.schooladdteacherTitle = null;
    target.schooladdteacherAdd = null;
    target.schooladdteacherInputname = null;
    target.schooladdteacherSex = null;
    target.schooladdteacherInputdesc = null;

    schooladdteacherAddView.setOnClickListener(null);
    schooladdteacherAddView = null;

    this.target = null;
  }
}
