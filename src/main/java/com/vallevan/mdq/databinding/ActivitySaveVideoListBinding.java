/*
 * Holds typed references to the views of the activity_save_video_list layout and offers static
 * factories that either inflate it or attach to a root that is already inflated. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads, which
 * hand the layout id to ViewDataBinding.inflateInternal or to the base bind. The concrete subclass
 * fills the final fields once, in its constructor, from the view array the base class maps.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.vallevan.mdq.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed access to activity_save_video_list: a title bar with the back button, a TabLayout over a
 * ViewPager2, and the footer include.
 */
public abstract class ActivitySaveVideoListBinding extends ViewDataBinding {
  /**
   * Back button of the title bar, the view with id arrow_btn, which sits in slot 2 of the
   * subclass's map.
   */
  @NonNull
  public final ImageButton arrowBtn;

  /**
   * This is the binding of the included footer layout, not a View.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  /**
   * Pager with id save_vide_list_vp in slot 4; the tab row in slot 3 sits directly above it.
   */
  @NonNull
  public final ViewPager2 saveVideListVp;

  @NonNull
  public final TabLayout saveVideTl;

  /**
   * _localFieldCount is the number of observed fields. ActivitySaveVideoListBindingImpl passes 1,
   * the footer.
   */
  protected ActivitySaveVideoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton arrowBtn, FooterLayoutBinding footer,
      ViewPager2 saveVideListVp, TabLayout saveVideTl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.footer = footer;
    this.saveVideListVp = saveVideListVp;
    this.saveVideTl = saveVideTl;
  }

  /**
   * With attachToRoot true the new layout is added to root; with false, root only supplies the
   * layout params.
   */
  @NonNull
  public static ActivitySaveVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySaveVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so that inflateInternal inflates activity_save_video_list and returns
    // the binding for its root.
    return ViewDataBinding.<ActivitySaveVideoListBinding>inflateInternal(inflater, R.layout.activity_save_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySaveVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySaveVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is created detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivitySaveVideoListBinding>inflateInternal(inflater, R.layout.activity_save_video_list, null, false, component);
  }

  public static ActivitySaveVideoListBinding bind(@NonNull View view) {
    // Uses the default component, just as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySaveVideoListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_save_video_list layout.
    return (ActivitySaveVideoListBinding)bind(component, view, R.layout.activity_save_video_list);
  }
}
