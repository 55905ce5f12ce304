/*
 * Wraps the guideImage, guideMessage and guideTitle views of fragment_guide_page_4 and offers the
 * static inflate and bind entry points. Overloads that omit the component fill in
 * DataBindingUtil.getDefaultComponent() and call the deprecated overloads, which pass
 * R.layout.fragment_guide_page_4 to ViewDataBinding.
 */
package com.vallevan.mdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;

public abstract class FragmentGuidePage4Binding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView guideImage;

  @NonNull
  public final TextView guideMessage;

  @NonNull
  public final TextView guideTitle;

  /**
   * Each field is final and assigned once here from the view the subclass resolved. Passing
   * guideTitle where guideMessage belongs would still compile, as both are TextView.
   */
  protected FragmentGuidePage4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView guideImage, TextView guideMessage, TextView guideTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideImage = guideImage;
    this.guideMessage = guideMessage;
    this.guideTitle = guideTitle;
  }

  /**
   * Requires a parent, which provides layout params; attachToRoot decides whether the inflated
   * root is added to it.
   */
  @NonNull
  public static FragmentGuidePage4Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuidePage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGuidePage4Binding>inflateInternal(inflater, R.layout.fragment_guide_page_4, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuidePage4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuidePage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGuidePage4Binding>inflateInternal(inflater, R.layout.fragment_guide_page_4, null, false, component);
  }

  /**
   * Looks up the binding for a view already inflated from fragment_guide_page_4 and casts it to
   * this type.
   */
  public static FragmentGuidePage4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuidePage4Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGuidePage4Binding)bind(component, view, R.layout.fragment_guide_page_4);
  }
}
