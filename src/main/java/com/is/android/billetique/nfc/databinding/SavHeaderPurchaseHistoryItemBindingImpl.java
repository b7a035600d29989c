/*
 * Fills the purchase history header holder from an inflated layout that has no data expressions.
 * The views are found by id, no values are observed, and executeBindings has nothing to update.
 * The dirty-flag methods only track whether a pass is pending.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SavHeaderPurchaseHistoryItemBindingImpl extends SavHeaderPurchaseHistoryItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so only the id table is used.
        sIncludes = null;
        // Each id maps to its slot in the binding array, and slot 0 is taken by the root
        // container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.start_guideline, 1);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.end_guideline, 2);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.header_title, 3);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.purchase_ticket_separator, 4);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.info, 5);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.tv_purchase_history_ticket_title, 6);
    }

    public SavHeaderPurchaseHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SavHeaderPurchaseHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.container.setTag(null);
        setRootTag(root);
        // Marks one pass as pending; that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending flag and touches no view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
