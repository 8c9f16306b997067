/*
 * Fills the title and input fields of FeedbackActivity from its layout and sends submit taps to
 * its no-argument onClick through a debouncing listener, which drops rapid repeat taps. unbind
 * clears the fields and the listener, and throws if the bindings were already cleared.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * The submit view has no field; it is kept only so unbind can detach its listener.
   */
  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.feedbackTitle = Utils.findRequiredViewAsType(source, R.id.feedback_title, "field 'feedbackTitle'", TitleView.class);
    target.feedbackInput = Utils.findRequiredViewAsType(source, R.id.feedback_input, "field 'feedbackInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_submit, "method 'onClick'");
    submitView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedbackTitle = null;
    target.feedbackInput = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
