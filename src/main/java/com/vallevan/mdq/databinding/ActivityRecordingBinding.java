/*
 * Abstract binding type for the recording settings layout: four public final fields and static
 * factories. The generated subclass assigns each field once through the protected constructor, so
 * the references stay fixed. The inflate overloads supply DataBindingUtil's default component and
 * reach inflateInternal with R.layout.activity_recording. The bind overloads wrap an already
 * inflated view and cast the mapper's result to this type.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;

/**
 * Views of R.layout.activity_recording: back arrow, the parking mode and low-voltage dropdowns and the footer.
 */
public abstract class ActivityRecordingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton arrowBtn;

  /**
   * A nested binding for the included footer layout, not a view.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  /**
   * The two dropdowns are AutoCompleteTextView fields, not spinners.
   */
  @NonNull
  public final AutoCompleteTextView parkingModeAt;

  @NonNull
  public final AutoCompleteTextView powerSaverAt;

  /**
   * The subclass passes 1 as _localFieldCount, the slot it uses to observe the footer.
   */
  protected ActivityRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton arrowBtn, FooterLayoutBinding footer, AutoCompleteTextView parkingModeAt, AutoCompleteTextView powerSaverAt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.footer = footer;
    this.parkingModeAt = parkingModeAt;
    this.powerSaverAt = powerSaverAt;
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the root stays detached.
    return ViewDataBinding.<ActivityRecordingBinding>inflateInternal(inflater, R.layout.activity_recording, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root is not attached anywhere.
    return ViewDataBinding.<ActivityRecordingBinding>inflateInternal(inflater, R.layout.activity_recording, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_recording layout.
   */
  public static ActivityRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this binding type for R.layout.activity_recording.
    return (ActivityRecordingBinding)bind(component, view, R.layout.activity_recording);
  }
}
