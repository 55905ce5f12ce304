/*
 * Fills ActivityLiveVideoBinding from a layout with 17 indexed views. mapBindings walks the
 * inflated tree, filling slots 2 to 16 from the id table in the static block and slots 0 and 1
 * from view tags. The private constructor casts each slot into its field, clears the two tags,
 * marks the root and requests a rebind. No variables or observables are bound, so the rebind cycle
 * only sets and clears a dirty flag.
 */
package com.vallevan.mdq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevan.mdq.R;

public class ActivityLiveVideoBindingImpl extends ActivityLiveVideoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot. For example, R.id.live_video_fl maps to 3, and bindings[3]
        // becomes liveVideoFl.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_surface_frame, 2);
        sViewsWithIds.put(R.id.live_video_fl, 3);
        sViewsWithIds.put(R.id.live_video_title_cl, 4);
        sViewsWithIds.put(R.id.arrow_btn, 5);
        sViewsWithIds.put(R.id.live_video_ti, 6);
        sViewsWithIds.put(R.id.live_video_ac, 7);
        sViewsWithIds.put(R.id.loading_blackbox_video, 8);
        sViewsWithIds.put(R.id.loading_percent, 9);
        sViewsWithIds.put(R.id.ll_bottom, 10);
        sViewsWithIds.put(R.id.zoom_in_ib, 11);
        sViewsWithIds.put(R.id.zoom_out_ib, 12);
        sViewsWithIds.put(R.id.reverse_up_down_button, 13);
        sViewsWithIds.put(R.id.reverse_left_right_button, 14);
        sViewsWithIds.put(R.id.rotation_button, 15);
        sViewsWithIds.put(R.id.full_screen_button, 16);
    }

    public ActivityLiveVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 17 must exceed the highest slot, 16, which belongs to full_screen_button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLiveVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes liveVideoClFrame, and slot 1 becomes zoomFrameLayout. llTop
        // and ssid get null because this layout has no slot for them.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , null
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[15]
            , null
            , (android.view.View) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            );
        // Removes the tags mapBindings used to find these views, before setRootTag stores this
        // binding on the root.
        this.liveVideoClFrame.setTag(null);
        this.zoomFrameLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit in use; any nonzero value means pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones initial value also reads as pending until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing, because there are no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count is 0), so false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
