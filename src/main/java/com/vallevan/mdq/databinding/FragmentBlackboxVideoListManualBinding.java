package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.mdq.R;

/**
 * Binding for fragment_blackbox_video_list_manual; it has the same three fields as the other
 * blackbox list bindings, and only the layout resource differs.
 */
public abstract class FragmentBlackboxVideoListManualBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView blackboxVideoRv;

  @NonNull
  public final ImageView noVideoIv;

  @NonNull
  public final LinearLayout noVideoLl;

  protected FragmentBlackboxVideoListManualBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView blackboxVideoRv, ImageView noVideoIv,
      LinearLayout noVideoLl) {
    // Views are stored as passed; the subclass supplies them in this parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.blackboxVideoRv = blackboxVideoRv;
    this.noVideoIv = noVideoIv;
    this.noVideoLl = noVideoLl;
  }

  @NonNull
  public static FragmentBlackboxVideoListManualBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentBlackboxVideoListManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentBlackboxVideoListManualBinding>inflateInternal(inflater, R.layout.fragment_blackbox_video_list_manual, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBlackboxVideoListManualBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentBlackboxVideoListManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view detached, so the caller must attach
    // it.
    return ViewDataBinding.<FragmentBlackboxVideoListManualBinding>inflateInternal(inflater, R.layout.fragment_blackbox_video_list_manual, null, false, component);
  }

  public static FragmentBlackboxVideoListManualBinding bind(@NonNull View view) {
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
  public static FragmentBlackboxVideoListManualBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_blackbox_video_list_manual; the cast assumes the binding
    // found is of this type.
    return (FragmentBlackboxVideoListManualBinding)bind(component, view, R.layout.fragment_blackbox_video_list_manual);
  }
}
