package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;

/**
 * Binding for dialog_share_or_delete exposing its two buttons; it declares no variables.
 */
public abstract class DialogShareOrDeleteBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonDelete;

  @NonNull
  public final TextView buttonExport;

  protected DialogShareOrDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonDelete, TextView buttonExport) {
    // The local field count comes from the subclass; both views are stored exactly as passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDelete = buttonDelete;
    this.buttonExport = buttonExport;
  }

  @NonNull
  public static DialogShareOrDeleteBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DialogShareOrDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<DialogShareOrDeleteBinding>inflateInternal(inflater, R.layout.dialog_share_or_delete, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareOrDeleteBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogShareOrDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view detached and without parent layout
    // params.
    return ViewDataBinding.<DialogShareOrDeleteBinding>inflateInternal(inflater, R.layout.dialog_share_or_delete, null, false, component);
  }

  public static DialogShareOrDeleteBinding bind(@NonNull View view) {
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
  public static DialogShareOrDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_share_or_delete; the cast assumes the binding found is of
    // this type.
    return (DialogShareOrDeleteBinding)bind(component, view, R.layout.dialog_share_or_delete);
  }
}
