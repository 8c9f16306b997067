/*
 * Binds the phone-verification screen's title, two input fields, code-request view and submit
 * button into the target's fields. The last two views are also click targets: each is found once,
 * cast to its field type, kept in a private field and given a debounced listener. That listener
 * forwards the clicked view to target.onClick(View), which tells the two apart by id. unbind()
 * clears the fields, detaches both listeners and drops the target, and throws if it is called a
 * second time.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.ClearEditText;
import com.welmevik.widgets.TitleView;

public class UpdatePhoneActivity_ViewBinding<T extends UpdatePhoneActivity> implements Unbinder {
  protected T target;

  private View view2131624094;

  private View view2131624096;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bindphoneTitle = Utils.findRequiredViewAsType(source, R.id.bindphone_title, "field 'bindphoneTitle'", TitleView.class);
    target.bindPhoneInputPhone = Utils.findRequiredViewAsType(source, R.id.bindphone_input_phone, "field 'bindPhoneInputPhone'", ClearEditText.class);
    target.bindPhoneInputSercurty = Utils.findRequiredViewAsType(source, R.id.bindphone_input_sercurty, "field 'bindPhoneInputSercurty'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bindphone_getSercurty, "field 'bindphoneGetSercurty' and method 'onClick'");
    // castView converts the view to the field's type, so a view of another type under this id
    // makes binding fail here with a message naming the field.
    target.bindphoneGetSercurty = Utils.castView(view, R.id.bindphone_getSercurty, "field 'bindphoneGetSercurty'", TextView.class);
    view2131624094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on lets the single onClick(View) method branch on the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindphone_btn_bind, "field 'bindphoneBtnBind' and method 'onClick'");
    target.bindphoneBtnBind = Utils.castView(view, R.id.bindphone_btn_bind, "field 'bindphoneBtnBind'", Button.class);
    view2131624096 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindphoneTitle = null;
    target.bindPhoneInputPhone = null;
    target.bindPhoneInputSercurty = null;
    target.bindphoneGetSercurty = null;
    target.bindphoneBtnBind = null;

    // Detaching the listeners stops views that outlive the binding from calling into the unbound
    // activity.
    view2131624094.setOnClickListener(null);
    view2131624094 = null;
    view2131624096.setOnClickListener(null);
    view2131624096 = null;

    this.target = null;
  }
}
