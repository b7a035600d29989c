/*
 * Concrete binding for the pending operation screen: the constructor maps a six-slot view tree,
 * keeps the included toolbar header binding and schedules a full rebind. The layout declares no
 * variables, so the only work in a pass is forwarding it to the toolbar. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each reach mboundView0 as well as this
 * binding. mDirtyFlags is the single piece of mutable state, and every method changes it under the
 * object's lock.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class PendingOperationFragmentBindingImpl extends PendingOperationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include, toolbar_header_layout, whose binding lands in
        // slot 1. The id-mapped views take slots 2 to 5, matching the indexes the private
        // constructor reads.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_header_layout"},
            new int[] {1},
            new int[] {com.is.android.billetique.nfc.R.layout.toolbar_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.info_card, 2);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.rmbfor_history_refund_main, 3);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.icon_type, 4);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.installation_duration, 5);
    }
    @NonNull
    private final ToolbarHeaderLayoutBinding mboundView0;

    public PendingOperationFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the six-element array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PendingOperationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: nothing here is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.mainContent.setTag(null);
        this.mboundView0 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[1];
        // Registers the toolbar as a contained binding of this one, so rebind requests from it are
        // routed through this binding.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // This runs only after every field is assigned, because invalidateAll dereferences
        // mboundView0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class sets; any nonzero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's own pending work counts too, so this reports true while either binding is
        // dirty.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as set and nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a request that arrives during the
            // toolbar's pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
