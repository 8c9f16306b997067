/*
 * Wires LoginAndRegistActivity to its layout. The phone and security-code inputs and the get-code
 * button become activity fields. The get-code, login, agreement and three third-party sign-in
 * views each get a debounced listener that forwards to the activity's onClick(View). unbind nulls
 * the fields, detaches all six listeners and then nulls target, so any further call throws.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.ClearEditText;

public class LoginAndRegistActivity_ViewBinding<T extends LoginAndRegistActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener; of these six views, only login_btn_getSecurity is also
   * held by the activity.
   */
  private View loginBtnGetSecurityView;

  private View loginBtnLoginView;

  private View loginTvAgreementView;

  private View loginWeixinView;

  private View loginQqView;

  private View loginSinaView;

  @UiThread
  public LoginAndRegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view is not a ClearEditText, and the
    // quoted description names the field in the error.
    target.loginInputPhone = Utils.findRequiredViewAsType(source, R.id.login_input_phone, "field 'loginInputPhone'", ClearEditText.class);
    // Found once and reused for both the cast field and the listener, so the activity's button and
    // the click source are the same view.
    view = Utils.findRequiredView(source, R.id.login_btn_getSecurity, "field 'loginBtnGetSecurity' and method 'onClick'");
    target.loginBtnGetSecurity = Utils.castView(view, R.id.login_btn_getSecurity, "field 'loginBtnGetSecurity'", Button.class);
    loginBtnGetSecurityView = view;
    // The clicked view is forwarded unchanged, so onClick must branch on its id to tell the six
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginInputSecurity = Utils.findRequiredViewAsType(source, R.id.login_input_Security, "field 'loginInputSecurity'", ClearEditText.class);
    // login_btn_login, login_tv_agreement, login_weixin, login_qq and login_sina are reachable
    // only through these private fields, not through the activity.
    view = Utils.findRequiredView(source, R.id.login_btn_login, "method 'onClick'");
    loginBtnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_agreement, "method 'onClick'");
    loginTvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin, "method 'onClick'");
    loginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sina, "method 'onClick'");
    loginSinaView = view;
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
    // Guards against a double unbind: target is nulled at the end, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginInputPhone = null;
    target.loginBtnGetSecurity = null;
    target.loginInputSecurity = null;

    loginBtnGetSecurityView.setOnClickListener(null);
    loginBtnGetSecurityView = null;
    loginBtnLoginView.setOnClickListener(null);
    loginBtnLoginView = null;
    loginTvAgreementView.setOnClickListener(null);
    loginTvAgreementView = null;
    loginWeixinView.setOnClickListener(null);
    loginWeixinView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginSinaView.setOnClickListener(null);
    loginSinaView = null;

    this.target = null;
  }
}
