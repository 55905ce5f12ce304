/*
 * Concrete binding for activity_time that turns the inflated tree into the parent's fields and
 * tracks pending rebind work. The constructor fills a 14-slot array through mapBindings, casts the
 * slots into the parent constructor, registers the footer and invalidates everything. No variables
 * are bound, so the dirty flags mostly drive the included footer through the same cycle as this
 * binding. mDirtyFlags is accessed under the instance lock.
 */
package com.vallevan.mdq.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.BR;
import com.vallevan.mdq.R;

public class ActivityTimeBindingImpl extends ActivityTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 14 slots: root at 0, footer include at 1 and 12 id views at 2 through 13. This must
        // equal the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"footer_layout"},
            new int[] {1},
            new int[] {R.layout.footer_layout});
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here match the indexes cast in the constructor. For example, R.id.sb_manual
        // goes to 6, which becomes sbManual.
        sViewsWithIds.put(R.id.time_title_cl, 2);
        sViewsWithIds.put(R.id.arrow_btn, 3);
        sViewsWithIds.put(R.id.top_bar_line, 4);
        sViewsWithIds.put(R.id.textView9, 5);
        sViewsWithIds.put(R.id.sb_manual, 6);
        sViewsWithIds.put(R.id.timeDatePicker, 7);
        sViewsWithIds.put(R.id.timeText, 8);
        sViewsWithIds.put(R.id.textView10, 9);
        sViewsWithIds.put(R.id.timezone_ti, 10);
        sViewsWithIds.put(R.id.timezone_av, 11);
        sViewsWithIds.put(R.id.daylight_saving_tv, 12);
        sViewsWithIds.put(R.id.sb_daylight_saving, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single tree walk places every view by its slot. The footer slot is filled with its
        // binding rather than its view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count covering the footer, the only observed field, with id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (com.vallevan.mdq.databinding.FooterLayoutBinding) bindings[1]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[13]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.view.View) bindings[4]
            );
        // Must follow super, which assigns this.footer. It makes footer changes arrive as local
        // field 0.
        setContainedBinding(this.footer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag claims the root for this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and 0x1 a footer change. This replaces the initial
                // all-ones value.
                mDirtyFlags = 0x2L;
        }
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock, then the footer's own pending state.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the footer observing on the same lifecycle as this screen.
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
        // Only a whole-footer change sets bit 0x1. Property-level changes return false.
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
            // Clearing before running the footer lets changes made during that run set new bits
            // rather than be lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(footer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
