/*
 * Fills ActivitySoundBinding from an inflated tree and forwards every rebinding step to the
 * footer. The public constructor has mapBindings fill six slots from the include map and the id
 * map. The private one casts them into the superclass fields, registers the footer, tags the root
 * and invalidates. mDirtyFlags, always read and written under the instance lock, holds flag 0 for
 * a change to the whole footer and flag 1 for a full invalidate.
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
 * Views of R.layout.activity_sound: back arrow, the microphone switch, the speaker slider with its badge, and the footer.
 */
public class ActivitySoundBindingImpl extends ActivitySoundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 slots: 0 is the root, 1 is the footer include, and 2 to 5 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // 0 is the slot of the view that holds the include, the root; the footer binding inflated
        // from footer_layout lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"footer_layout"},
            new int[] {1},
            new int[] {R.layout.footer_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow_btn, 2);
        sViewsWithIds.put(R.id.sb_use_listener, 3);
        sViewsWithIds.put(R.id.sound_slider, 4);
        sViewsWithIds.put(R.id.sound_slider_circle, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count. Each cast must match the view type in its slot (slot 3 holds
        // the SwitchButton, for example), or the cast fails during construction.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[2]
            , (com.vallevan.mdq.databinding.FooterLayoutBinding) bindings[1]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
            , (com.google.android.material.slider.Slider) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Makes the footer local field 0, the case that onFieldChange handles.
        setContainedBinding(this.footer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the lookup tag from the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The footer is invalidated directly, so its own flags make it rebind when
        // executeBindingsOn runs it.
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
        // Pending work in the footer counts as pending here.
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables: any id is accepted and the value ignored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the footer so that both bindings follow one lifecycle.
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
        // Only BR._all, a change to the whole footer binding, sets flag 0 and asks for a rebind.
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
            // Cleared before the footer runs, so changes made during the pass mark this binding
            // dirty again.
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
