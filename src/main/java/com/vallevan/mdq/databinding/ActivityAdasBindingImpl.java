/*
 * Concrete binding for activity_adas. Its constructor lets mapBindings walk the root view into a
 * 15-slot array guided by sIncludes and sViewsWithIds, then casts each slot into the typed fields
 * of ActivityAdasBinding. The layout has no variables or expressions, so the only dirty state is
 * bit 0x1 (footer changed) and bit 0x2 (full invalidation). executeBindings merely clears these
 * bits and rebinds the footer.
 */
package com.vallevan.mdq.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.BR;
import com.vallevan.mdq.R;

public class ActivityAdasBindingImpl extends ActivityAdasBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run 0 to 14: the root at 0, the footer at 1 and the thirteen id'd views at 2 to
        // 14. This count must equal the one passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The footer_layout include sits inside slot 0, and its binding lands in slot 1.
        sIncludes.setIncludes(0
            , new String[] {"footer_layout"}
            , new int[] {1}
            , new int[] {R.layout.footer_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_title_cl, 2);
        sViewsWithIds.put(R.id.arrow_btn, 3);
        sViewsWithIds.put(R.id.top_bar_line, 4);
        sViewsWithIds.put(R.id.textView6, 5);
        sViewsWithIds.put(R.id.safety_helper_ti, 6);
        sViewsWithIds.put(R.id.safety_helper_at, 7);
        sViewsWithIds.put(R.id.textView7, 8);
        sViewsWithIds.put(R.id.line_out_ti, 9);
        sViewsWithIds.put(R.id.line_out_at, 10);
        sViewsWithIds.put(R.id.textView8, 11);
        sViewsWithIds.put(R.id.front_crash_warning_ti, 12);
        sViewsWithIds.put(R.id.front_crash_warning_at, 13);
        sViewsWithIds.put(R.id.view1, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAdasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAdasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the footer, which onFieldChange watches as local field
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (com.vallevan.mdq.databinding.FooterLayoutBinding) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[14]
            );
        setContainedBinding(this.footer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty at once so the first frame schedules a bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x1 is dropped because the footer is invalidated
                // directly on the next line. After this call mDirtyFlags is 2 and
                // hasPendingBindings reports true.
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
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, and this returns true for every variableId without
        // storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included footer observes with the same lifecycle.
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
        // Only BR._all (0) sets bit 0x1 and reports a change; any other field id returns false and
        // leaves the flags as they are.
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
            // The flags are cleared first, under the lock. With no expressions of its own, the
            // only work left is running the footer's pending bindings.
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
