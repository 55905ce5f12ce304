/*
 * Fills ActivityBlackboxVideoPlayBinding from a layout with 20 indexed views. The public
 * constructor calls mapBindings, which walks the inflated tree and places each view in an array
 * slot. Slots 2 to 19 come from the id table in the static block, and slots 0 and 1 come from view
 * tags. The private constructor casts each slot into its field, clears the two tags, marks the
 * root with this binding and requests a rebind. No variables or observables are bound, so the
 * rebind cycle only sets and clears a dirty flag.
 */
package com.vallevan.mdq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevan.mdq.R;

public class ActivityBlackboxVideoPlayBindingImpl extends ActivityBlackboxVideoPlayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. For example, R.id.arrow_btn maps to 5,
        // so bindings[5] becomes arrowBtn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_surface_frame, 2);
        sViewsWithIds.put(R.id.live_video_fl, 3);
        sViewsWithIds.put(R.id.live_video_title_cl, 4);
        sViewsWithIds.put(R.id.arrow_btn, 5);
        sViewsWithIds.put(R.id.date_time_text, 6);
        sViewsWithIds.put(R.id.live_video_ti, 7);
        sViewsWithIds.put(R.id.live_video_ac, 8);
        sViewsWithIds.put(R.id.loading_blackbox_video, 9);
        sViewsWithIds.put(R.id.loading_percent, 10);
        sViewsWithIds.put(R.id.ll_bottom, 11);
        sViewsWithIds.put(R.id.export, 12);
        sViewsWithIds.put(R.id.delete, 13);
        sViewsWithIds.put(R.id.zoom_in_ib, 14);
        sViewsWithIds.put(R.id.zoom_out_ib, 15);
        sViewsWithIds.put(R.id.reverse_up_down_button, 16);
        sViewsWithIds.put(R.id.reverse_left_right_button, 17);
        sViewsWithIds.put(R.id.rotation_button, 18);
        sViewsWithIds.put(R.id.full_screen_button, 19);
    }

    public ActivityBlackboxVideoPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 20 must exceed the highest slot, 19, which is used for
        // full_screen_button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityBlackboxVideoPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and becomes liveVideoClFrame, and slot 1 becomes zoomFrameLayout.
        // llTop and ssid receive null because no slot holds those views in this layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , null
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[18]
            , null
            , (android.view.View) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[15]
            );
        // Clears the marker tags mapBindings read, before setRootTag stores this binding on the
        // root.
        this.liveVideoClFrame.setTag(null);
        this.zoomFrameLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit this class uses; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value also reads as pending until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId without storing anything, since this class has no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), and returning false
        // requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag under the lock is the
            // whole binding pass; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
