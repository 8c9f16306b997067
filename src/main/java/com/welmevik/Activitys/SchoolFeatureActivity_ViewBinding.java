/*
 * Binds SchoolFeatureActivity's views and click handlers. The constructor looks up each bound view
 * by id in the source view, using Butter Knife's required-view helpers, which fail when a view is
 * missing or of another type. Clicks on the add button and the confirm button go to target.onClick
 * through debouncing listeners. unbind reverses this and may be called only once.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class SchoolFeatureActivity_ViewBinding<T extends SchoolFeatureActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener set on the add button.
   */
  private View addView;

  private View confirmView;

  @UiThread
  public SchoolFeatureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.schoolfeatureTitle = Utils.findRequiredViewAsType(source, R.id.schoolfeature_title, "field 'schoolfeatureTitle'", TitleView.class);
    target.schoolfeatureLableFirst = Utils.findRequiredViewAsType(source, R.id.schoolfeature_lable_first, "field 'schoolfeatureLableFirst'", CheckBox.class);
    target.schoolfeatureLableSecond = Utils.findRequiredViewAsType(source, R.id.schoolfeature_lable_second, "field 'schoolfeatureLableSecond'", CheckBox.class);
    target.schoolfeatureLableThird = Utils.findRequiredViewAsType(source, R.id.schoolfeature_lable_third, "field 'schoolfeatureLableThird'", CheckBox.class);
    target.schoolfeatureList = Utils.findRequiredViewAsType(source, R.id.schoolfeature_list, "field 'schoolfeatureList'", RecyclerView.class);
    target.schoolfeatureBottomInput = Utils.findRequiredViewAsType(source, R.id.schoolfeature_bottom_input, "field 'schoolfeatureBottomInput'", EditText.class);
    target.schoolfeatureBottom = Utils.findRequiredViewAsType(source, R.id.schoolfeature_bottom, "field 'schoolfeatureBottom'", LinearLayout.class);
    // The add button is both a bound field and a click source, so it is found once and then cast,
    // and the same view serves both uses.
    View view = Utils.findRequiredView(source, R.id.schoolfeature_add, "field 'schoolfeatureAdd' and method 'onClick'");
    target.schoolfeatureAdd = Utils.castView(view, R.id.schoolfeature_add, "field 'schoolfeatureAdd'", Button.class);
    addView = view;
    // The debouncing listener passes clicks on to doClick, which forwards the clicked view so that
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.schoolfeatureShowNum = Utils.findRequiredViewAsType(source, R.id.schoolfeature_showNum, "field 'schoolfeatureShowNum'", TextView.class);
    // The confirm button has no field; its view is kept only in confirmView, for unbind.
    view = Utils.findRequiredView(source, R.id.schoolfeature_bottom_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.schoolfeatureTitle = null;
    target.schoolfeatureLableFirst = null;
    target.schoolfeatureLableSecond = null;
    target.schoolfeatureLableThird = null;
    target.schoolfeatureList = null;
    target.schoolfeatureBottomInput = null;
    target.schoolfeatureBottom = null;
    target.schoolfeatureAdd = null;
    target.schoolfeatureShowNum = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    addView.setOnClickListener(null);
    addView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
