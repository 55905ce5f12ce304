package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;

/**
 * Binding for footer_layout exposing its connection row views; it declares no variables.
 */
public abstract class FooterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView footerCircle;

  @NonNull
  public final ConstraintLayout footerConnectionCl;

  @NonNull
  public final TextView footerConnectionText;

  @NonNull
  public final View view4;

  protected FooterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView footerCircle, ConstraintLayout footerConnectionCl, TextView footerConnectionText,
      View view4) {
    // Views are stored as passed; the subclass supplies them in this parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.footerCircle = footerCircle;
    this.footerConnectionCl = footerConnectionCl;
    this.footerConnectionText = footerConnectionText;
    this.view4 = view4;
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method using DataBindingComponent for production code
   *
   * @Deprecated
   */
  @NonNull
  @Deprecated
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FooterLayoutBinding>inflateInternal(inflater, R.layout.footer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method using DataBindingComponent for production code
   *
   * @Deprecated
   */
  @NonNull
  @Deprecated
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view detached, so the caller must attach
    // it.
    return ViewDataBinding.<FooterLayoutBinding>inflateInternal(inflater, R.layout.footer_layout, null, false, component);
  }

  public static FooterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other bind method using DataBindingComponent for production code
   *
   * @Deprecated
   */
  @Deprecated
  public static FooterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from footer_layout; the cast assumes the binding found is of this type.
    return (FooterLayoutBinding)bind(component, view, R.layout.footer_layout);
  }
}
