/*
 * Wires an activity's title view and recycler list from a source view hierarchy into the target's
 * fields, and attaches a debounced click listener on the R.id.schoolteaches_addteacher view that
 * calls target.onClick() with no argument. unbind() reverses all of this and also drops its own
 * target reference.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class SchoolTeachersActivity_ViewBinding<T extends SchoolTeachersActivity> implements Unbinder {
  protected T target;

  private View view2131624192;

  @UiThread
  public SchoolTeachersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.teachersTitle = Utils.findRequiredViewAsType(source, R.id.schoolteaches_title, "field 'teachersTitle'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.teachers_list, "field 'mRecyclerView'", LuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.schoolteaches_addteacher, "method 'onClick'");
    // This view gets no field on the target; view2131624192 keeps it only so unbind() can detach
    // its listener.
    view2131624192 = view;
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
    // After a first unbind() the target is null, so any second call throws here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teachersTitle = null;
    target.mRecyclerView = null;

    view2131624192.setOnClickListener(null);
    view2131624192 = null;

    this.target = null;
  }
}
