/*
 * Holds typed references to the views of the activity_live_video layout and provides static
 * factories that build them. The inflate overloads funnel into ViewDataBinding.inflateInternal
 * with that layout id, and the bind overloads funnel into ViewDataBinding.bind. The short forms
 * supply DataBindingUtil.getDefaultComponent(). A concrete subclass resolves the views from the
 * inflated tree and passes them to the protected constructor, which assigns each final field once.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityLiveVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton arrowBtn;

  @NonNull
  public final ImageButton fullScreenButton;

  @NonNull
  public final AutoCompleteTextView liveVideoAc;

  @NonNull
  public final ConstraintLayout liveVideoClFrame;

  @NonNull
  public final FrameLayout liveVideoFl;

  @NonNull
  public final TextInputLayout liveVideoTi;

  @NonNull
  public final ConstraintLayout liveVideoTitleCl;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * May be null: ActivityLiveVideoBindingImpl passes null because its layout has no view for this
   * field.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ProgressBar loadingBlackboxVideo;

  @NonNull
  public final TextView loadingPercent;

  @NonNull
  public final ImageButton reverseLeftRightButton;

  @NonNull
  public final ImageButton reverseUpDownButton;

  @NonNull
  public final ImageButton rotationButton;

  /**
   * May be null for the same reason as llTop; ActivityLiveVideoBindingImpl passes null here.
   */
  @NonNull
  public final TextView ssid;

  @NonNull
  public final View videoSurfaceFrame;

  @NonNull
  public final FrameLayout zoomFrameLayout;

  @NonNull
  public final ImageButton zoomInIb;

  @NonNull
  public final ImageButton zoomOutIb;

  /**
   * _localFieldCount is the number of observable local fields the base class tracks;
   * ActivityLiveVideoBindingImpl passes 0. The views are matched by position, so a subclass must
   * keep this order, since several ImageButton parameters could be swapped without a compile
   * error.
   */
  protected ActivityLiveVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton arrowBtn, ImageButton fullScreenButton, AutoCompleteTextView liveVideoAc,
      ConstraintLayout liveVideoClFrame, FrameLayout liveVideoFl, TextInputLayout liveVideoTi,
      ConstraintLayout liveVideoTitleCl, LinearLayout llBottom, LinearLayout llTop,
      ProgressBar loadingBlackboxVideo, TextView loadingPercent, ImageButton reverseLeftRightButton,
      ImageButton reverseUpDownButton, ImageButton rotationButton, TextView ssid,
      View videoSurfaceFrame, FrameLayout zoomFrameLayout, ImageButton zoomInIb,
      ImageButton zoomOutIb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.fullScreenButton = fullScreenButton;
    this.liveVideoAc = liveVideoAc;
    this.liveVideoClFrame = liveVideoClFrame;
    this.liveVideoFl = liveVideoFl;
    this.liveVideoTi = liveVideoTi;
    this.liveVideoTitleCl = liveVideoTitleCl;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.loadingBlackboxVideo = loadingBlackboxVideo;
    this.loadingPercent = loadingPercent;
    this.reverseLeftRightButton = reverseLeftRightButton;
    this.reverseUpDownButton = reverseUpDownButton;
    this.rotationButton = rotationButton;
    this.ssid = ssid;
    this.videoSurfaceFrame = videoSurfaceFrame;
    this.zoomFrameLayout = zoomFrameLayout;
    this.zoomInIb = zoomInIb;
    this.zoomOutIb = zoomOutIb;
  }

  @NonNull
  public static ActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_live_video through the library and returns the binding created
    // for that layout.
    return ViewDataBinding.<ActivityLiveVideoBinding>inflateInternal(inflater, R.layout.activity_live_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the root view is returned detached.
    return ViewDataBinding.<ActivityLiveVideoBinding>inflateInternal(inflater, R.layout.activity_live_video, null, false, component);
  }

  public static ActivityLiveVideoBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_live_video layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLiveVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for this layout id.
    return (ActivityLiveVideoBinding)bind(component, view, R.layout.activity_live_video);
  }
}
