/*
 * Connects a SchoolFragment to its layout and routes its taps. The constructor runs once on the UI
 * thread with the inflated source: it fills the fragment's view fields, and for every tappable
 * view it installs a debounced listener that forwards to target.onClick. Views carrying a listener
 * are also kept in private fields, because unbind has to reach them again to detach the listeners.
 * unbind clears the fragment's fields, detaches every listener and drops target, after which the
 * binding cannot be used again.
 */
package com.welmevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmevik.R;
import com.welmevik.widgets.SchoolItemView;

public class SchoolFragment_ViewBinding<T extends SchoolFragment> implements Unbinder {
  protected T target;

  /**
   * One private reference per view that gets a click listener; views bound only to a field are not
   * kept here because unbind has nothing to detach from them.
   */
  private View schoolNullCreateView;

  private View schoolCommentView;

  private View schoolItemSurroundView;

  private View schoolItemBasemessageView;

  private View schoolItemFeatureView;

  private View schoolItemTeachersView;

  private View schoolItemDietView;

  private View schoolErweimaView;

  private View schoolPreviewView;

  private View schoolShareView;

  private View schoolDemoView;

  @UiThread
  public SchoolFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Shared by every clickable lookup: findRequiredView fetches the view once, castView checks
    // its type for the field, and the same instance then receives the listener and is stored for
    // unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.school_null_create, "field 'schoolNullCreate' and method 'onClick'");
    target.schoolNullCreate = Utils.castView(view, R.id.school_null_create, "field 'schoolNullCreate'", TextView.class);
    schoolNullCreateView = view;
    // The anonymous listener captures the final target, and every tappable view calls the same
    // target.onClick with the tapped view, so onClick has to tell the sources apart by the view it
    // receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are fetched and cast in one step and are not remembered here.
    target.schoolNullContent = Utils.findRequiredViewAsType(source, R.id.school_null_content, "field 'schoolNullContent'", RelativeLayout.class);
    target.schoolIcon = Utils.findRequiredViewAsType(source, R.id.school_icon, "field 'schoolIcon'", ImageView.class);
    target.schoolSchoolname = Utils.findRequiredViewAsType(source, R.id.school_schoolname, "field 'schoolSchoolname'", TextView.class);
    target.schoolClicks = Utils.findRequiredViewAsType(source, R.id.school_clicks, "field 'schoolClicks'", TextView.class);
    target.schoolZan = Utils.findRequiredViewAsType(source, R.id.school_zan, "field 'schoolZan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.school_comment, "field 'schoolComment' and method 'onClick'");
    target.schoolComment = Utils.castView(view, R.id.school_comment, "field 'schoolComment'", TextView.class);
    schoolCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_item_surround, "field 'schoolItemSurround' and method 'onClick'");
    target.schoolItemSurround = Utils.castView(view, R.id.school_item_surround, "field 'schoolItemSurround'", LinearLayout.class);
    schoolItemSurroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.schoolContent = Utils.findRequiredViewAsType(source, R.id.school_content, "field 'schoolContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.school_item_basemessage, "field 'schoolItemBasemessage' and method 'onClick'");
    // The four school_item rows must be SchoolItemView in the layout; any other class there fails
    // the cast while binding, not later on first use.
    target.schoolItemBasemessage = Utils.castView(view, R.id.school_item_basemessage, "field 'schoolItemBasemessage'", SchoolItemView.class);
    schoolItemBasemessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_item_feature, "field 'schoolItemFeature' and method 'onClick'");
    target.schoolItemFeature = Utils.castView(view, R.id.school_item_feature, "field 'schoolItemFeature'", SchoolItemView.class);
    schoolItemFeatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_item_teachers, "field 'schoolItemTeachers' and method 'onClick'");
    target.schoolItemTeachers = Utils.castView(view, R.id.school_item_teachers, "field 'schoolItemTeachers'", SchoolItemView.class);
    schoolItemTeachersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_item_diet, "field 'schoolItemDiet' and method 'onClick'");
    target.schoolItemDiet = Utils.castView(view, R.id.school_item_diet, "field 'schoolItemDiet'", SchoolItemView.class);
    schoolItemDietView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.schoolTvSurround = Utils.findRequiredViewAsType(source, R.id.school_tv_surround, "field 'schoolTvSurround'", TextView.class);
    target.schoolListSurround = Utils.findRequiredViewAsType(source, R.id.school_list_surround, "field 'schoolListSurround'", RecyclerView.class);
    // These four ids have only a click handler: no fragment field is set, so the private reference
    // is the only handle kept on them.
    view = Utils.findRequiredView(source, R.id.school_erweima, "method 'onClick'");
    schoolErweimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_preview, "method 'onClick'");
    schoolPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_share, "method 'onClick'");
    schoolShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_demo, "method 'onClick'");
    schoolDemoView = view;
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
    // Once unbind has run, target is null, so a second call throws instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set on the fragment is nulled, so the fragment keeps no views
    // from the old layout.
    target.schoolNullCreate = null;
    target.schoolNullContent = null;
    target.schoolIcon = null;
    target.schoolSchoolname = null;
    target.schoolClicks = null;
    target.schoolZan = null;
    target.schoolComment = null;
    target.schoolItemSurround = null;
    target.schoolContent = null;
    target.schoolItemBasemessage = null;
    target.schoolItemFeature = null;
    target.schoolItemTeachers = null;
    target.schoolItemDiet = null;
    target.schoolTvSurround = null;
    target.schoolListSurround = null;

    // Removing each listener drops the anonymous object that holds target, so a view that outlives
    // this binding cannot keep the fragment reachable; all eleven clickable views are handled, and
    // a new clickable view needs a matching pair of lines here.
    schoolNullCreateView.setOnClickListener(null);
    schoolNullCreateView = null;
    schoolErweimaView.setOnClickListener(null);
    schoolErweimaView = null;
    schoolPreviewView.setOnClickListener(null);
    schoolPreviewView = null;
    schoolShareView.setOnClickListener(null);
    schoolShareView = null;
    schoolCommentView.setOnClickListener(null);
    schoolCommentView = null;
    schoolItemBasemessageView.setOnClickListener(null);
    schoolItemBasemessageView = null;
    schoolItemFeatureView.setOnClickListener(null);
    schoolItemFeatureView = null;
    schoolItemSurroundView.setOnClickListener(null);
    schoolItemSurroundView = null;
    schoolItemTeachersView.setOnClickListener(null);
    schoolItemTeachersView = null;
    schoolItemDietView.setOnClickListener(null);
    schoolItemDietView = null;
    schoolDemoView.setOnClickListener(null);
    schoolDemoView = null;

    // Cleared last, after the local copy has been used for every field.
    this.target = null;
  }
}
