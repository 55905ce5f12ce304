/*
 * Generated binding for the landscape live-video layout, with no variables or includes.
 * mapBindings fills 19 slots: slots 0 and 1 are found by their binding tags, and slots 2 to 18
 * come from the id table. The private constructor passes the slots in the superclass's fixed
 * argument order, with null where this layout has no view. It then clears the lookup tags, stores
 * the binding on the root and requests a first pass. One dirty flag records whether that pass is
 * still due.
 */
package com.vallevan.mdq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevan.mdq.R;

/**
 * Landscape variant. Unlike the default variant it has llTop and ssid but no zoomFrameLayout. Its
 * tag-located FrameLayout in slot 1 is kept privately as mboundView1.
 */
public class ActivityLiveVideoBindingLandImpl extends ActivityLiveVideoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps an id to a slot index. Slots 0 and 1 are absent here because mapBindings fills them
        // from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_surface_frame, 2);
        sViewsWithIds.put(R.id.live_video_title_cl, 3);
        sViewsWithIds.put(R.id.arrow_btn, 4);
        sViewsWithIds.put(R.id.ll_bottom, 5);
        sViewsWithIds.put(R.id.zoom_in_ib, 6);
        sViewsWithIds.put(R.id.zoom_out_ib, 7);
        sViewsWithIds.put(R.id.reverse_up_down_button, 8);
        sViewsWithIds.put(R.id.reverse_left_right_button, 9);
        sViewsWithIds.put(R.id.rotation_button, 10);
        sViewsWithIds.put(R.id.full_screen_button, 11);
        sViewsWithIds.put(R.id.live_video_ti, 12);
        sViewsWithIds.put(R.id.live_video_ac, 13);
        sViewsWithIds.put(R.id.live_video_fl, 14);
        sViewsWithIds.put(R.id.ll_top, 15);
        sViewsWithIds.put(R.id.ssid, 16);
        sViewsWithIds.put(R.id.loading_blackbox_video, 17);
        sViewsWithIds.put(R.id.loading_percent, 18);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityLiveVideoBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one past the highest slot, 18, which is loading_percent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityLiveVideoBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor, not slot order. For example, bindings[4]
        // (arrow_btn) comes first and bindings[0], the root ConstraintLayout, comes fourth; the
        // null stands for the view this variant lacks.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[2]
            , null
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            );
        // Drops the lookup tag this view still carries after mapping.
        this.liveVideoClFrame.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later lookup on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view gets a value here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
