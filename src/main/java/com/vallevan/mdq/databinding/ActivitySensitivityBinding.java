/*
 * Exposes the activity_sensitivity views as final fields: the back button, the included footer's
 * binding, and for each of three settings a Slider, a TextView next to it and a label TextView.
 * The static inflate and bind methods delegate to ViewDataBinding.inflateInternal or to the base
 * bind with R.layout.activity_sensitivity, using DataBindingUtil's default component when none is
 * given. The fields are set once, in the constructor, and never reassigned.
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

/**
 * Views of R.layout.activity_sensitivity: back arrow, three labelled sliders with their value badges, and the footer.
 */
public abstract class ActivitySensitivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton arrowBtn;

  @NonNull
  public final Slider drivingImpactSensitivitySlider;

  /**
   * TextView with id driving_impact_sensitivity_slider_circle. Nothing in this class links its
   * text to the slider's value.
   */
  @NonNull
  public final TextView drivingImpactSensitivitySliderCircle;

  /**
   * Binding of the included footer layout rather than a View; the footer's root and views are
   * reached through it.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  @NonNull
  public final Slider motionSensitivitySlider;

  @NonNull
  public final TextView motionSensitivitySliderCircle;

  @NonNull
  public final Slider radarSensitivitySlider;

  @NonNull
  public final TextView radarSensitivitySliderCircle;

  /**
   * textView7, textView8 and textView9 sit in slots 3, 6 and 9 of the subclass map, each placed
   * just before a slider in the id map.
   */
  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * The parameters follow the field names alphabetically, not the slot order, so the subclass maps
   * each array slot to its argument by hand. A new view therefore needs a new parameter here and a
   * matching cast there.
   */
  protected ActivitySensitivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton arrowBtn, Slider drivingImpactSensitivitySlider, TextView drivingImpactSensitivitySliderCircle, FooterLayoutBinding footer, Slider motionSensitivitySlider, TextView motionSensitivitySliderCircle, Slider radarSensitivitySlider, TextView radarSensitivitySliderCircle, TextView textView7, TextView textView8, TextView textView9) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 1, for
    // the footer.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.drivingImpactSensitivitySlider = drivingImpactSensitivitySlider;
    this.drivingImpactSensitivitySliderCircle = drivingImpactSensitivitySliderCircle;
    this.footer = footer;
    this.motionSensitivitySlider = motionSensitivitySlider;
    this.motionSensitivitySliderCircle = motionSensitivitySliderCircle;
    this.radarSensitivitySlider = radarSensitivitySlider;
    this.radarSensitivitySliderCircle = radarSensitivitySliderCircle;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @NonNull
  public static ActivitySensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot only has an effect when root is non-null.
    return ViewDataBinding.<ActivitySensitivityBinding>inflateInternal(inflater, R.layout.activity_sensitivity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySensitivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySensitivityBinding>inflateInternal(inflater, R.layout.activity_sensitivity, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_sensitivity layout.
   */
  public static ActivitySensitivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySensitivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns what the base bind produced for this layout id, cast to this type.
    return (ActivitySensitivityBinding)bind(component, view, R.layout.activity_sensitivity);
  }
}
