/*
 * Fills the view fields of BindPhoneActivity from its inflated layout and sends clicks on the
 * get-code and bind views to its onClick. Each view is looked up by id and cast to the field's
 * type, and a missing view makes the lookup throw. The click listeners are debouncing, so rapid
 * repeat taps are dropped. unbind undoes all of this and throws if it is called a second time.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.ClearEditText;
import com.welmevik.widgets.TitleView;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View getSercurtyView;

  private View btnBindView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bindphoneTitle = Utils.findRequiredViewAsType(source, R.id.bindphone_title, "field 'bindphoneTitle'", TitleView.class);
    target.bindPhoneInputPhone = Utils.findRequiredViewAsType(source, R.id.bindphone_input_phone, "field 'bindPhoneInputPhone'", ClearEditText.class);
    target.bindPhoneInputSercurty = Utils.findRequiredViewAsType(source, R.id.bindphone_input_sercurty, "field 'bindPhoneInputSercurty'", ClearEditText.class);
    // This view is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.bindphone_getSercurty, "field 'bindphoneGetSercurty' and method 'onClick'");
    target.bindphoneGetSercurty = Utils.castView(view, R.id.bindphone_getSercurty, "field 'bindphoneGetSercurty'", TextView.class);
    getSercurtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bind button has no field in the activity; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.bindphone_btn_bind, "method 'onClick'");
    btnBindView = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindphoneTitle = null;
    target.bindPhoneInputPhone = null;
    target.bindPhoneInputSercurty = null;
    target.bindphoneGetSercurty = null;

    // Detaching the listeners drops their hold on the activity through target.
    getSercurtyView.setOnClickListener(null);
    getSercurtyView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;

    this.target = null;
  }
}
