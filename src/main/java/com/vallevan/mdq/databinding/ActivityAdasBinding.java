/*
 * Typed handle to the views of the activity_adas layout: each view with an id becomes a final
 * public field, and the included footer appears as its own FooterLayoutBinding. The static
 * factories either inflate the layout anew or wrap a view that is already inflated, and every
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_adas. The
 * protected constructor only stores views that ActivityAdasBindingImpl has already looked up, so
 * the fields are set once and never change.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityAdasBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton arrowBtn;

  /**
   * This is a nested binding rather than a view, so it carries its own pending-binding and
   * lifecycle-owner state, which the Impl forwards to.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  @NonNull
  public final AutoCompleteTextView frontCrashWarningAt;

  @NonNull
  public final TextInputLayout frontCrashWarningTi;

  @NonNull
  public final AutoCompleteTextView lineOutAt;

  @NonNull
  public final TextInputLayout lineOutTi;

  @NonNull
  public final AutoCompleteTextView safetyHelperAt;

  @NonNull
  public final TextInputLayout safetyHelperTi;

  @NonNull
  public final ConstraintLayout settingTitleCl;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final View topBarLine;

  @NonNull
  public final View view1;

  /**
   * _localFieldCount tells the base class how many observed local fields exist;
   * ActivityAdasBindingImpl passes 1, for the footer.
   */
  protected ActivityAdasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton arrowBtn, FooterLayoutBinding footer, AutoCompleteTextView frontCrashWarningAt,
      TextInputLayout frontCrashWarningTi, AutoCompleteTextView lineOutAt, TextInputLayout lineOutTi,
      AutoCompleteTextView safetyHelperAt, TextInputLayout safetyHelperTi,
      ConstraintLayout settingTitleCl, TextView textView6, TextView textView7, TextView textView8,
      View topBarLine, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.footer = footer;
    this.frontCrashWarningAt = frontCrashWarningAt;
    this.frontCrashWarningTi = frontCrashWarningTi;
    this.lineOutAt = lineOutAt;
    this.lineOutTi = lineOutTi;
    this.safetyHelperAt = safetyHelperAt;
    this.safetyHelperTi = safetyHelperTi;
    this.settingTitleCl = settingTitleCl;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.topBarLine = topBarLine;
    this.view1 = view1;
  }

  @NonNull
  public static ActivityAdasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAdasBinding)ViewDataBinding.<ActivityAdasBinding>inflateInternal(inflater, R.layout.activity_adas, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the new view comes back detached for the
    // caller to place.
    return (ActivityAdasBinding)ViewDataBinding.<ActivityAdasBinding>inflateInternal(inflater, R.layout.activity_adas, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_adas instead of inflating a new one.
   */
  public static ActivityAdasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdasBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAdasBinding)bind(component, view, R.layout.activity_adas);
  }
}
