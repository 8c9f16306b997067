/*
 * Connects an ArticleDetailActivity to the views in its layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches a debounced click listener
 * that passes the clicked view to the activity's onClick(View). unbind reverses this in one pass:
 * it nulls the activity's view fields and detaches every listener. It must run at most once per
 * binding, after the constructor. Views that only carry a click handler are kept in private fields
 * here because the activity holds no reference to them.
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

public class ArticleDetailActivity_ViewBinding<T extends ArticleDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The constructor attaches a click listener to each of these six views, and they are held so
   * that unbind can remove those listeners. Three of them are also stored in activity fields; the
   * other three are not.
   */
  private View bottomInputView;

  private View bottomFavoirView;

  private View bottomShareView;

  private View bottomBtnsendView;

  private View bottomBackView;

  private View articleDetailReLoadView;

  @UiThread
  public ArticleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type. The
    // quoted text names the field or method in that error, so a layout change shows up as soon as
    // the binding is created rather than as a later null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.articlecomment_list, "field 'mRecyclerView'", LuRecyclerView.class);
    target.articleDetailReLoadimg = Utils.findRequiredView(source, R.id.articlecomment_reLoadView, "field 'articleDetailReLoadimg'");
    target.articledetailEdtinput = Utils.findRequiredViewAsType(source, R.id.bottom_edtinput, "field 'articledetailEdtinput'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the activity field,
    // and then reused for the listener, so both refer to the same object.
    view = Utils.findRequiredView(source, R.id.bottom_input, "field 'articledetailInput' and method 'onClick'");
    target.articledetailInput = Utils.castView(view, R.id.bottom_input, "field 'articledetailInput'", TextView.class);
    bottomInputView = view;
    // The listener filters rapid repeated clicks, then passes the clicked view on, so the single
    // onClick must tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_favoir, "field 'articledetailFavoir' and method 'onClick'");
    target.articledetailFavoir = Utils.castView(view, R.id.bottom_favoir, "field 'articledetailFavoir'", ImageButton.class);
    bottomFavoirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_share, "field 'articledetailShare' and method 'onClick'");
    target.articledetailShare = Utils.castView(view, R.id.bottom_share, "field 'articledetailShare'", ImageButton.class);
    bottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.articledetailInputAndsend = Utils.findRequiredView(source, R.id.articledetail_inputAndsend, "field 'articledetailInputAndsend'");
    target.artilceDetailBottomItem = Utils.findRequiredView(source, R.id.articledetail_backandinput, "field 'artilceDetailBottomItem'");
    // bottom_btnsend, bottom_back and articleDetail_reLoad have no activity field; the private
    // fields kept here are their only references.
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
    // Reading this.target into a local first lets a second call fail at once with the message
    // below, instead of with a NullPointerException partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.articleDetailReLoadimg = null;
    target.articledetailEdtinput = null;
    target.articledetailInput = null;
    target.articledetailFavoir = null;
    target.articledetailShare = null;
    target.articledetailInputAndsend = null;
    target.artilceDetailBottomItem = null;

    // Detaching the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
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

    // Nulling target last marks the binding as spent for the check above.
    this.target = null;
  }
}
