/*
 * Holds typed references to the views of the activity_time layout and creates or binds them. The
 * inflate overloads build the tree from R.layout.activity_time, and bind attaches to an existing
 * tree. Both route through ViewDataBinding, which supplies the subclass that fills the final
 * fields. The included footer appears as a nested FooterLayoutBinding.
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
import com.kyleduo.switchbutton.SwitchButton;

/**
 * The fields are assigned once in the constructor and stay tied to one inflated tree for the life
 * of the binding.
 */
public abstract class ActivityTimeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton arrowBtn;

  @NonNull
  public final TextView daylightSavingTv;

  /**
   * Nested binding of the included footer rather than a View. The subclass forwards invalidation
   * and the lifecycle owner to it.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  /**
   * Both switches are SwitchButton from the kyleduo library, not platform switches. Listener code
   * must use that widget's API.
   */
  @NonNull
  public final SwitchButton sbDaylightSaving;

  @NonNull
  public final SwitchButton sbManual;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView timeDatePicker;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ConstraintLayout timeTitleCl;

  @NonNull
  public final AutoCompleteTextView timezoneAv;

  @NonNull
  public final TextInputLayout timezoneTi;

  @NonNull
  public final View topBarLine;

  /**
   * The argument order must match the field list exactly. Several parameters share a type, so a
   * swap would compile and silently bind the wrong view.
   */
  protected ActivityTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton arrowBtn, TextView daylightSavingTv, FooterLayoutBinding footer,
      SwitchButton sbDaylightSaving, SwitchButton sbManual, TextView textView10,
      TextView textView9, TextView timeDatePicker, TextView timeText,
      ConstraintLayout timeTitleCl, AutoCompleteTextView timezoneAv,
      TextInputLayout timezoneTi, View topBarLine) {
    // _localFieldCount sets how many observable slots the base class tracks. The concrete subclass
    // passes 1, for the footer.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.daylightSavingTv = daylightSavingTv;
    this.footer = footer;
    this.sbDaylightSaving = sbDaylightSaving;
    this.sbManual = sbManual;
    this.textView10 = textView10;
    this.textView9 = textView9;
    this.timeDatePicker = timeDatePicker;
    this.timeText = timeText;
    this.timeTitleCl = timeTitleCl;
    this.timezoneAv = timezoneAv;
    this.timezoneTi = timezoneTi;
    this.topBarLine = topBarLine;
  }

  @NonNull
  public static ActivityTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent, which may be null when none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTimeBinding>inflateInternal(inflater, R.layout.activity_time, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the root gets no container layout parameters until the caller
    // adds it.
    return ViewDataBinding.<ActivityTimeBinding>inflateInternal(inflater, R.layout.activity_time, null, false, component);
  }

  public static ActivityTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from activity_time. The layout id is checked by the base
    // class before the cast here.
    return (ActivityTimeBinding)bind(component, view, R.layout.activity_time);
  }
}
