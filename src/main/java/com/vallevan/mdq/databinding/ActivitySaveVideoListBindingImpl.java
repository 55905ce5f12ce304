/*
 * Fills ActivitySaveVideoListBinding from a view tree and keeps the footer's binding in step with
 * this one. The public constructor maps the tree into a five-slot array and passes it to the
 * private constructor. That constructor casts each slot into a superclass field, registers the
 * footer, tags the root and marks everything dirty. From then on mDirtyFlags, guarded by the
 * instance lock, records what must rebind. invalidateAll, the footer change callback and
 * executeBindings set and clear it, and each of them also forwards to the footer binding.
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
 * Binding with no variables. Its only observed child is the footer binding.
 */
public class ActivitySaveVideoListBindingImpl extends ActivitySaveVideoListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 slots: the root at 0, the footer include at 1, and 3 views with ids at 2 through 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Index 0 means the footer include sits directly under the root view in slot 0; its
        // binding, inflated from footer_layout, lands in slot 1.
        sIncludes.setIncludes(0
            , new String[] {"footer_layout"}
            , new int[] {1}
            , new int[] {R.layout.footer_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow_btn, 2);
        sViewsWithIds.put(R.id.save_vide_tl, 3);
        sViewsWithIds.put(R.id.save_vide_list_vp, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySaveVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySaveVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the local field count: the one slot that setContainedBinding
        // uses for the footer. The slots map to arguments as 2 arrow, 1 footer, 4 pager, 3 tabs.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[2]
            , (com.vallevan.mdq.databinding.FooterLayoutBinding) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            );
        // Registers the footer as local field 0, so its changes reach onFieldChange.
        setContainedBinding(this.footer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the mapping pass matched on, before setRootTag stores this binding on the
        // root so it can later be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the first scheduled rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1 in the mapping below, the full-invalidate bit. The footer is
                // invalidated directly on the next line rather than through flag 0.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the footer makes this binding report pending too, even when its own
        // flags are zero.
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so any id is accepted, the value is ignored, and the
            // result is always true.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFooter((com.vallevan.mdq.databinding.FooterLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooter(com.vallevan.mdq.databinding.FooterLayoutBinding Footer, int fieldId) {
        // Only a change to the whole footer binding sets flag 0. Any other field id returns false
        // and schedules nothing.
        if (fieldId == BR._all) {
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
            // The flags are cleared under the lock before binding, so a change that arrives during
            // the pass sets them again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(footer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): footer
        flag 1 (0x2L): null
    flag mapping end*/
}
