/*
 * Abstract binding type for loading_bar, with static factories that either inflate the layout or
 * wrap a view already inflated from it. Every path ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.loading_bar. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). LoadingBarBindingImpl extends this type and has no
 * variables.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;

/**
 * Binding for loading_bar, the progress row shown at the end of a list. It has no views with ids.
 */
public abstract class LoadingBarBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observed fields; LoadingBarBindingImpl passes 0.
   */
  protected LoadingBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LoadingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; when it is false, root still supplies the
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingBarBinding>inflateInternal(inflater, R.layout.loading_bar, root, attachToRoot, component);
  }

  @NonNull
  public static LoadingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row comes back detached and without parent layout params.
    return ViewDataBinding.<LoadingBarBinding>inflateInternal(inflater, R.layout.loading_bar, null, false, component);
  }

  /**
   * The view must be the root of an inflated loading_bar layout.
   */
  public static LoadingBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because bind returns the base ViewDataBinding type.
    return (LoadingBarBinding)bind(component, view, R.layout.loading_bar);
  }
}
