/*
 * Resolves the eighteen views of fragment_blackbox_video_play into numbered slots and tracks
 * whether a rebind is pending. The static table tells mapBindings which slot each listed id fills.
 * The private constructor casts the slots into the parent's fields, clears two view tags, tags the
 * root and calls invalidateAll. executeBindings applies no values and only zeroes the dirty flag,
 * so after a rebind hasPendingBindings returns false until invalidateAll runs again.
 */
package com.vallevan.mdq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.R;

public class FragmentBlackboxVideoPlayBindingImpl extends FragmentBlackboxVideoPlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 17 come from this table; for example, arrow_btn goes to slot 5 and reaches
        // the arrowBtn field. Slots 0 and 1 are filled by mapBindings without it.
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
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentBlackboxVideoPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count, one past the highest index 17 in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentBlackboxVideoPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 here means no observed local fields, which is why onFieldChange has nothing to
        // react to. Arguments follow the parent's field order, so fullScreenButton, second in
        // line, takes bindings[17].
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
        this.liveVideoClFrame.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The field initializer has already set every flag bit. invalidateAll narrows that to 0x1L
        // and schedules a rebind, so a new binding reports pending work until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
