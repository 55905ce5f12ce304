/*
 * Abstract binding type for the home layout. It declares one public final field per exposed view,
 * plus static factories that create the concrete binding. The generated subclass passes each view
 * to the protected constructor once, so the fields never change afterwards. The inflate overloads
 * supply DataBindingUtil's default component and delegate to the deprecated versions, which
 * inflate R.layout.activity_main through inflateInternal; the bind overloads do the same for an
 * existing view.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;

/**
 * Views of R.layout.activity_main (home): the four entries, the notice button and dot, and the footer include.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blackboxVideoCl;

  @NonNull
  public final Button boardButton;

  @NonNull
  public final View boardCircle;

  /**
   * A nested binding for the included footer layout, not a plain view.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ConstraintLayout liveVideoCl;

  @NonNull
  public final TextView liveViewText;

  @NonNull
  public final ConstraintLayout saveVideoWatchingCl;

  @NonNull
  public final ConstraintLayout seeSettingsCl;

  @NonNull
  public final Button streamButton;

  @NonNull
  public final TextView videoViewText;

  /**
   * _localFieldCount is the number of observed slots the subclass tracks; the home subclass passes
   * 1, for the footer.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout blackboxVideoCl, Button boardButton, View boardCircle, FooterLayoutBinding footer, ImageView imageView14, ConstraintLayout liveVideoCl, TextView liveViewText, ConstraintLayout saveVideoWatchingCl, ConstraintLayout seeSettingsCl, Button streamButton, TextView videoViewText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackboxVideoCl = blackboxVideoCl;
    this.boardButton = boardButton;
    this.boardCircle = boardCircle;
    this.footer = footer;
    this.imageView14 = imageView14;
    this.liveVideoCl = liveVideoCl;
    this.liveViewText = liveViewText;
    this.saveVideoWatchingCl = saveVideoWatchingCl;
    this.seeSettingsCl = seeSettingsCl;
    this.streamButton = streamButton;
    this.videoViewText = videoViewText;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the layout take the parent's layout params
    // without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is not attached anywhere.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_main layout.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this binding type for R.layout.activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
