/*
 * Holds typed references to the RecyclerView, ImageView and LinearLayout of
 * fragment_save_video_list_driving and the static entry points that inflate or attach that layout.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads, which pass the layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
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

public abstract class FragmentSaveVideoListDrivingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView blackboxVideoRv;

  @NonNull
  public final ImageView noVideoIv;

  @NonNull
  public final LinearLayout noVideoLl;

  /**
   * The three views arrive in field order and are stored once in final fields. Their types differ,
   * so a misordered argument fails to compile.
   */
  protected FragmentSaveVideoListDrivingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView blackboxVideoRv, ImageView noVideoIv,
      LinearLayout noVideoLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackboxVideoRv = blackboxVideoRv;
    this.noVideoIv = noVideoIv;
    this.noVideoLl = noVideoLl;
  }

  /**
   * A non-null parent supplies layout params for the inflated root, and attachToRoot decides
   * whether the root is also added to it.
   */
  @NonNull
  public static FragmentSaveVideoListDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSaveVideoListDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSaveVideoListDrivingBinding>inflateInternal(inflater, R.layout.fragment_save_video_list_driving, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false for attachToRoot, so the root comes back detached.
   */
  @NonNull
  public static FragmentSaveVideoListDrivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSaveVideoListDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSaveVideoListDrivingBinding>inflateInternal(inflater, R.layout.fragment_save_video_list_driving, null, false, component);
  }

  /**
   * Meant for a view inflated from fragment_save_video_list_driving, since the overload it calls
   * casts the binding to this type.
   */
  public static FragmentSaveVideoListDrivingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSaveVideoListDrivingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSaveVideoListDrivingBinding)bind(component, view, R.layout.fragment_save_video_list_driving);
  }
}
