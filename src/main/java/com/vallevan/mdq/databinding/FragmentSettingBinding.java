/*
 * Exposes typed references to 45 members of the fragment_setting layout: row containers, icons,
 * labels, arrow buttons, plain Views and a FooterLayoutBinding. The FooterLayoutBinding belongs to
 * an included layout rather than being a view. The constructor only copies each argument into its
 * final field. The static factories inflate or bind through ViewDataBinding using
 * R.layout.fragment_setting. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, and because the
 * class is abstract, instances come from FragmentSettingBindingImpl.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * These four views make up one row. FragmentSettingBindingImpl fills the arrow button,
   * container, icon and label from binding slots 39, 36, 37 and 38.
   */
  @NonNull
  public final ImageButton adasArrowBtn;

  @NonNull
  public final ConstraintLayout adasCl;

  @NonNull
  public final ImageView adasIv;

  @NonNull
  public final TextView adasTv;

  /**
   * Filled from slot 41, right after the last row's plain View at slot 40.
   */
  @NonNull
  public final LinearLayout appSettingLl;

  /**
   * Filled from slot 3, right after the title container at slot 2.
   */
  @NonNull
  public final ImageButton arrowBtn;

  /**
   * This is the child binding of the included footer_layout, not a View. The Impl registers it as
   * contained and forwards invalidation, lifecycle owner and pending-binding checks to it.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  /**
   * Row icons are filled in slot order: imageView3 from slot 7, then imageView4 to imageView8 from
   * slots 12, 17, 22, 27 and 32.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  /**
   * Filled from slot 5; the first row container follows at slot 6.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This row's arrow button, container and label come from slots 29, 26 and 28. Every row uses
   * five consecutive slots in the order container, icon, label, arrow button, plain View.
   */
  @NonNull
  public final ImageButton memoryArrowBtn;

  @NonNull
  public final ConstraintLayout memoryCl;

  @NonNull
  public final TextView memoryTv;

  /**
   * These views come from slots 9, 6 and 8; the row's icon, imageView3, sits at slot 7 between
   * container and label.
   */
  @NonNull
  public final ImageButton recordingArrowBtn;

  @NonNull
  public final ConstraintLayout recordingCl;

  @NonNull
  public final TextView recordingTv;

  @NonNull
  public final ImageButton sensitivityArrowBtn;

  @NonNull
  public final ConstraintLayout sensitivityCl;

  @NonNull
  public final TextView sensitivityTv;

  /**
   * Filled from slot 2, the first slot after the footer include.
   */
  @NonNull
  public final ConstraintLayout settingTitleCl;

  @NonNull
  public final ImageButton soundArrowBtn;

  @NonNull
  public final ConstraintLayout soundCl;

  @NonNull
  public final TextView soundTv;

  @NonNull
  public final ImageButton systemArrowBtn;

  @NonNull
  public final ConstraintLayout systemCl;

  @NonNull
  public final TextView systemTv;

  /**
   * Filled from slot 43, between versionCl at 42 and versionTv at 44.
   */
  @NonNull
  public final TextView textView5;

  @NonNull
  public final ImageButton timeArrowBtn;

  @NonNull
  public final ConstraintLayout timeCl;

  @NonNull
  public final TextView timeTv;

  /**
   * A plain View filled from slot 4, after the title container and arrowBtn.
   */
  @NonNull
  public final View topBarLine;

  @NonNull
  public final ConstraintLayout versionCl;

  @NonNull
  public final TextView versionTv;

  /**
   * The plain Views view2, view3, view5, view6, view7, view10 and view11 come from slots 10, 15,
   * 20, 25, 30, 35 and 40, each right after a row's arrow button. view9 is last, at slot 45.
   */
  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view9;

  /**
   * Parameters follow the field names in plain string order, which is why view10 and view11 come
   * before view2. FragmentSettingBindingImpl passes its slots positionally in this same order.
   * Adding, removing or reordering a parameter means changing that call to match; otherwise views
   * of the same type land silently in the wrong field.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton adasArrowBtn, ConstraintLayout adasCl, ImageView adasIv, TextView adasTv,
      LinearLayout appSettingLl, ImageButton arrowBtn, FooterLayoutBinding footer,
      ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6,
      ImageView imageView7, ImageView imageView8, LinearLayout linearLayout,
      ImageButton memoryArrowBtn, ConstraintLayout memoryCl, TextView memoryTv,
      ImageButton recordingArrowBtn, ConstraintLayout recordingCl, TextView recordingTv,
      ImageButton sensitivityArrowBtn, ConstraintLayout sensitivityCl, TextView sensitivityTv,
      ConstraintLayout settingTitleCl, ImageButton soundArrowBtn, ConstraintLayout soundCl,
      TextView soundTv, ImageButton systemArrowBtn, ConstraintLayout systemCl, TextView systemTv,
      TextView textView5, ImageButton timeArrowBtn, ConstraintLayout timeCl, TextView timeTv,
      View topBarLine, ConstraintLayout versionCl, TextView versionTv, View view10, View view11,
      View view2, View view3, View view5, View view6, View view7, View view9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adasArrowBtn = adasArrowBtn;
    this.adasCl = adasCl;
    this.adasIv = adasIv;
    this.adasTv = adasTv;
    this.appSettingLl = appSettingLl;
    this.arrowBtn = arrowBtn;
    this.footer = footer;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.linearLayout = linearLayout;
    this.memoryArrowBtn = memoryArrowBtn;
    this.memoryCl = memoryCl;
    this.memoryTv = memoryTv;
    this.recordingArrowBtn = recordingArrowBtn;
    this.recordingCl = recordingCl;
    this.recordingTv = recordingTv;
    this.sensitivityArrowBtn = sensitivityArrowBtn;
    this.sensitivityCl = sensitivityCl;
    this.sensitivityTv = sensitivityTv;
    this.settingTitleCl = settingTitleCl;
    this.soundArrowBtn = soundArrowBtn;
    this.soundCl = soundCl;
    this.soundTv = soundTv;
    this.systemArrowBtn = systemArrowBtn;
    this.systemCl = systemCl;
    this.systemTv = systemTv;
    this.textView5 = textView5;
    this.timeArrowBtn = timeArrowBtn;
    this.timeCl = timeCl;
    this.timeTv = timeTv;
    this.topBarLine = topBarLine;
    this.versionCl = versionCl;
    this.versionTv = versionTv;
    this.view10 = view10;
    this.view11 = view11;
    this.view2 = view2;
    this.view3 = view3;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view9 = view9;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout parameters, and the inflated tree is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is returned detached.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view must be the root of a tree inflated from fragment_setting.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
