/*
 * Copies the end and start date strings into their text views for line_contract_date. Each setter
 * stores its value, ORs its own bit into mDirtyFlags (0x1 end, 0x2 start), notifies observers and
 * requests a binding pass. executeBindings then takes and clears the flags under the lock. It sets
 * a text view only when that view's bit or the full-refresh bit 0x4 is set. setVariable lets
 * generic code set either date by BR id.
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
 * Binding for line_contract_date: the start and end dates of a contract.
 */
public class LineContractDateBindingImpl extends LineContractDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The mapped value is the view's slot in the bindings array: end_date_text at 1,
        // start_date_text at 2, with the root at 0.
        sViewsWithIds.put(R.id.end_date_text, 1);
        sViewsWithIds.put(R.id.start_date_text, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LineContractDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LineContractDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 must hold AppCompatTextView instances, or these casts throw.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the refresh bit, so the first binding pass writes both texts, even when neither
        // date has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above both variable bits, and every executeBindings mask includes
                // it, so this one value refreshes both texts.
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
        // An unknown id returns false, so a caller can tell that the variable does not belong to
        // this layout; a non-String value for a known id throws ClassCastException.
        if (BR.endDate == variableId) {
            setEndDate((java.lang.String) variable);
        }
        else if (BR.startDate == variableId) {
            setStartDate((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEndDate(@Nullable java.lang.String EndDate) {
        this.mEndDate = EndDate;
        synchronized(this) {
            // OR keeps any bit already pending, so setting both dates before a pass runs leads to
            // one pass that updates both.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the new value now; the text view changes only later, in
        // executeBindings.
        notifyPropertyChanged(BR.endDate);
        super.requestRebind();
    }
    public void setStartDate(@Nullable java.lang.String StartDate) {
        this.mStartDate = StartDate;
        synchronized(this) {
            // Bit 0x2 marks the start date, separate from the end date's 0x1.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.startDate);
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
        // 0x5 is the end-date bit 0x1 plus refresh bit 0x4; after only setStartDate the flags are
        // 0x2, 0x2 & 0x5 is 0, and the end text is not touched.
        if ((dirtyFlags & 0x5L) != 0) {
            // Reads mEndDate when the pass runs, so if the date was set twice before the pass, the
            // later value is shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDateText, mEndDate);
        }
        // 0x6 is the start-date bit 0x2 plus refresh bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDateText, mStartDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
