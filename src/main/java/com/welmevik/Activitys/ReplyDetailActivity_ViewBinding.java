/*
 * Binds ReplyDetailActivity's reply list, inputs and bottom bars into its fields. Clicks on the
 * reload view, reply input, back button and send button each go through a debounced listener to
 * the activity's onClick(View). unbind undoes both and may run only once per binding.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.welmevik.R;

public class ReplyDetailActivity_ViewBinding<T extends ReplyDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the click targets so unbind can remove their listeners. Only
   * articleReply_reLoadView and replydetail_input are also stored on the activity, as a plain View
   * and a TextView.
   */
  private View articleReplyReLoadViewView;

  private View replydetailInputView;

  private View replydetailBackView;

  private View bottomBtnsendView;

  @UiThread
  public ReplyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The reload view is stored as a plain View, so it needs no cast, and the same object gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.articleReply_reLoadView, "field 'articleReplyReLoadimg' and method 'onClick'");
    target.articleReplyReLoadimg = view;
    articleReplyReLoadViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each required lookup throws with the quoted description when the id is missing or the type
    // differs, so the layout must contain all these ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.articlereply_list, "field 'mRecyclerView'", LuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.replydetail_input, "field 'replyInput' and method 'onClick'");
    target.replyInput = Utils.castView(view, R.id.replydetail_input, "field 'replyInput'", TextView.class);
    replydetailInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bottom_edtinput and bottom_btnsend are also bound by the article and video detail bindings;
    // here they resolve within this activity's own layout.
    target.articledetailEdtinput = Utils.findRequiredViewAsType(source, R.id.bottom_edtinput, "field 'articledetailEdtinput'", EditText.class);
    target.articlereplyBottomItem = Utils.findRequiredViewAsType(source, R.id.articlereply_bottomItem, "field 'articlereplyBottomItem'", LinearLayout.class);
    target.articlereplyInputAndsend = Utils.findRequiredView(source, R.id.articlereply_inputAndsend, "field 'articlereplyInputAndsend'");
    view = Utils.findRequiredView(source, R.id.replydetail_back, "method 'onClick'");
    replydetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The send button has no activity field; bottomBtnsendView is its only reference.
    view = Utils.findRequiredView(source, R.id.bottom_btnsend, "method 'onClick'");
    bottomBtnsendView = view;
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
    // target is nulled at the end of this method, so a repeat call throws here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleReplyReLoadimg = null;
    target.mRecyclerView = null;
    target.replyInput = null;
    target.articledetailEdtinput = null;
    target.articlereplyBottomItem = null;
    target.articlereplyInputAndsend = null;

    articleReplyReLoadViewView.setOnClickListener(null);
    articleReplyReLoadViewView = null;
    replydetailBackView.setOnClickListener(null);
    replydetailBackView = null;
    replydetailInputView.setOnClickListener(null);
    replydetailInputView = null;
    bottomBtnsendView.setOnClickListener(null);
    bottomBtnsendView = null;

    this.target = null;
  }
}
