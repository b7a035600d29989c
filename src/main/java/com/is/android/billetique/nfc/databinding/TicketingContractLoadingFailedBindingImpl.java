/*
 * Concrete binding that wires the contract loading failure layout. The detail button gets the
 * handler's retry listener, and the whole ConstraintLayout root is shown only when the state is
 * ContractState.ERROR. Dirty bits track what changed: 0x1 for handler, 0x2 for state and 0x4 for
 * invalidateAll. executeBindings recomputes only the parts whose mask matches, 0x5 for the
 * listener and 0x6 for the visibility, so changing only the state never touches the click
 * listener.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class TicketingContractLoadingFailedBindingImpl extends TicketingContractLoadingFailedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // errorText has no expression in the layout and is located by its id; this entry places it
        // at index 2 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_text, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TicketingContractLoadingFailedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, detail button at 1, error text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TicketingContractLoadingFailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Only tagged views need their tag cleared; errorText was found by id, so it is left
        // alone.
        this.detailButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone satisfies both the 0x5 and the 0x6 masks, so a full invalidation
                // rebinds both the listener and the visibility.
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
        // Accepts handler and state; any other id returns false.
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.home.HomeHandler) variable);
        }
        else if (BR.state == variableId) {
            setState((com.is.android.billetique.nfc.ticketing.home.ContractState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setState(@Nullable com.is.android.billetique.nfc.ticketing.home.ContractState State) {
        this.mState = State;
        synchronized(this) {
            // The state bit is separate from the handler bit, which lets executeBindings skip the
            // listener when only the state changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.ticketing.home.HomeHandler handler = mHandler;
        android.view.View.OnClickListener handlerRetryAndroidViewViewOnClickListenerNull = null;
        com.is.android.billetique.nfc.ticketing.home.ContractState state = mState;
        boolean stateIsError = false;
        // Example: setHandler alone leaves the flags at 0x1, and 0x1 & 0x5 is non-zero, so this
        // block runs while the 0x6 blocks are skipped. A null handler leaves the listener null,
        // which clears any click listener on the button.
        if ((dirtyFlags & 0x5L) != 0) {

            if (handler != null) {
                // read handler.retry
                handlerRetryAndroidViewViewOnClickListenerNull = handler.getRetry();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Compares against the enum constant by reference; a null state is simply not ERROR.
            stateIsError = (state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.ERROR);
            if((dirtyFlags & 0x6L) != 0) {
                if(stateIsError) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        int stateErrorViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x6L) != 0) {

            // read state == ERROR ? View.VISIBLE : View.GONE
            stateErrorViewVISIBLEViewGONE = ((stateIsError) ? (0) : (8));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.detailButton.setOnClickListener(handlerRetryAndroidViewViewOnClickListenerNull);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The visibility is set on the root itself, so the error text and the detail button
            // disappear along with it.
            this.rootLayout.setVisibility(stateErrorViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): state
        flag 2 (0x4L): null
        flag 3 (0x8L): state == ERROR ? View.VISIBLE : View.GONE
        flag 4 (0x10L): state == ERROR ? View.VISIBLE : View.GONE
    */
}
