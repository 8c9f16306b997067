/*
 * Fills a VideoAdapter.VideoViewHolder with the title, counts and background image views of an
 * item_video row, and clears those three fields on unbind.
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

public class VideoAdapter$VideoViewHolder_ViewBinding<T extends VideoAdapter.VideoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoAdapter$VideoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleVideoitem = Utils.findRequiredViewAsType(source, R.id.title_videoitem, "field 'titleVideoitem'", TextView.class);
    target.timesVideoitem = Utils.findRequiredViewAsType(source, R.id.times_videoitem, "field 'timesVideoitem'", TextView.class);
    // Like the two text views, the image lookup throws on a missing id or a different view type.
    target.backVideoitem = Utils.findRequiredViewAsType(source, R.id.back_videoitem, "field 'backVideoitem'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleVideoitem = null;
    target.timesVideoitem = null;
    target.backVideoitem = null;

    this.target = null;
  }
}
