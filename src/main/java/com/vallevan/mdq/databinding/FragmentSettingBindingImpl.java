/*
 * Builds the concrete binding for fragment_setting. It finds the contents of all 46 binding slots
 * of the inflated tree in one pass, hands them to FragmentSettingBinding's fields, and keeps the
 * included footer binding in step with itself. Construction runs mapBindings over the root with
 * two static tables, then passes the resulting array positionally to the superclass. sIncludes
 * describes the footer include and sViewsWithIds gives the slot for each id. The layout has no
 * expressions of its own, so the dirty flags record only footer changes and full invalidation, and
 * executeBindings just runs the footer's bindings.
 */
package com.vallevan.mdq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevan.mdq.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding {
  /**
   * Built once in the static block and shared by every instance. It lists the layouts included by
   * this one.
   */
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slots 0 and 1 are absent
   * because the root occupies slot 0 and the footer include occupies slot 1.
   */
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Sized to 46, the same slot count passed to mapBindings.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(46);
    // Declares that the root, at slot 0, includes footer_layout and that its binding goes into
    // slot 1. The private constructor casts slot 1 to FooterLayoutBinding.
    sIncludes.setIncludes(0, 
    new String[] {"footer_layout"},
    new int[] {1},
    new int[] {com.vallevan.mdq.R.layout.footer_layout});
    sViewsWithIds = new android.util.SparseIntArray();
    // The slot numbers are the array indices that the private constructor reads. For example,
    // adas_arrow_btn is put at 39, and bindings[39] is the first view argument, which becomes
    // adasArrowBtn.
    sViewsWithIds.put(R.id.setting_title_cl, 2);
    sViewsWithIds.put(R.id.arrow_btn, 3);
    sViewsWithIds.put(R.id.top_bar_line, 4);
    sViewsWithIds.put(R.id.linearLayout, 5);
    sViewsWithIds.put(R.id.recording_cl, 6);
    sViewsWithIds.put(R.id.imageView3, 7);
    sViewsWithIds.put(R.id.recording_tv, 8);
    sViewsWithIds.put(R.id.recording_arrow_btn, 9);
    sViewsWithIds.put(R.id.view2, 10);
    sViewsWithIds.put(R.id.sensitivity_cl, 11);
    sViewsWithIds.put(R.id.imageView4, 12);
    sViewsWithIds.put(R.id.sensitivity_tv, 13);
    sViewsWithIds.put(R.id.sensitivity_arrow_btn, 14);
    sViewsWithIds.put(R.id.view3, 15);
    sViewsWithIds.put(R.id.sound_cl, 16);
    sViewsWithIds.put(R.id.imageView5, 17);
    sViewsWithIds.put(R.id.sound_tv, 18);
    sViewsWithIds.put(R.id.sound_arrow_btn, 19);
    sViewsWithIds.put(R.id.view5, 20);
    sViewsWithIds.put(R.id.time_cl, 21);
    sViewsWithIds.put(R.id.imageView6, 22);
    sViewsWithIds.put(R.id.time_tv, 23);
    sViewsWithIds.put(R.id.time_arrow_btn, 24);
    sViewsWithIds.put(R.id.view6, 25);
    sViewsWithIds.put(R.id.memory_cl, 26);
    sViewsWithIds.put(R.id.imageView7, 27);
    sViewsWithIds.put(R.id.memory_tv, 28);
    sViewsWithIds.put(R.id.memory_arrow_btn, 29);
    sViewsWithIds.put(R.id.view7, 30);
    sViewsWithIds.put(R.id.system_cl, 31);
    sViewsWithIds.put(R.id.imageView8, 32);
    sViewsWithIds.put(R.id.system_tv, 33);
    sViewsWithIds.put(R.id.system_arrow_btn, 34);
    sViewsWithIds.put(R.id.view10, 35);
    sViewsWithIds.put(R.id.adas_cl, 36);
    sViewsWithIds.put(R.id.adas_iv, 37);
    sViewsWithIds.put(R.id.adas_tv, 38);
    sViewsWithIds.put(R.id.adas_arrow_btn, 39);
    sViewsWithIds.put(R.id.view11, 40);
    sViewsWithIds.put(R.id.app_setting_ll, 41);
    sViewsWithIds.put(R.id.version_cl, 42);
    sViewsWithIds.put(R.id.textView5, 43);
    sViewsWithIds.put(R.id.version_tv, 44);
    sViewsWithIds.put(R.id.view9, 45);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and returns a 46-element array holding each found view or
    // included binding at its slot. The private constructor consumes that array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
  }
  private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 1 covers the footer binding, the only observed field, under local field id 0 as
    // onFieldChange expects.
    super(bindingComponent, root, 1
      , (android.widget.ImageButton) bindings[39]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
      , (android.widget.ImageView) bindings[37]
      , (android.widget.TextView) bindings[38]
      , (android.widget.LinearLayout) bindings[41]
      , (android.widget.ImageButton) bindings[3]
      , (com.vallevan.mdq.databinding.FooterLayoutBinding) bindings[1]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[12]
      , (android.widget.ImageView) bindings[17]
      , (android.widget.ImageView) bindings[22]
      , (android.widget.ImageView) bindings[27]
      , (android.widget.ImageView) bindings[32]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.ImageButton) bindings[29]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
      , (android.widget.TextView) bindings[28]
      , (android.widget.ImageButton) bindings[9]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
      , (android.widget.TextView) bindings[8]
      , (android.widget.ImageButton) bindings[14]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
      , (android.widget.TextView) bindings[13]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (android.widget.ImageButton) bindings[19]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
      , (android.widget.TextView) bindings[18]
      , (android.widget.ImageButton) bindings[34]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
      , (android.widget.TextView) bindings[33]
      , (android.widget.TextView) bindings[43]
      , (android.widget.ImageButton) bindings[24]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
      , (android.widget.TextView) bindings[23]
      , (android.view.View) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
      , (android.widget.TextView) bindings[44]
      , (android.view.View) bindings[35]
      , (android.view.View) bindings[40]
      , (android.view.View) bindings[10]
      , (android.view.View) bindings[15]
      , (android.view.View) bindings[20]
      , (android.view.View) bindings[25]
      , (android.view.View) bindings[30]
      , (android.view.View) bindings[45]
      );
    // Makes this binding the footer's container, so changes in the footer are reported back here.
    setContainedBinding(this.footer);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to recognize the root. setRootTag then stores this
    // binding on the root view so it can later be looked up from that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial mDirtyFlags with 0x2 and requests the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the bit above the footer's 0x1 and marks a full invalidation. Any nonzero value
        // keeps hasPendingBindings true until executeBindings clears it.
        mDirtyFlags = 0x2L;
    }
    // The footer is invalidated as well, because its bindings are tracked by its own flags, not
    // these.
    footer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the footer counts as pending here, even when this binding's own flags are
    // zero.
    if (footer.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the footer the same owner, so both bindings follow one lifecycle.
    footer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the footer, the only one declared by the count of 1. Any other id returns
    // false and marks nothing dirty.
    switch (localFieldId) {
      case 0 :
        return onChangeFooter((com.vallevan.mdq.databinding.FooterLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFooter(com.vallevan.mdq.databinding.FooterLayoutBinding Footer, int fieldId) {
    // Only fieldId 0 sets the footer bit 0x1 and reports a change; other field ids return false.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the work runs, so a change arriving during executeBindingsOn sets
      // a fresh bit instead of being lost.
      mDirtyFlags = 0;
    }
    // No expressions exist in this layout, so the only work is running the footer's pending
    // bindings.
    executeBindingsOn(footer);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is stored: any id and value are accepted without effect, and true is returned.
    return true;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): footer
    flag mapping end*/
}
