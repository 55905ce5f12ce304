/*
 * Abstract binding type for the memory settings layout: three public final fields and static
 * factories. The generated subclass fills each field once through the protected constructor. The
 * inflate overloads add DataBindingUtil's default component and end in inflateInternal with
 * R.layout.activity_memory. The bind overloads wrap a view that is already inflated and cast the
 * result to this type.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;

/**
 * Views of R.layout.activity_memory: back arrow, the read-only partition field and the footer.
 */
public abstract class ActivityMemoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton arrowBtn;

  /**
   * The footer is a nested binding from an include, not a view.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  @NonNull
  public final EditText partitionSettingEt;

  /**
   * The subclass passes 1 as _localFieldCount, for the footer it observes.
   */
  protected ActivityMemoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton arrowBtn, FooterLayoutBinding footer, EditText partitionSettingEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.footer = footer;
    this.partitionSettingEt = partitionSettingEt;
  }

  @NonNull
  public static ActivityMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to the given parent.
    return ViewDataBinding.<ActivityMemoryBinding>inflateInternal(inflater, R.layout.activity_memory, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Built without a parent, so the caller places the returned root.
    return ViewDataBinding.<ActivityMemoryBinding>inflateInternal(inflater, R.layout.activity_memory, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_memory layout.
   */
  public static ActivityMemoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this binding type for R.layout.activity_memory.
    return (ActivityMemoryBinding)bind(component, view, R.layout.activity_memory);
  }
}
