/*
 * Gives typed access to three views of the layout fragment_save_video_list_driving_event (a
 * RecyclerView, an ImageView and a LinearLayout), and offers static factories that either inflate
 * that layout or attach to a view tree that is already inflated. Each public overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its deprecated twin. Only the
 * twin calls into ViewDataBinding with this layout's id. Because the class is abstract, every
 * instance these factories return is a concrete subclass.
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

public abstract class FragmentSaveVideoListDrivingEventBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView blackboxVideoRv;

  @NonNull
  public final ImageView noVideoIv;

  @NonNull
  public final LinearLayout noVideoLl;

  /**
   * Stores each view once in a final field. _localFieldCount goes unchanged to ViewDataBinding,
   * which uses it to size its tracking of observed fields.
   */
  protected FragmentSaveVideoListDrivingEventBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView blackboxVideoRv, ImageView noVideoIv,
      LinearLayout noVideoLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackboxVideoRv = blackboxVideoRv;
    this.noVideoIv = noVideoIv;
    this.noVideoLl = noVideoLl;
  }

  @NonNull
  public static FragmentSaveVideoListDrivingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters for the inflated root, and the root is added to it
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveVideoListDrivingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSaveVideoListDrivingEventBinding>inflateInternal(inflater, R.layout.fragment_save_video_list_driving_event, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSaveVideoListDrivingEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveVideoListDrivingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached, with layout
    // parameters not resolved against any parent.
    return ViewDataBinding.<FragmentSaveVideoListDrivingEventBinding>inflateInternal(inflater, R.layout.fragment_save_video_list_driving_event, null, false, component);
  }

  public static FragmentSaveVideoListDrivingEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSaveVideoListDrivingEventBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout, because the generic result is
    // cast to this type.
    return (FragmentSaveVideoListDrivingEventBinding)bind(component, view, R.layout.fragment_save_video_list_driving_event);
  }
}
