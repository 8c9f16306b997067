/*
 * Looks up the four views of a reply row (avatar, time, nickname and collapsible content) and
 * stores them in a ReplyAdapter.ReplyItemViewHolder. unbind nulls them, so the holder no longer
 * references the row's views.
 */
package com.welmevik.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.CollapsibleTextView;

public class ReplyAdapter$ReplyItemViewHolder_ViewBinding<T extends ReplyAdapter.ReplyItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReplyAdapter$ReplyItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.replyIcon = Utils.findRequiredViewAsType(source, R.id.reply_icon, "field 'replyIcon'", ImageView.class);
    target.replyTime = Utils.findRequiredViewAsType(source, R.id.reply_time, "field 'replyTime'", TextView.class);
    target.replyNickname = Utils.findRequiredViewAsType(source, R.id.reply_nickname, "field 'replyNickname'", TextView.class);
    // The layout must hold a CollapsibleTextView under this id, or the typed lookup throws.
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", CollapsibleTextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.replyIcon = null;
    target.replyTime = null;
    target.replyNickname = null;
    target.replyContent = null;

    this.target = null;
  }
}
