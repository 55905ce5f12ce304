/*
 * Holds typed references to the views of one blackbox_video_list_item row and creates or binds
 * them. The inflate overloads build a row from R.layout.blackbox_video_list_item, and bind wraps a
 * row view that already exists. Both go through ViewDataBinding, which returns the layout-specific
 * subclass that fills these final fields. No included layouts or nested bindings appear among the
 * fields.
 */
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

import com.dinuscxj.progressbar.CircleProgressBar;
import com.vallevan.mdq.R;

/**
 * One instance per inflated row. The fields are final, so reusing a row view means keeping its
 * binding, not building a new one.
 */
public abstract class BlackboxVideoListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blackboxVideoListCl;

  @NonNull
  public final TextView camTotalTv;

  /**
   * Progress widget from the dinuscxj progressbar library, not the platform ProgressBar. Updates
   * must use its own API.
   */
  @NonNull
  public final CircleProgressBar circleProgressBar;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView downloadCircleIv;

  @NonNull
  public final ImageView downloadIv;

  /**
   * Container that groups the download-related views, distinct from the row's root, which
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageViewPlay;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final View view;

  @NonNull
  public final View view11;

  /**
   * Subclasses must pass views in this exact parameter order. Several ImageView and View
   * parameters share a type, so a swap compiles and misbinds.
   */
  protected BlackboxVideoListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blackboxVideoListCl, TextView camTotalTv,
      CircleProgressBar circleProgressBar, TextView dateTv, ImageView downloadCircleIv,
      ImageView downloadIv, ConstraintLayout downloadLayout, ImageView imageView14,
      ImageView imageViewPlay, ImageView playIv, View view, View view11) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackboxVideoListCl = blackboxVideoListCl;
    this.camTotalTv = camTotalTv;
    this.circleProgressBar = circleProgressBar;
    this.dateTv = dateTv;
    this.downloadCircleIv = downloadCircleIv;
    this.downloadIv = downloadIv;
    this.downloadLayout = downloadLayout;
    this.imageView14 = imageView14;
    this.imageViewPlay = imageViewPlay;
    this.playIv = playIv;
    this.view = view;
    this.view11 = view11;
  }

  @NonNull
  public static BlackboxVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BlackboxVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // For list rows the parent is normally given with attachToRoot false, so the row gets the
    // parent's layout parameters while the list adds it.
    return ViewDataBinding.<BlackboxVideoListItemBinding>inflateInternal(inflater, R.layout.blackbox_video_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static BlackboxVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BlackboxVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the row has no container layout parameters until it is attached.
    return ViewDataBinding.<BlackboxVideoListItemBinding>inflateInternal(inflater, R.layout.blackbox_video_list_item, null, false, component);
  }

  public static BlackboxVideoListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BlackboxVideoListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from blackbox_video_list_item. The base class checks the
    // layout id before this cast.
    return (BlackboxVideoListItemBinding)bind(component, view, R.layout.blackbox_video_list_item);
  }
}
