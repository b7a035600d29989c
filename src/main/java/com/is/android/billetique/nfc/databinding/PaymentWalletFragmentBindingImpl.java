/*
 * Implements the wallet-fragment binding, which switches between the included init_wallet_view and
 * the WebView depending on the state field of the WalletViewModel. setViewModel, a change of the
 * observed state and invalidateAll each set a dirty bit and schedule a rebind. executeBindings
 * takes and clears the bits, re-reads and re-observes the state, and sets both visibilities. The
 * include binding is contained, so invalidation, pending checks, the lifecycle owner and rebinding
 * are forwarded to it.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;

public class PaymentWalletFragmentBindingImpl extends PaymentWalletFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root ConstraintLayout that hosts the include, 1 the WebView, and 2
        // the init_wallet_view include binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"init_wallet_view"},
            new int[] {2},
            new int[] {com.is.android.billetique.nfc.R.layout.init_wallet_view});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    /**
     * Holds the include binding from slot 2; the root from slot 0 is mboundView01.
     */
    @Nullable
    private final com.is.android.billetique.nfc.databinding.InitWalletViewBinding mboundView0;

    public PaymentWalletFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentWalletFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing viewModel.state.
        super(bindingComponent, root, 1
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (com.is.android.billetique.nfc.databinding.InitWalletViewBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in the 0xd mask that executeBindings tests, so a full invalidation
                // recomputes both visibilities.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // message and viewModel are the only ids accepted; any other id returns false.
        if (BR.message == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.ticketing.payment.wallet.WalletViewModel) variable);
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
    public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.payment.wallet.WalletViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Sets bit 0x4 and schedules a rebind; the new model's state is read and observed only in
        // executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner, so it observes with this binding's lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.payment.wallet.WalletState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.payment.wallet.WalletState> ViewModelState, int fieldId) {
        // ObservableField.set reports BR._all; this sets bit 0x1, and returning true makes the
        // base class schedule a rebind, while other field ids are ignored.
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
        androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.payment.wallet.WalletState> viewModelState = null;
        com.is.android.billetique.nfc.ticketing.payment.wallet.WalletViewModel viewModel = mViewModel;
        boolean viewModelStateReady = false;
        com.is.android.billetique.nfc.ticketing.payment.wallet.WalletState viewModelStateGet = null;
        boolean viewModelStateInitializing = false;

        synchronized(this) {
            // Copy and clear under the lock, so a change that arrives mid-pass sets bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xd is 0x1 (state changed), 0x4 (viewModel replaced) and 0x8 (invalidateAll) together.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Moves observation to the current state field and drops the previous one; a null
                // model or state only unregisters.
                updateRegistration(0, viewModelState);

                // With a null model or state the value stays null, both comparisons fail and both
                // views become GONE.
                if (viewModelState != null) {
                    // read viewModel.state.get()
                    viewModelStateGet = viewModelState.get();
                }

                // read viewModel.state.get() == WalletState.READY
                viewModelStateReady = (viewModelStateGet) == (com.is.android.billetique.nfc.ticketing.payment.wallet.WalletState.READY);
                // read viewModel.state.get() == WalletState.INITIALIZING
                viewModelStateInitializing = (viewModelStateGet) == (com.is.android.billetique.nfc.ticketing.payment.wallet.WalletState.INITIALIZING);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelStateReady) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelStateInitializing) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read viewModel.state.get() == WalletState.READY ? View.VISIBLE : View.GONE
                viewModelStateReadyViewVISIBLEViewGONE = ((viewModelStateReady) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.state.get() == WalletState.INITIALIZING ? View.VISIBLE : View.GONE
                viewModelStateInitializingViewVISIBLEViewGONE = ((viewModelStateInitializing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: INITIALIZING shows the include root and hides the WebView, READY does the
        // reverse, and any other state hides both.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView0.getRoot().setVisibility(viewModelStateInitializingViewVISIBLEViewGONE);
            this.webView.setVisibility(viewModelStateReadyViewVISIBLEViewGONE);
        }
        // The include rebinds after this binding's views on every pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
