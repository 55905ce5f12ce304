/*
 * Holds final references to three views of fragment_save_video_list_parking (a RecyclerView, an
 * ImageView and a LinearLayout), along with static factories that inflate that layout or bind to
 * an existing view tree built from it. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Only the
 * deprecated overloads call ViewDataBinding with R.layout.fragment_save_video_list_parking. Being
 * abstract, the class is only ever handed out as a concrete subclass instance.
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

public abstract class FragmentSaveVideoListParkingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView blackboxVideoRv;

  @NonNull
  public final ImageView noVideoIv;

  @NonNull
  public final LinearLayout noVideoLl;

  /**
   * Assigns the three views exactly once. The field count is passed through to ViewDataBinding for
   * its per-field bookkeeping.
   */
  protected FragmentSaveVideoListParkingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView blackboxVideoRv, ImageView noVideoIv,
      LinearLayout noVideoLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackboxVideoRv = blackboxVideoRv;
    this.noVideoIv = noVideoIv;
    this.noVideoLl = noVideoLl;
  }

  @NonNull
  public static FragmentSaveVideoListParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is non-null its layout parameters apply to the inflated root, and the root is
    // attached to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveVideoListParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSaveVideoListParkingBinding>inflateInternal(inflater, R.layout.fragment_save_video_list_parking, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSaveVideoListParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveVideoListParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root comes back detached and without parent-resolved
    // layout parameters.
    return ViewDataBinding.<FragmentSaveVideoListParkingBinding>inflateInternal(inflater, R.layout.fragment_save_video_list_parking, null, false, component);
  }

  public static FragmentSaveVideoListParkingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSaveVideoListParkingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type means the view should be the root of a tree inflated from this layout.
    return (FragmentSaveVideoListParkingBinding)bind(component, view, R.layout.fragment_save_video_list_parking);
  }
}
