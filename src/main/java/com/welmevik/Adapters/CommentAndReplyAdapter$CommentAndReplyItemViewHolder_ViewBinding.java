/*
 * Binds the five views of a comment-and-reply row into the holder's fields: icon, time, nickname,
 * collapsible content and title. It releases them again in unbind. The constructor stores the
 * holder as target, and unbind checks it, nulls every field and then the target, so bindings can
 * be released only once.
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

public class CommentAndReplyAdapter$CommentAndReplyItemViewHolder_ViewBinding<T extends CommentAndReplyAdapter.CommentAndReplyItemViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public CommentAndReplyAdapter$CommentAndReplyItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.commentandreplyIcon = Utils.findRequiredViewAsType(source, R.id.commentandreply_icon,
                "field 'commentandreplyIcon'", ImageView.class);
        target.commentandreplyTime = Utils.findRequiredViewAsType(source, R.id.commentandreply_time,
                "field 'commentandreplyTime'", TextView.class);
        target.commentandreplyNickname = Utils.findRequiredViewAsType(source, R.id.commentandreply_nickname,
                "field 'commentandreplyNickname'", TextView.class);
        // The content view is looked up as the app's CollapsibleTextView, so the layout must use
        // that class for this id or the lookup throws.
        target.commentandreplyContent = Utils.findRequiredViewAsType(source, R.id.commentandreply_content,
                "field 'commentandreplyContent'", CollapsibleTextView.class);
        target.commentandreplyTitle = Utils.findRequiredViewAsType(source, R.id.commentandreply_title,
                "field 'commentandreplyTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local first so that the state check and the clearing work on
        // one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commentandreplyIcon = null;
        target.commentandreplyTime = null;
        target.commentandreplyNickname = null;
        target.commentandreplyContent = null;
        target.commentandreplyTitle = null;

        this.target = null;
    }
}
