/*
 * Holds typed references to the views of the fragment_blackbox_video_play layout and supplies the
 * static entry points that create or attach them. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which pass the layout
 * id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The concrete subclass that comes
 * back calls the protected constructor with every view already resolved, so each field is set once
 * and stays fixed for the binding's life.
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

public abstract class FragmentBlackboxVideoPlayBinding extends ViewDataBinding {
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

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageButton reverseLeftRightButton;

  @NonNull
  public final ImageButton reverseUpDownButton;

  @NonNull
  public final ImageButton rotationButton;

  @NonNull
  public final TextView ssid;

  @NonNull
  public final View videoSurfaceFrame;

  @NonNull
  public final ImageButton zoomInIb;

  @NonNull
  public final ImageButton zoomOutIb;

  /**
   * Parameters follow the field list, not the layout's view order. A subclass must pass each view
   * in its exact position, because swapping two ImageButton or two LinearLayout arguments still
   * compiles but points the field at the wrong view.
   */
  protected FragmentBlackboxVideoPlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton arrowBtn, ImageButton fullScreenButton,
      AutoCompleteTextView liveVideoAc, ConstraintLayout liveVideoClFrame, FrameLayout liveVideoFl,
      TextInputLayout liveVideoTi, ConstraintLayout liveVideoTitleCl, LinearLayout llBottom,
      LinearLayout llTop, ProgressBar loading, ImageButton reverseLeftRightButton,
      ImageButton reverseUpDownButton, ImageButton rotationButton, TextView ssid,
      View videoSurfaceFrame, ImageButton zoomInIb, ImageButton zoomOutIb) {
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
    this.loading = loading;
    this.reverseLeftRightButton = reverseLeftRightButton;
    this.reverseUpDownButton = reverseUpDownButton;
    this.rotationButton = rotationButton;
    this.ssid = ssid;
    this.videoSurfaceFrame = videoSurfaceFrame;
    this.zoomInIb = zoomInIb;
    this.zoomOutIb = zoomOutIb;
  }

  /**
   * Unlike the four-argument overload, this one demands a non-null parent. The parent supplies
   * layout params, and attachToRoot decides whether the inflated root is also added to it.
   */
  @NonNull
  public static FragmentBlackboxVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBlackboxVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBlackboxVideoPlayBinding>inflateInternal(inflater, R.layout.fragment_blackbox_video_play, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root comes back detached and the
   * caller must add it to a container itself.
   */
  @NonNull
  public static FragmentBlackboxVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBlackboxVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBlackboxVideoPlayBinding>inflateInternal(inflater, R.layout.fragment_blackbox_video_play, null, false, component);
  }

  /**
   * Meant for a view already inflated from fragment_blackbox_video_play, because the overload it
   * calls casts the result to this type.
   */
  public static FragmentBlackboxVideoPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBlackboxVideoPlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBlackboxVideoPlayBinding)bind(component, view, R.layout.fragment_blackbox_video_play);
  }
}
