/*
 * Holds typed references to the fragment_guide_page_3 views and a single dirty flag. Construction
 * runs mapBindings over the root into four slots and casts slots 1 to 3 into the superclass fields
 * (image, message, title). It then tags the root with this binding and calls invalidateAll to set
 * flag 0x1 and request a rebind. Nothing is bound, so executeBindings only resets mDirtyFlags.
 */
package com.vallevan.mdq.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.BR;
import com.vallevan.mdq.R;

/**
 * Binds fragment_guide_page_3: image, title and message. No variables.
 */
public class FragmentGuidePage3BindingImpl extends FragmentGuidePage3Binding {

    /**
     * Null because there are no included binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 4 slots: 0 is the root, 1 to 3 are the views with ids.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_image, 1);
        sViewsWithIds.put(R.id.guide_title, 2);
        sViewsWithIds.put(R.id.guide_message, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGuidePage3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the image, title and message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGuidePage3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is image, message, title, so slot 3 comes before slot 2; the 0 says no fields
        // are observed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the lookup tag from the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flags go from all ones to 0x1, and a pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the one flag this class uses.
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
        // Any id gives true, and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Held under the lock so that hasPendingBindings sees a consistent value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No variables: nothing to bind.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
