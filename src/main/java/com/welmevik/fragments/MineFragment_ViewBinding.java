/*
 * Connects the fragment's header views and clickable rows to the fragment. The constructor stores
 * four views in the fragment's fields and puts a debouncing click listener on nine views. Every
 * listener forwards to target.onClick, which must therefore tell the views apart by id. unbind
 * reverses all of this: it nulls the fragment's fields, removes every listener, and drops its own
 * references and then the target, so a second call throws.
 */
package com.welmevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View mineIconView;

  private View mineLoginAndRegistView;

  private View mineCollectView;

  private View mineMessageView;

  private View mineCommentView;

  private View mineSystemsettingView;

  private View mineUsehelpingView;

  private View mineFeedbackView;

  private View mineAboutView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn.
    View view;
    // findRequiredView throws if the id is missing, and this text names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.mine_icon, "field 'mineIcon' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it.
    target.mineIcon = Utils.castView(view, R.id.mine_icon, "field 'mineIcon'", ImageView.class);
    mineIconView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final, so the anonymous listener can call it.
        target.onClick(p0);
      }
    });
    // Text-only views get no listener.
    target.mineUsername = Utils.findRequiredViewAsType(source, R.id.mine_username, "field 'mineUsername'", TextView.class);
    target.mineShoolname = Utils.findRequiredViewAsType(source, R.id.mine_shoolname, "field 'mineShoolname'", TextView.class);
    // The login button is both stored in a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.mine_loginAndRegist, "field 'mineLoginAndRegist' and method 'onClick'");
    target.mineLoginAndRegist = Utils.castView(view, R.id.mine_loginAndRegist, "field 'mineLoginAndRegist'", Button.class);
    mineLoginAndRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row and the ones below are bound for clicks only; the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.mine_collect, "method 'onClick'");
    mineCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_message, "method 'onClick'");
    mineMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_comment, "method 'onClick'");
    mineCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_systemsetting, "method 'onClick'");
    mineSystemsettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_usehelping, "method 'onClick'");
    mineUsehelpingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_feedback, "method 'onClick'");
    mineFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about, "method 'onClick'");
    mineAboutView = view;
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fragment's fields first, so the fragment no longer holds the views once its view
    // is gone.
    target.mineIcon = null;
    target.mineUsername = null;
    target.mineShoolname = null;
    target.mineLoginAndRegist = null;

    // Removing each listener breaks the link from that view back to the fragment.
    mineIconView.setOnClickListener(null);
    mineIconView = null;
    mineLoginAndRegistView.setOnClickListener(null);
    mineLoginAndRegistView = null;
    mineCollectView.setOnClickListener(null);
    mineCollectView = null;
    mineMessageView.setOnClickListener(null);
    mineMessageView = null;
    mineCommentView.setOnClickListener(null);
    mineCommentView = null;
    mineSystemsettingView.setOnClickListener(null);
    mineSystemsettingView = null;
    mineUsehelpingView.setOnClickListener(null);
    mineUsehelpingView = null;
    mineFeedbackView.setOnClickListener(null);
    mineFeedbackView = null;
    mineAboutView.setOnClickListener(null);
    mineAboutView = null;

    // Cleared last; this is the state the guard above checks.
    this.target = null;
  }
}
