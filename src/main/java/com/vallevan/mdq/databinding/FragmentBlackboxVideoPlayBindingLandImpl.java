/*
 * Builds the same binding as FragmentBlackboxVideoPlayBindingImpl for
 * fragment_blackbox_video_play, with an identical id-to-slot table, identical casts into the
 * parent's fields and identical dirty-flag handling, so both classes expose the same views through
 * the same fields. mapBindings fills eighteen slots. The private constructor hands seventeen of
 * them to the parent and keeps slot 1 for itself, then invalidateAll marks the binding dirty.
 */
package com.vallevan.mdq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;

public class FragmentBlackboxVideoPlayBindingLandImpl extends FragmentBlackboxVideoPlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_surface_frame, 2);
        sViewsWithIds.put(R.id.live_video_fl, 3);
        sViewsWithIds.put(R.id.live_video_title_cl, 4);
        sViewsWithIds.put(R.id.arrow_btn, 5);
        sViewsWithIds.put(R.id.live_video_ti, 6);
        sViewsWithIds.put(R.id.live_video_ac, 7);
        sViewsWithIds.put(R.id.ll_top, 8);
        sViewsWithIds.put(R.id.ssid, 9);
        sViewsWithIds.put(R.id.loading, 10);
        sViewsWithIds.put(R.id.ll_bottom, 11);
        sViewsWithIds.put(R.id.zoom_out_ib, 12);
        sViewsWithIds.put(R.id.zoom_in_ib, 13);
        sViewsWithIds.put(R.id.reverse_up_down_button, 14);
        sViewsWithIds.put(R.id.reverse_left_right_button, 15);
        sViewsWithIds.put(R.id.rotation_button, 16);
        sViewsWithIds.put(R.id.full_screen_button, 17);
    }
    /**
     * The slot 1 FrameLayout, held here because the parent declares no field for it; its tag is
     * cleared in the constructor, like the root's.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentBlackboxVideoPlayBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentBlackboxVideoPlayBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[2]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[12]
            );
        // Slot 0 is the root view, exposed as liveVideoClFrame. Its plain tag is cleared here, and
        // setRootTag then links the root to this binding.
        this.liveVideoClFrame.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Held under this object's lock so hasPendingBindings and executeBindings, which lock the
        // same monitor, see a consistent flag.
        synchronized(this) {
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
        // Returns true for any id without storing the value; executeBindings reads no variables.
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as dirty even before the constructor
     * reaches invalidateAll. A nonzero value means a rebind is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
