/*
 * Implements the binding for line_contract_single_date. setDate and setTodayOrTomorrow each store
 * their value, OR their own bit into mDirtyFlags (0x1 and 0x2), notify observers and request a
 * binding pass. executeBindings takes and clears the flags under the lock and sets the text of
 * singleDate only, from mDate. It does this when the date bit or the full-refresh bit 0x4 is set.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

/**
 * Binding for line_contract_single_date: the single start date of a contract.
 */
public class LineContractSingleDateBindingImpl extends LineContractSingleDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // single_date maps to slot 1; the root takes slot 0.
        sViewsWithIds.put(R.id.single_date, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LineContractSingleDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the date text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LineContractSingleDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies above both variable bits and is part of the mask executeBindings tests,
                // so the first pass writes the date text even before setDate.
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
        // Known ids are matched against BR.date and BR.todayOrTomorrow; any other id returns
        // false, and a value of the wrong type throws ClassCastException.
        if (BR.date == variableId) {
            setDate((java.lang.String) variable);
        }
        else if (BR.todayOrTomorrow == variableId) {
            setTodayOrTomorrow((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDate(@Nullable java.lang.String Date) {
        this.mDate = Date;
        synchronized(this) {
            // OR keeps a todayOrTomorrow bit that is already pending, so both changes are handled
            // by the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.date);
        super.requestRebind();
    }
    public void setTodayOrTomorrow(@Nullable java.lang.Boolean TodayOrTomorrow) {
        this.mTodayOrTomorrow = TodayOrTomorrow;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers registered for BR.todayOrTomorrow are told of the change here.
        notifyPropertyChanged(BR.todayOrTomorrow);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the date bit 0x1 plus refresh bit 0x4; after both setters the flags are 0x3, 0x3
        // & 0x5 is 0x1, and the text is set from mDate.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.singleDate, mDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
