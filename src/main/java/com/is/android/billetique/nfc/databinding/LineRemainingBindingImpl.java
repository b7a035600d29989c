/*
 * Shows the remaining string in the contract number text view. setRemaining stores the value, sets
 * bit 0x1 and requests a rebind. executeBindings later clears the flags under the lock and writes
 * the text when that bit or a full invalidation is pending. No observable fields are watched, so
 * onFieldChange never reports a change.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import com.is.android.billetique.nfc.BR;

public class LineRemainingBindingImpl extends LineRemainingBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The description view has only an id, so it is captured at
        // slot 2 without any binding expression.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.item_contract_number_description, 2);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /* dirty flags
        0x1L: remaining
        0x2L: invalidate all
    */
    private long mDirtyFlags = -1L;

    public LineRemainingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LineRemainingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero watched fields. Slot 1 is the bound number view and slot 2 the id-only description.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.itemContractNumber.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything stale; the 0x3 mask in executeBindings includes it, so the
                // text is rewritten.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the remaining variable is accepted; other ids return false and change nothing.
        if (BR.remaining == variableId) {
            setRemaining((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before the flag is set, so the pass that sees the flag reads the new
     * string.
     */
    public void setRemaining(String Remaining) {
        this.mRemaining = Remaining;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.remaining);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen together under the lock, so an update arriving during this pass
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String remaining = mRemaining;

        // 0x3 is remaining (0x1) or invalidate all (0x2). After only setRemaining the flags are
        // 0x1, and 0x1 & 0x3 is nonzero, so setText runs once.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemContractNumber, remaining);
        }
    }
}
