/*
 * Concrete home binding. mapBindings supplies twelve slots, and slot 1 is the footer include,
 * which is built as its own binding. The footer is the one observed local field, so this binding
 * forwards invalidation, the lifecycle owner and execution to it, and checks both for pending
 * work. mDirtyFlags uses bit 0x1 for footer changes and 0x2 for a full invalidation; only
 * executeBindings clears them, and it just runs the footer.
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
 * Views of R.layout.activity_main (home): the four entries, the notice button and dot, and the footer include.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 slots: 0 is the root, 1 is the footer include, and 2 to 11 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Includes inside slot 0, the root: the footer_layout include fills slot 1 with its own
        // binding for R.layout.footer_layout.
        sIncludes.setIncludes(0, 
            new String[] {"footer_layout"},
            new int[] {1},
            new int[] {R.layout.footer_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView14, 2);
        sViewsWithIds.put(R.id.stream_button, 3);
        sViewsWithIds.put(R.id.board_button, 4);
        sViewsWithIds.put(R.id.board_circle, 5);
        sViewsWithIds.put(R.id.live_video_cl, 6);
        sViewsWithIds.put(R.id.liveViewText, 7);
        sViewsWithIds.put(R.id.blackbox_video_cl, 8);
        sViewsWithIds.put(R.id.videoViewText, 9);
        sViewsWithIds.put(R.id.save_video_watching_cl, 10);
        sViewsWithIds.put(R.id.see_settings_cl, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed slot 0 for the footer; bindings[1] arrives as
        // a FooterLayoutBinding, not a View.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[5]
            , (com.vallevan.mdq.databinding.FooterLayoutBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // Links the footer to this binding, so a rebind the footer requests is scheduled here and
        // carried out by executeBindings.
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
                // 0x2 marks the whole layout dirty; if a footer change follows, the value becomes
                // 0x3.
                mDirtyFlags = 0x2L;
        }
        // Resets the footer's own flags too, so a full refresh reaches the included views.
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
        // This binding's own flags can be 0 while the footer still waits, for example after only
        // footer.invalidateAll was called.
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
        // The footer gets the same owner, so it follows the same lifecycle.
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the footer; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFooter((com.vallevan.mdq.databinding.FooterLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooter(com.vallevan.mdq.databinding.FooterLayoutBinding Footer, int fieldId) {
        // Only the whole-binding id sets bit 0x1; other field ids return false and cause no
        // rebind.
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
            // Cleared under the lock before the footer runs, so a change arriving meanwhile sets
            // bits again and leads to another pass.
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
