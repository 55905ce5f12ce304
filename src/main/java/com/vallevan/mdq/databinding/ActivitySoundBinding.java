/*
 * Holds the views of activity_sound as final fields, among them a SwitchButton from the
 * com.kyleduo.switchbutton library and the footer's own binding, and offers static inflate and
 * bind methods for that layout. Every overload ends in ViewDataBinding.inflateInternal or the base
 * bind with R.layout.activity_sound, using DataBindingUtil's default component when none is given.
 * The subclass assigns the fields once, in the constructor.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;
import com.google.android.material.slider.Slider;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Views of R.layout.activity_sound: back arrow, the microphone switch, the speaker slider with its badge, and the footer.
 */
public abstract class ActivitySoundBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton arrowBtn;

  @NonNull
  public final FooterLayoutBinding footer;

  /**
   * Switch with id sb_use_listener, in slot 3 of the subclass map.
   */
  @NonNull
  public final SwitchButton sbUseListener;

  @NonNull
  public final Slider soundSlider;

  /**
   * TextView with id sound_slider_circle, next to soundSlider. Nothing here sets its text from the
   * slider.
   */
  @NonNull
  public final TextView soundSliderCircle;

  /**
   * The parameters run alphabetically by field name. The subclass casts slots 2, 1, 3, 4 and 5
   * into them in that order and passes 1 as the local field count, for the footer.
   */
  protected ActivitySoundBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton arrowBtn, FooterLayoutBinding footer, SwitchButton sbUseListener, Slider soundSlider, TextView soundSliderCircle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.footer = footer;
    this.sbUseListener = sbUseListener;
    this.soundSlider = soundSlider;
    this.soundSliderCircle = soundSliderCircle;
  }

  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySoundBinding>inflateInternal(inflater, R.layout.activity_sound, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is not attached and gets no layout params from a parent.
    return ViewDataBinding.<ActivitySoundBinding>inflateInternal(inflater, R.layout.activity_sound, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_sound layout.
   */
  public static ActivitySoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySoundBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySoundBinding)bind(component, view, R.layout.activity_sound);
  }
}
