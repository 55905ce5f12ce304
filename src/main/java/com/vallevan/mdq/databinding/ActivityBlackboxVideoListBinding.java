/*
 * Typed handle to the views of the activity_blackbox_video_list layout: a title bar with an arrow
 * button, a TabLayout with five TabItems, a ViewPager2 and the included footer as a
 * FooterLayoutBinding. Each is a final public field, set once by the protected constructor from
 * views that ActivityBlackboxVideoListBindingImpl looked up. The static factories inflate the
 * layout or wrap an existing view, all ending in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_blackbox_video_list.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.vallevan.mdq.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityBlackboxVideoListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton arrowBtn;

  @NonNull
  public final ConstraintLayout blackboxVideoTitleCl;

  @NonNull
  public final TabLayout blackboxVideoTl;

  /**
   * The pager is a separate view from blackboxVideoTl; nothing in this class links tab selection
   * to pager pages.
   */
  @NonNull
  public final ViewPager2 blackboxVideoVp;

  /**
   * This is an included layout's binding, not a plain view; the Impl forwards invalidation,
   * pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  @NonNull
  public final TabItem tabItemDriving;

  @NonNull
  public final TabItem tabItemDrivingEvent;

  @NonNull
  public final TabItem tabItemManual;

  @NonNull
  public final TabItem tabItemParking;

  @NonNull
  public final TabItem tabItemParkingEvent;

  @NonNull
  public final ConstraintLayout tabLayoutCl;

  @NonNull
  public final View tapLayoutLine;

  @NonNull
  public final View topBarLine;

  /**
   * Parameters follow the alphabetical order of the field names, not layout order; the Impl
   * supplies a _localFieldCount of 1 for the footer.
   */
  protected ActivityBlackboxVideoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton arrowBtn, ConstraintLayout blackboxVideoTitleCl,
      TabLayout blackboxVideoTl, ViewPager2 blackboxVideoVp, FooterLayoutBinding footer,
      TabItem tabItemDriving, TabItem tabItemDrivingEvent, TabItem tabItemManual,
      TabItem tabItemParking, TabItem tabItemParkingEvent, ConstraintLayout tabLayoutCl,
      View tapLayoutLine, View topBarLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.blackboxVideoTitleCl = blackboxVideoTitleCl;
    this.blackboxVideoTl = blackboxVideoTl;
    this.blackboxVideoVp = blackboxVideoVp;
    this.footer = footer;
    this.tabItemDriving = tabItemDriving;
    this.tabItemDrivingEvent = tabItemDrivingEvent;
    this.tabItemManual = tabItemManual;
    this.tabItemParking = tabItemParking;
    this.tabItemParkingEvent = tabItemParkingEvent;
    this.tabLayoutCl = tabLayoutCl;
    this.tapLayoutLine = tapLayoutLine;
    this.topBarLine = topBarLine;
  }

  @NonNull
  public static ActivityBlackboxVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlackboxVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; otherwise
    // root only provides layout parameters.
    return (ActivityBlackboxVideoListBinding)ViewDataBinding.<ActivityBlackboxVideoListBinding>inflateInternal(inflater, R.layout.activity_blackbox_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBlackboxVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlackboxVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return (ActivityBlackboxVideoListBinding)ViewDataBinding.<ActivityBlackboxVideoListBinding>inflateInternal(inflater, R.layout.activity_blackbox_video_list, null, false, component);
  }

  public static ActivityBlackboxVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlackboxVideoListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an already inflated view by layout id instead of inflating again.
    return (ActivityBlackboxVideoListBinding)bind(component, view, R.layout.activity_blackbox_video_list);
  }
}
