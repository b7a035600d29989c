/*
 * Concrete binding for init_wallet_view. It maps the inflated views into array slots, passes three
 * of them to the parent class, and holds the included toolbar binding as a child. With no
 * variables or observed fields, invalidation, pending checks, the lifecycle owner and
 * executeBindings only forward to that child. mDirtyFlags is accessed under synchronized(this) and
 * tracks whether a rebind is due.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

public class InitWalletViewBindingImpl extends InitWalletViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four slots: 0 is the root content view, 1 is the included toolbar binding, 2
        // is info_card and 3 is icon_type.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include of toolbar_header_layout sits inside the slot-0 view, and its binding fills
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_header_layout"},
            new int[] {1},
            new int[] {R.layout.toolbar_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_card, 2);
        sViewsWithIds.put(R.id.icon_type, 3);
    }
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView01;

    public InitWalletViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-entry array from the root using the two static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InitWalletViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the tables. bindings[3] is the icon_type view cast to AppCompatImageView,
        // bindings[2] is the card, and bindings[0] is the root that becomes mainContent.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root content view's tag once mapping has read it.
        this.mainContent.setTag(null);
        this.mboundView01 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[1];
        // Registers the toolbar binding as a child, so its rebind requests pass through this
        // binding.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // Sets the dirty bit, replacing the all-ones start value, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while this binding's own flag is set or the toolbar still has work
            // left.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar binding the same lifecycle owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears this binding's flag first, then runs the toolbar's pending bindings, which is
            // all the binding work here.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
