/*
 * Binds a MyProfileActivity's view fields and click handlers to views found under a root view, and
 * undoes that on unbind. The constructor looks up six required views by id and assigns them
 * straight into the target's fields. It then attaches click listeners on the icon and exit views
 * that forward to target.onClick. unbind is called once, after binding, and nulls the fields and
 * listeners so the activity's views can be released.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;
import com.welmevik.widgets.UserInfoView;

public class MyProfileActivity_ViewBinding<T extends MyProfileActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the icon view so unbind can detach the listener set here.
   */
  private View view2131493093;

  private View view2131493106;

  @UiThread
  public MyProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.myprofileTitle = Utils.findRequiredViewAsType(source, R.id.myprofile_title, "field 'myprofileTitle'", TitleView.class);
    target.myprofileIconIcon = Utils.findRequiredViewAsType(source, R.id.myprofile_icon_icon, "field 'myprofileIconIcon'", ImageView.class);
    target.myprofileNikename = Utils.findRequiredViewAsType(source, R.id.myprofile_nikename, "field 'myprofileNikename'", UserInfoView.class);
    target.myprofilePhone = Utils.findRequiredViewAsType(source, R.id.myprofile_phone, "field 'myprofilePhone'", UserInfoView.class);
    target.myprofileLocation = Utils.findRequiredViewAsType(source, R.id.myprofile_location, "field 'myprofileLocation'", UserInfoView.class);
    target.myprofileSign = Utils.findRequiredViewAsType(source, R.id.myprofile_sign, "field 'myprofileSign'", UserInfoView.class);
    // findRequiredView fails if the layout lacks the id; the description string names this binding
    // in that error.
    View view = Utils.findRequiredView(source, R.id.myprofile_icon, "method 'onClick'");
    view2131493093 = view;
    // The debouncing listener lets a quick double tap trigger onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View finder) {
        target.onClick(finder);
      }
    });
    view = Utils.findRequiredView(source, R.id.myprofile_exit, "method 'onClick'");
    view2131493106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View finder) {
        target.onClick(finder);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myprofileTitle = null;
    target.myprofileIconIcon = null;
    target.myprofileNikename = null;
    target.myprofilePhone = null;
    target.myprofileLocation = null;
    target.myprofileSign = null;

    view2131493093.setOnClickListener(null);
    view2131493093 = null;
    view2131493106.setOnClickListener(null);
    view2131493106 = null;

    // Clearing target last marks the bindings as released, so any further unbind fails the check
    // above.
    this.target = null;
  }
}
