/*
 * Gives typed access to activity_setting, whose one child with an id is a FragmentContainerView,
 * and static methods to inflate or bind that layout. Inflate and bind without a component use
 * DataBindingUtil's default component and go through ViewDataBinding with
 * R.layout.activity_setting. No footer or other child binding is held, and the subclass passes 0
 * observed fields.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.vallevan.mdq.R;

/**
 * Binding for activity_setting, which only holds the container of SettingFragment.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * Container with id setting_fragment, in slot 1 of the subclass's map.
   */
  @NonNull
  public final FragmentContainerView settingFragment;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView settingFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingFragment = settingFragment;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot adds the new root to root only when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root gets no layout params from a parent.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_setting layout.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the base bind result for this layout id, cast to this type.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
