/*
 * Binds the school-profile screen's views to fields on its activity and sends taps on the logo,
 * location, cost and example views to its onClick(View), which switches on the view id. The
 * constructor finds each required view by id under the root, casting it where a field is bound; a
 * missing id fails with the quoted description. unbind clears the fields and listeners and may run
 * only once.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class SchoolBaseMessageActivity_ViewBinding<T extends SchoolBaseMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * are cleared.
   */
  private View schoolbasemessageItemLogoView;

  private View schoolbasemessageItemLocationView;

  private View schoolbasemessageItemCostView;

  private View schoolbasemessageItemDemoView;

  @UiThread
  public SchoolBaseMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.schoolbasemessageTitle = Utils.findRequiredViewAsType(source, R.id.schoolbasemessage_title, "field 'schoolbasemessageTitle'", TitleView.class);
    View view = Utils.findRequiredView(source, R.id.schoolbasemessage_item_logo, "field 'schoolbasemessageItemLogo' and method 'onClick'");
    target.schoolbasemessageItemLogo = Utils.castView(view, R.id.schoolbasemessage_item_logo, "field 'schoolbasemessageItemLogo'", ImageView.class);
    schoolbasemessageItemLogoView = view;
    // The same tapped view is passed on, so the activity's switch on getId decides what happens.
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.schoolbasemessageItemName = Utils.findRequiredViewAsType(source, R.id.schoolbasemessage_item_name, "field 'schoolbasemessageItemName'", EditText.class);
    target.schoolbasemessageItemPhone = Utils.findRequiredViewAsType(source, R.id.schoolbasemessage_item_phone, "field 'schoolbasemessageItemPhone'", EditText.class);
    target.schoolbasemessageItemGroup = Utils.findRequiredViewAsType(source, R.id.schoolbasemessage_item_group, "field 'schoolbasemessageItemGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.schoolbasemessage_item_location, "field 'schoolbasemessageItemLocation' and method 'onClick'");
    target.schoolbasemessageItemLocation = Utils.castView(view, R.id.schoolbasemessage_item_location, "field 'schoolbasemessageItemLocation'", TextView.class);
    schoolbasemessageItemLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.schoolbasemessageItemAddress = Utils.findRequiredViewAsType(source, R.id.schoolbasemessage_item_address, "field 'schoolbasemessageItemAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.schoolbasemessage_item_cost, "field 'schoolbasemessageItemCost' and method 'onClick'");
    target.schoolbasemessageItemCost = Utils.castView(view, R.id.schoolbasemessage_item_cost, "field 'schoolbasemessageItemCost'", TextView.class);
    schoolbasemessageItemCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.schoolbasemessageItemDesc = Utils.findRequiredViewAsType(source, R.id.schoolbasemessage_item_desc, "field 'schoolbasemessageItemDesc'", EditText.class);
    // The example view has no field on the activity; it is looked up only to attach its click
    // listener, and this binding keeps the only reference to it.
    view = Utils.findRequiredView(source, R.id.schoolbasemessage_item_demo, "method 'onClick'");
    schoolbasemessageItemDemoView = view;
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
    // target is set to null at the end of this method, so a second unbind throws here instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.schoolbasemessageTitle = null;
    target.schoolbasemessageItemLogo = null;
    target.schoolbasemessageItemName = null;
    target.schoolbasemessageItemPhone = null;
    target.schoolbasemessageItemGroup = null;
    target.schoolbasemessageItemLocation = null;
    target.schoolbasemessageItemAddress = null;
    target.schoolbasemessageItemCost = null;
    target.schoolbasemessageItemDesc = null;

    // All four listeners are removed before the references are dropped, so later taps can no
    // longer reach the cleared activity.
    schoolbasemessageItemLogoView.setOnClickListener(null);
    schoolbasemessageItemLogoView = null;
    schoolbasemessageItemLocationView.setOnClickListener(null);
    schoolbasemessageItemLocationView = null;
    schoolbasemessageItemCostView.setOnClickListener(null);
    schoolbasemessageItemCostView = null;
    schoolbasemessageItemDemoView.setOnClickListener(null);
    schoolbasemessageItemDemoView = null;

    this.target = null;
  }
}
