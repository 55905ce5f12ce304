/*
 * Exposes three views of fragment_save_video_list_parking_event (a RecyclerView, an ImageView and
 * a LinearLayout) as final fields, and supplies static factories that inflate the layout or bind a
 * view tree already built from it. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on to the deprecated overload with the same other
 * parameters. That deprecated overload alone calls ViewDataBinding with this layout's id. Because
 * the type is abstract, returned instances are always concrete subclasses.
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

public abstract class FragmentSaveVideoListParkingEventBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView blackboxVideoRv;

  @NonNull
  public final ImageView noVideoIv;

  @NonNull
  public final LinearLayout noVideoLl;

  /**
   * Fills the three final fields once. _localFieldCount is forwarded as is to ViewDataBinding.
   */
  protected FragmentSaveVideoListParkingEventBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView blackboxVideoRv, ImageView noVideoIv,
      LinearLayout noVideoLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackboxVideoRv = blackboxVideoRv;
    this.noVideoIv = noVideoIv;
    this.noVideoLl = noVideoLl;
  }

  @NonNull
  public static FragmentSaveVideoListParkingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent, when given, shapes the root's layout parameters, and attachToRoot controls
    // whether the root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveVideoListParkingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSaveVideoListParkingEventBinding>inflateInternal(inflater, R.layout.fragment_save_video_list_parking_event, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSaveVideoListParkingEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveVideoListParkingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that is not attached to any view.
    return ViewDataBinding.<FragmentSaveVideoListParkingEventBinding>inflateInternal(inflater, R.layout.fragment_save_video_list_parking_event, null, false, component);
  }

  public static FragmentSaveVideoListParkingEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSaveVideoListParkingEventBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to be the root of a tree inflated from this layout, since the result is cast to
    // this class.
    return (FragmentSaveVideoListParkingEventBinding)bind(component, view, R.layout.fragment_save_video_list_parking_event);
  }
}
