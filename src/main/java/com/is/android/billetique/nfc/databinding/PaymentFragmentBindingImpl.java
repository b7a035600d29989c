/*
 * Implements the payment-fragment binding, which shows at most one of three views: the
 * init_payment_view include, the confirm_payment_view include or the WebView, depending on the
 * state field of the InitPaymentViewModel. setViewModel and a change of the observed state each
 * set a bit in mDirtyFlags and schedule a rebind. executeBindings then takes and clears the flags,
 * re-reads and re-observes the state and applies the visibilities. The two include bindings are
 * contained, so invalidation, pending checks, the lifecycle owner and rebinding are forwarded to
 * them.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;

public class PaymentFragmentBindingImpl extends PaymentFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root ScrollView, 1 the ConstraintLayout that hosts the includes, 2
        // the WebView, and 3 and 4 the init and confirm include bindings; no view is mapped by id
        // alone, so sViewsWithIds is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"init_payment_view", "confirm_payment_view"},
            new int[] {3, 4},
            new int[] {com.is.android.billetique.nfc.R.layout.init_payment_view,
                com.is.android.billetique.nfc.R.layout.confirm_payment_view});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final com.is.android.billetique.nfc.databinding.InitPaymentViewBinding mboundView11;
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ConfirmPaymentViewBinding mboundView12;

    public PaymentFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PaymentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing viewModel.state through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Drops the tag the view carried so the mapping step could find it.
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.billetique.nfc.databinding.InitPaymentViewBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.is.android.billetique.nfc.databinding.ConfirmPaymentViewBinding) bindings[4];
        setContainedBinding(this.mboundView12);
        this.rootScrollView.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is one of the bits in the 0xd mask that executeBindings tests, so a full
                // invalidation recomputes all three visibilities.
                mDirtyFlags = 0x8L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any own dirty bit, or pending work in either include, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id, telling the caller the variable is not part of this
        // layout.
        boolean variableSet = true;
        if (BR.message == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.ticketing.payment.pay.InitPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
    }
    @Override
    public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.payment.pay.InitPaymentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Sets bit 0x4 and schedules a rebind; the new model's state is read and observed only
        // when executeBindings runs, not here.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes get the same owner, so they observe with this binding's lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The only registration made here is slot 0, the viewModel.state field; any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.payment.pay.PaymentState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.payment.pay.PaymentState> ViewModelState, int fieldId) {
        // ObservableField.set reports BR._all; this sets bit 0x1, and returning true makes the
        // base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelStateInitializingViewVISIBLEViewGONE = 0;
        int viewModelStateReadyViewVISIBLEViewGONE = 0;
        int viewModelStateConfirmingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.payment.pay.PaymentState> viewModelState = null;
        boolean viewModelStateInitializing = false;
        com.is.android.billetique.nfc.ticketing.payment.pay.InitPaymentViewModel viewModel = mViewModel;
        boolean viewModelStateReady = false;
        boolean viewModelStateConfirming = false;
        com.is.android.billetique.nfc.ticketing.payment.pay.PaymentState viewModelStateGet = null;

        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes that arrive during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xd combines 0x1 (state changed), 0x4 (viewModel replaced) and 0x8 (invalidateAll); any
        // of them forces the state to be re-read.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Moves the slot 0 observer to the current state field and drops any observer on
                // an earlier model's field; a null model or state only unregisters.
                updateRegistration(0, viewModelState);

                // A null model or state leaves viewModelStateGet null, so all three comparisons
                // are false and every view becomes GONE.
                if (viewModelState != null) {
                    // read viewModel.state.get()
                    viewModelStateGet = viewModelState.get();
                }

                // read viewModel.state.get() == PaymentState.INITIALIZING
                viewModelStateInitializing = (viewModelStateGet) == (com.is.android.billetique.nfc.ticketing.payment.pay.PaymentState.INITIALIZING);
                // read viewModel.state.get() == PaymentState.READY
                viewModelStateReady = (viewModelStateGet) == (com.is.android.billetique.nfc.ticketing.payment.pay.PaymentState.READY);
                // read viewModel.state.get() == PaymentState.CONFIRMING
                viewModelStateConfirming = (viewModelStateGet) == (com.is.android.billetique.nfc.ticketing.payment.pay.PaymentState.CONFIRMING);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelStateInitializing) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelStateReady) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelStateConfirming) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read viewModel.state.get() == PaymentState.INITIALIZING ? View.VISIBLE : View.GONE
                viewModelStateInitializingViewVISIBLEViewGONE = ((viewModelStateInitializing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.state.get() == PaymentState.READY ? View.VISIBLE : View.GONE
                viewModelStateReadyViewVISIBLEViewGONE = ((viewModelStateReady) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.state.get() == PaymentState.CONFIRMING ? View.VISIBLE : View.GONE
                viewModelStateConfirmingViewVISIBLEViewGONE = ((viewModelStateConfirming) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: READY makes the WebView VISIBLE and both include roots GONE; CONFIRMING shows
        // only the confirm include. Only the include roots' visibility changes here.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView11.getRoot().setVisibility(viewModelStateInitializingViewVISIBLEViewGONE);
            this.mboundView12.getRoot().setVisibility(viewModelStateConfirmingViewVISIBLEViewGONE);
            this.webView.setVisibility(viewModelStateReadyViewVISIBLEViewGONE);
        }
        // The includes rebind after this binding's views on every pass, even when no own bit was
        // dirty.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
