/*
 * Fills ActivityBlackboxVideoPlayBinding from a layout variant with 22 indexed views, one that
 * also holds llTop and ssid. mapBindings fills slots 2 to 21 by id and slots 0 and 1 by tag. The
 * private constructor casts the slots into the inherited fields, keeps slot 1 in a private field,
 * clears both tags, marks the root and requests a rebind. No variables or observables are bound,
 * so the rebind cycle only sets and clears a dirty flag.
 */
package com.vallevan.mdq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevan.mdq.R;

public class ActivityBlackboxVideoPlayBindingLandImpl extends ActivityBlackboxVideoPlayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers differ from ActivityBlackboxVideoPlayBindingImpl: R.id.export is 7 here
        // and 12 there. Each constructor must therefore index only its own table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_surface_frame, 2);
        sViewsWithIds.put(R.id.live_video_title_cl, 3);
        sViewsWithIds.put(R.id.arrow_btn, 4);
        sViewsWithIds.put(R.id.date_time_text, 5);
        sViewsWithIds.put(R.id.ll_bottom, 6);
        sViewsWithIds.put(R.id.export, 7);
        sViewsWithIds.put(R.id.delete, 8);
        sViewsWithIds.put(R.id.zoom_in_ib, 9);
        sViewsWithIds.put(R.id.zoom_out_ib, 10);
        sViewsWithIds.put(R.id.reverse_up_down_button, 11);
        sViewsWithIds.put(R.id.reverse_left_right_button, 12);
        sViewsWithIds.put(R.id.rotation_button, 13);
        sViewsWithIds.put(R.id.full_screen_button, 14);
        sViewsWithIds.put(R.id.live_video_ti, 15);
        sViewsWithIds.put(R.id.live_video_ac, 16);
        sViewsWithIds.put(R.id.live_video_fl, 17);
        sViewsWithIds.put(R.id.ll_top, 18);
        sViewsWithIds.put(R.id.ssid, 19);
        sViewsWithIds.put(R.id.loading_blackbox_video, 20);
        sViewsWithIds.put(R.id.loading_percent, 21);
    }
    /**
     * The FrameLayout found in slot 1; it has no public field because zoomFrameLayout is null in
     * this variant.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityBlackboxVideoPlayBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 covers slots 0 through 21; the highest slot, 21, belongs to loading_percent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityBlackboxVideoPlayBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes liveVideoClFrame. The single null argument is zoomFrameLayout.
        // llTop comes from slot 18 and ssid from slot 19.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.AutoCompleteTextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[2]
            , null
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[10]
            );
        this.liveVideoClFrame.setTag(null);
        // Assigned after super() because the superclass constructor has no parameter for this
        // view. Its tag is cleared like the root's.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1L is used; any nonzero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones initial value also counts as pending until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId and stores nothing, because this layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, and false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated, so resetting the flag is the entire pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
