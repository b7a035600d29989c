/*
 * Binds one radio button to a SavContractSelectorModelView: the contract's refund title becomes
 * the button text and its callback becomes the click listener. setContract and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the
 * lock. If either bit is set, it reads both values from the contract once and applies them.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;

public class SavLineRadioButtonBindingImpl extends SavLineRadioButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout includes nothing and has no id-only views; the root
        // radio button alone fills slot 0.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatRadioButton mboundView0;

    public SavLineRadioButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the size of the bindings array, holding just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SavLineRadioButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.AppCompatRadioButton) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing the all-ones start value with bit 1,
                // which is enough to pass the 0x3 test.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the contract id is accepted; other ids return false, and a value of another type
        // throws ClassCastException at the cast.
        if (BR.contract == variableId) {
            setContract((com.is.android.billetique.nfc.sav.commons.SavContractSelectorModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContract(@Nullable com.is.android.billetique.nfc.sav.commons.SavContractSelectorModelView Contract) {
        this.mContract = Contract;
        synchronized(this) {
            // Bit 0 marks the contract as changed; the OR keeps a pending invalidateAll bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.contract);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter called during this pass sets
        // fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contractRefundTitle = null;
        com.is.android.billetique.nfc.sav.commons.SavContractSelectorModelView contract = mContract;
        android.view.View.OnClickListener contractCallback = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null contract both locals stay null, so the click listener is removed and
                // the button text is emptied.
                if (contract != null) {
                    // read contract.refundTitle
                    contractRefundTitle = contract.getRefundTitle();
                    // read contract.callback
                    contractCallback = contract.getCallback();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setOnClickListener(contractCallback);
            // The adapter leaves the text alone when it already matches, so an unchanged title
            // does not reset the button text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, contractRefundTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contract
        flag 1 (0x2L): null
    flag mapping end*/
}
