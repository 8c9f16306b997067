/*
 * Connects a VideoDetailActivity to its layout. The constructor finds each required view, stores
 * the ones the activity declares as fields, and attaches debounced listeners that hand the clicked
 * view to the activity's onClick(View). unbind nulls all eight activity fields, detaches the six
 * listeners and finally nulls target, so any second call throws.
 */
package com.welmevik.Activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.welmevik.R;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These six hold the clickable views so unbind can remove their listeners. Three of them,
   * bottom_input, bottom_favoir and bottom_share, are also activity fields.
   */
  private View bottomInputView;

  private View bottomFavoirView;

  private View bottomShareView;

  private View bottomBtnsendView;

  private View bottomBackView;

  private View articleDetailReLoadView;

  @UiThread
  public VideoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A failed lookup throws immediately with the quoted description in the message, so every id
    // here must exist in the activity's layout with the stated type.
    target.reLoadimg = Utils.findRequiredView(source, R.id.videocomment_reLoadView, "field 'reLoadimg'");
    // One lookup serves both the cast field and the listener, so they are the same object.
    view = Utils.findRequiredView(source, R.id.bottom_input, "field 'videodetailInput' and method 'onClick'");
    target.videodetailInput = Utils.castView(view, R.id.bottom_input, "field 'videodetailInput'", TextView.class);
    bottomInputView = view;
    // Every listener forwards to the same onClick, which must tell the sources apart by the
    // clicked view's id. Rapid repeated clicks are filtered before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_favoir, "field 'videodetailFavoir' and method 'onClick'");
    target.videodetailFavoir = Utils.castView(view, R.id.bottom_favoir, "field 'videodetailFavoir'", ImageButton.class);
    bottomFavoirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_share, "field 'videodetailShare' and method 'onClick'");
    target.videodetailShare = Utils.castView(view, R.id.bottom_share, "field 'videodetailShare'", ImageButton.class);
    bottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.videocomment_list, "field 'mRecyclerView'", LuRecyclerView.class);
    // bottom_edtinput, bottom_btnsend, bottom_back and articleDetail_reLoad are the same ids bound
    // for the article detail screen; here they resolve within this activity's layout.
    target.articledetailEdtinput = Utils.findRequiredViewAsType(source, R.id.bottom_edtinput, "field 'articledetailEdtinput'", EditText.class);
    target.detailBottomItem = Utils.findRequiredView(source, R.id.videodetail_backandinput, "field 'detailBottomItem'");
    target.detailInputAndsend = Utils.findRequiredView(source, R.id.videodetail_inputAndsend, "field 'detailInputAndsend'");
    // Send, back and reload have no activity field; the private fields are their only references.
    view = Utils.findRequiredView(source, R.id.bottom_btnsend, "method 'onClick'");
    bottomBtnsendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_back, "method 'onClick'");
    bottomBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.articleDetail_reLoad, "method 'onClick'");
    articleDetailReLoadView = view;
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
    // Reading target into a local lets a repeat call fail with this message rather than with a
    // NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reLoadimg = null;
    target.videodetailInput = null;
    target.videodetailFavoir = null;
    target.videodetailShare = null;
    target.mRecyclerView = null;
    target.articledetailEdtinput = null;
    target.detailBottomItem = null;
    target.detailInputAndsend = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    bottomBtnsendView.setOnClickListener(null);
    bottomBtnsendView = null;
    bottomBackView.setOnClickListener(null);
    bottomBackView = null;
    bottomInputView.setOnClickListener(null);
    bottomInputView = null;
    bottomFavoirView.setOnClickListener(null);
    bottomFavoirView = null;
    bottomShareView.setOnClickListener(null);
    bottomShareView = null;
    articleDetailReLoadView.setOnClickListener(null);
    articleDetailReLoadView = null;

    this.target = null;
  }
}
