/*
 * Holds typed references to the views of the activity_system layout and creates or attaches them.
 * The static inflate overloads build the view tree from R.layout.activity_system, and bind
 * attaches to a tree that already exists. Both paths go through ViewDataBinding, which returns the
 * layout-specific subclass that fills these final fields. Callers reach the views through the
 * public fields and never look them up by id. The included footer is exposed as its own
 * FooterLayoutBinding, not as a plain view.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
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
 * Each field is final and set once in the constructor, so a binding instance always points at the
 * one view tree it was built from. Re-inflating yields a new binding, never an update of this one.
 */
public abstract class ActivitySystemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton arrowBtn;

  @NonNull
  public final TextView daylightSavingTv;

  /**
   * Nested binding for the included footer layout rather than a View. Its pending bindings and
   * lifecycle owner are forwarded to it by the concrete subclass.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  @NonNull
  public final AutoCompleteTextView languageSettingAv;

  @NonNull
  public final TextInputLayout languageSettingTi;

  @NonNull
  public final TextView languageTv;

  @NonNull
  public final AutoCompleteTextView lcdSettingAv;

  @NonNull
  public final TextInputLayout lcdSettingTi;

  @NonNull
  public final TextView modelText;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ConstraintLayout rootCl;

  /**
   * Toggle widget from the kyleduo switchbutton library. Code that casts it to a platform Switch
   * or CompoundButton type would fail.
   */
  @NonNull
  public final SwitchButton sbUseListener;

  @NonNull
  public final AutoCompleteTextView speedUnitAv;

  @NonNull
  public final TextInputLayout speedUnitTi;

  @NonNull
  public final ConstraintLayout systemTitleCl;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewWifi;

  @NonNull
  public final TextView textViewWifiPwGuide;

  @NonNull
  public final View topBarLine;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final ConstraintLayout versionTextCl;

  @NonNull
  public final View view10;

  @NonNull
  public final EditText wifiEt;

  /**
   * Only subclasses call this, passing views in the exact order of these parameters. Swapping two
   * arguments of the same type, such as two TextViews, compiles but wires the wrong view to the
   * field.
   */
  protected ActivitySystemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton arrowBtn, TextView daylightSavingTv, FooterLayoutBinding footer,
      AutoCompleteTextView languageSettingAv, TextInputLayout languageSettingTi,
      TextView languageTv, AutoCompleteTextView lcdSettingAv, TextInputLayout lcdSettingTi,
      TextView modelText, EditText passwordEt, ConstraintLayout rootCl, SwitchButton sbUseListener,
      AutoCompleteTextView speedUnitAv, TextInputLayout speedUnitTi,
      ConstraintLayout systemTitleCl, TextView textView10, TextView textView11,
      TextView textView12, TextView textView13, TextView textView9, TextView textViewWifi,
      TextView textViewWifiPwGuide, View topBarLine, TextView versionText,
      ConstraintLayout versionTextCl, View view10, EditText wifiEt) {
    // _localFieldCount tells the base class how many observable slots to track. The subclass
    // passes 1, for the footer binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.daylightSavingTv = daylightSavingTv;
    this.footer = footer;
    this.languageSettingAv = languageSettingAv;
    this.languageSettingTi = languageSettingTi;
    this.languageTv = languageTv;
    this.lcdSettingAv = lcdSettingAv;
    this.lcdSettingTi = lcdSettingTi;
    this.modelText = modelText;
    this.passwordEt = passwordEt;
    this.rootCl = rootCl;
    this.sbUseListener = sbUseListener;
    this.speedUnitAv = speedUnitAv;
    this.speedUnitTi = speedUnitTi;
    this.systemTitleCl = systemTitleCl;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView9 = textView9;
    this.textViewWifi = textViewWifi;
    this.textViewWifiPwGuide = textViewWifiPwGuide;
    this.topBarLine = topBarLine;
    this.versionText = versionText;
    this.versionTextCl = versionTextCl;
    this.view10 = view10;
    this.wifiEt = wifiEt;
  }

  @NonNull
  public static ActivitySystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers that never installed a DataBindingComponent
    // get the same result as passing null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<ActivitySystemBinding>inflateInternal(inflater, R.layout.activity_system, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the inflated root has no layout parameters from a
    // container until the caller adds it somewhere.
    return ViewDataBinding.<ActivitySystemBinding>inflateInternal(inflater, R.layout.activity_system, null, false, component);
  }

  public static ActivitySystemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySystemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_system. A view from another
    // layout makes the base class reject it before the cast.
    return (ActivitySystemBinding)bind(component, view, R.layout.activity_system);
  }
}
