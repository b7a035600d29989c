/*
 * Concrete binding for a purchase history date row: it keeps the date and status, records which of
 * them changed as bits of mDirtyFlags, and on each rebind pushes only the changed ones into their
 * text views through PurchaseHistoryEventBindingAdapter. setDate and setStatus set their bit,
 * raise a property change and request a rebind, while invalidateAll sets the all bit.
 * executeBindings takes a snapshot of the bits, clears them and then acts on the snapshot. The
 * flag field starts with all bits set, but the constructor replaces that with the all bit before
 * any pass runs.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.dal.models.purchase.OperationStatus;
import com.is.android.billetique.nfc.user.purchasehistory.PurchaseHistoryEventBindingAdapter;

import java.util.Date;

public class PurchaseHistoryDateItemBindingImpl extends PurchaseHistoryDateItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null, so the three views the constructor reads are located without any
        // include or id table.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public PurchaseHistoryDateItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PurchaseHistoryDateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the status text view exposed to callers; slot 1, the date text view, stays
        // private, as does the root in slot 0.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.appCompatTextView3.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for all: it passes both masks in executeBindings, since 0x4 & 0x5 and
                // 0x4 & 0x6 are both nonzero, so both views rebind.
                mDirtyFlags = 0x4L;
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
        // Any id other than the two variables leaves the binding untouched and returns false; a
        // value of the wrong type fails the cast.
        if (BR.date == variableId) {
            setDate((java.util.Date) variable);
        }
        else if (BR.status == variableId) {
            setStatus((com.is.android.billetique.nfc.dal.models.purchase.OperationStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDate(@Nullable Date Date) {
        this.mDate = Date;
        synchronized(this) {
            // The bit is set under the lock before the notification and rebind request, so the
            // pass that follows sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.date);
        super.requestRebind();
    }
    public void setStatus(@Nullable OperationStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means a setter that runs after this
            // point sets a fresh bit for the next pass rather than having it erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read outside the lock, so a pass uses whatever values are current at this
        // moment, even if a setter marks them again concurrently.
        java.util.Date date = mDate;
        com.is.android.billetique.nfc.dal.models.purchase.OperationStatus status = mStatus;
        // Holds the date mask result, nonzero for 0x1 (date changed) or 0x4 (all). For example,
        // flags 0x2 after only setStatus give 0x2 & 0x5 = 0, so the date view is skipped, while
        // 0x2 & 0x6 = 2 rebinds the status.
        long dateJavaLangObjectNull = ((dirtyFlags) & 0x5L);

        if (((dirtyFlags) & 0x6L) != 0) {
                PurchaseHistoryEventBindingAdapter.bindOperationStatus(this.appCompatTextView3, status);
        }
        if (dateJavaLangObjectNull != 0) {
            PurchaseHistoryEventBindingAdapter.bindDate(this.mboundView1, date);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): date
        flag 1 (0x2L): status
    flag mapping end*/
}
