/*
 * Writes the start and end strings into the two date text views of the range-date layout. Each
 * setter stores its value, sets its own dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the lock. It updates only the text view whose value changed, or both after
 * invalidateAll. The label views have ids only and are never written here.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import com.is.android.billetique.nfc.BR;

public class LineResumeContractDateBindingImpl extends LineResumeContractDateBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The two label views have ids only and land in slots 3 and 4. Slot 0 is the container,
        // and the bound date texts take slots 1 and 2.
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.contract_start, 3);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.contract_end, 4);
    }
    /* dirty flags
        0x1L: start
        0x2L: end
        0x4L: invalidate all
    */
    private long mDirtyFlags = -1L;

    public LineResumeContractDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LineResumeContractDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero watched fields. Argument order follows the superclass: end label 4, end date 2,
        // start label 3, start date 1, container 0.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.contractEndDate.setTag(null);
        this.contractStartDate.setTag(null);
        // The container is also the root view, so its tag is cleared here before setRootTag stores
        // this binding on it.
        this.dateContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks, 0x6 and 0x5, so a full invalidation rewrites both
                // date texts.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only start and end are accepted; any other id returns false.
        if (BR.start == variableId) {
            setStart((String) variable);
        }
        else if (BR.end == variableId) {
            setEnd((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStart(String Start) {
        this.mStart = Start;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.start);
        super.requestRebind();
    }
    public void setEnd(String End) {
        this.mEnd = End;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.end);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so a setter racing this pass is picked up by
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String start = mStart;
        java.lang.String end = mEnd;

        // 0x6 is end or invalidate all, and 0x5 is start or invalidate all. After only setEnd the
        // flags are 0x2: 0x2 & 0x6 runs this block, while 0x2 & 0x5 is 0, so the start text is
        // left as is.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contractEndDate, end);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contractStartDate, start);
        }
    }
}
