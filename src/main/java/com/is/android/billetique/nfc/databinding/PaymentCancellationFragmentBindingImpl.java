/*
 * Implements the cancellation-fragment binding, which has no variables or expressions of its own,
 * so its job is to map the views and drive the included toolbar_header_layout binding. The
 * constructor maps the layout into a six-slot array, passes the typed views to the parent and
 * registers the include as a contained binding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to that include, so it rebinds and observes
 * together with this binding.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PaymentCancellationFragmentBindingImpl extends PaymentCancellationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: index 0 is the root, 1 the included toolbar header binding, and 2 to 5 the
        // id-mapped views below; the include is declared on the view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_header_layout"},
            new int[] {1},
            new int[] {com.is.android.billetique.nfc.R.layout.toolbar_header_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.info_card, 2);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.rmbfor_history_refund_main, 3);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.icon_type, 4);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.installation_duration, 5);
    }
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView01;

    public PaymentCancellationFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PaymentCancellationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered. The arguments follow
        // the parent constructor's order, not slot order; for example, iconType comes from slot 4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.mainContent.setTag(null);
        this.mboundView01 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        // Links this binding to the root view so the library can return it later for that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, replacing the all-ones initial
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The include is invalidated as well, so both rebind on the scheduled pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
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
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock, so an invalidation that arrives afterwards sets
            // them again and leads to another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
