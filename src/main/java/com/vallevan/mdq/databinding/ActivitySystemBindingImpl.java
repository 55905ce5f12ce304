/*
 * Concrete binding for activity_system that maps the inflated tree into the fields of its abstract
 * parent and tracks rebind work. Construction runs mapBindings once to fill a 28-slot array, casts
 * each slot into the parent constructor, registers the footer as a contained binding and marks
 * everything dirty. This layout binds no variables, so its dirty-flag cycle exists mainly to carry
 * the footer along. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to the footer, keeping both bindings in step. The mDirtyFlags field is read and written
 * under the instance lock.
 */
package com.vallevan.mdq.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.BR;
import com.vallevan.mdq.R;

public class ActivitySystemBindingImpl extends ActivitySystemBinding {

    /**
     * Describes the one include: slot 0, the root, contains footer_layout, whose binding lands in
     * slot 1 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 28 slots is root at 0, footer at 1 and the 26 id-bearing views at 2 through 27. Adding a
        // view to the layout means growing this count and the mapBindings count together.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, 
            new String[] {"footer_layout"},
            new int[] {1},
            new int[] {R.layout.footer_layout});
        // Maps each view id to its slot in the bindings array. For example, R.id.arrow_btn maps to
        // 3, and slot 3 is then cast to ImageButton and passed as arrowBtn.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.system_title_cl, 2);
        sViewsWithIds.put(R.id.arrow_btn, 3);
        sViewsWithIds.put(R.id.top_bar_line, 4);
        sViewsWithIds.put(R.id.rootCl, 5);
        sViewsWithIds.put(R.id.textView9, 6);
        sViewsWithIds.put(R.id.lcd_setting_ti, 7);
        sViewsWithIds.put(R.id.lcd_setting_av, 8);
        sViewsWithIds.put(R.id.language_tv, 9);
        sViewsWithIds.put(R.id.language_setting_ti, 10);
        sViewsWithIds.put(R.id.language_setting_av, 11);
        sViewsWithIds.put(R.id.daylight_saving_tv, 12);
        sViewsWithIds.put(R.id.sb_use_listener, 13);
        sViewsWithIds.put(R.id.textView10, 14);
        sViewsWithIds.put(R.id.password_et, 15);
        sViewsWithIds.put(R.id.textViewWifi, 16);
        sViewsWithIds.put(R.id.wifi_et, 17);
        sViewsWithIds.put(R.id.textViewWifiPwGuide, 18);
        sViewsWithIds.put(R.id.textView11, 19);
        sViewsWithIds.put(R.id.speed_unit_ti, 20);
        sViewsWithIds.put(R.id.speed_unit_av, 21);
        sViewsWithIds.put(R.id.view10, 22);
        sViewsWithIds.put(R.id.version_text_cl, 23);
        sViewsWithIds.put(R.id.textView12, 24);
        sViewsWithIds.put(R.id.versionText, 25);
        sViewsWithIds.put(R.id.textView13, 26);
        sViewsWithIds.put(R.id.modelText, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySystemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and places each view by the slot numbers above. The 28
        // here must match the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivitySystemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the local field count: one observed slot, id 0, which is the footer
        // used in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (com.vallevan.mdq.databinding.FooterLayoutBinding) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[27]
            , (android.widget.EditText) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[13]
            , (android.widget.AutoCompleteTextView) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.view.View) bindings[22]
            , (android.widget.EditText) bindings[17]
            );
        // Registers the footer as local field 0 so that changes in it reach onFieldChange. This
        // must follow super, which is what assigns this.footer.
        setContainedBinding(this.footer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, which carried layout information used during mapping, before
        // setRootTag marks the root as owned by this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, because invalidateAll touches footer and schedules
        // a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidation and bit 0x1 for a footer change.
                // Assigning 0x2 replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x2L;
        }
        // The footer keeps its own dirty state, so it has to be invalidated separately or its
        // bindings would stay stale.
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the footer bit 0x1, counts as pending. The footer is asked
            // only when this binding's own flags are clear.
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
        // Forwarded so the footer's observers follow the same lifecycle as this screen.
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the footer, is observed. Any other id reports no change and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFooter((com.vallevan.mdq.databinding.FooterLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooter(com.vallevan.mdq.databinding.FooterLayoutBinding Footer, int fieldId) {
        // Only a whole-object change (BR._all) marks the footer bit. Changes to single properties
        // of the footer return false and are left to the footer itself.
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
            // Flags are cleared before the footer runs, so a change raised during that run sets a
            // fresh bit instead of being wiped out.
            mDirtyFlags = 0;
        }
        executeBindingsOn(footer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
