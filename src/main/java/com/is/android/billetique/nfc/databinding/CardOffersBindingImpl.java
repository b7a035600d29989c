/*
 * Binds the card_offers layout to a HomeViewModel, a HomeHandler and a UserTicketAdapter, and
 * passes all three on to the included reading binding. Setters and observable callbacks OR bits
 * into mDirtyFlags and request a rebind. executeBindings copies and clears the bits and re-reads
 * only what changed. Along the way it re-registers the view model's ObservableBoolean,
 * ObservableField and LiveData under local ids 3, 1 and 2, then applies texts, visibility, enabled
 * state and listeners. Bits 0x1–0x8 come from observed values, 0x10–0x40 from the three variables
 * and 0x80 from a full refresh. So every mask below includes 0x80, and each view-model read also
 * includes 0x40.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.home.HomeViewModel;

public class CardOffersBindingImpl extends CardOffersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root ConstraintLayout in slot 0 contains a ticketing_home_reading include whose
        // binding goes to slot 3 of 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"ticketing_home_reading"},
            new int[] {3},
            new int[] {R.layout.ticketing_home_reading});
        // Id-only views take slots 4–13. Slots 1 and 2 are the two buttons that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startGuideline, 4);
        sViewsWithIds.put(R.id.endGuideline, 5);
        sViewsWithIds.put(R.id.init_ticket_header, 6);
        sViewsWithIds.put(R.id.init_ticket_description, 7);
        sViewsWithIds.put(R.id.init_image_phone_background, 8);
        sViewsWithIds.put(R.id.init_image_phone_bar, 9);
        sViewsWithIds.put(R.id.init_image_phone, 10);
        sViewsWithIds.put(R.id.demat_a11y_view, 11);
        sViewsWithIds.put(R.id.offers_title_divider, 12);
        sViewsWithIds.put(R.id.init_barrier, 13);
    }

    public CardOffersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 covers the tagged views in slots 0–2, the include in slot 3 and the id-only
        // views in slots 4–13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CardOffersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots, matching the cases in onFieldChange: 0 the include, 1
        // seBuyText, 2 loadingContract and 3 updateNeeded.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.is.android.billetique.nfc.databinding.NorreTroReadingBinding) bindings[3]
            );
        // Clears the tags mapBindings used to find these views.
        this.cardOffers.setTag(null);
        this.initBuyButton.setTag(null);
        this.initBuyButtonHelp.setTag(null);
        // Ties the included reading binding to this one as a child.
        setContainedBinding(this.norreTroReading);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 appears in every mask in executeBindings, so a full refresh runs every
                // branch.
                mDirtyFlags = 0x80L;
        }
        norreTroReading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts even when this binding's own flags are clear.
        if (norreTroReading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than handler, adapter and viewModel return false, meaning the value was not
        // accepted.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.home.HomeHandler) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x10 makes the next pass re-read handler.se and pass the handler to the include.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x20 only forwards the adapter to the include. Nothing in this layout reads it
            // directly.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every view-model mask. A new view model therefore re-reads all three
            // observables and re-registers them, which drops the old view model's observables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding's observers follow the same lifecycle. LiveData
        // registered in executeBindings is observed only while a lifecycle owner is set.
        norreTroReading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local slot id. A true return makes ViewDataBinding schedule a rebind.
        // Example: updateNeeded.set(true) notifies with BR._all, sets 0x8, and the next pass
        // recomputes only the button visibilities.
        switch (localFieldId) {
            case 0 :
                return onChangeNorreTroReading((com.is.android.billetique.nfc.databinding.NorreTroReadingBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSeBuyText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoadingContract((androidx.lifecycle.LiveData<com.is.android.billetique.nfc.ticketing.home.ContractState>) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateNeeded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNorreTroReading(com.is.android.billetique.nfc.databinding.NorreTroReadingBinding NorreTroReading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeBuyText(androidx.databinding.ObservableField<java.lang.String> ViewModelSeBuyText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingContract(androidx.lifecycle.LiveData<com.is.android.billetique.nfc.ticketing.home.ContractState> ViewModelLoadingContract, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateNeeded(androidx.databinding.ObservableBoolean ViewModelUpdateNeeded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so changes arriving mid-pass set fresh
        // bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.ticketing.home.HomeHandler handler = mHandler;
        com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter adapter = mAdapter;
        com.is.android.billetique.nfc.ticketing.home.ContractState ViewModelLoadingContractGetValue = null;
        androidx.databinding.ObservableBoolean viewModelUpdateNeeded = null;
        boolean isUpdateNeeded = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelSeBuyText = null;
        androidx.lifecycle.LiveData<com.is.android.billetique.nfc.ticketing.home.ContractState> viewModelLoadingContract = null;
        int seButtonVisible = 0;
        android.view.View.OnClickListener handlerSe = null;
        int viewModelUpdateNeededViewVISIBLEViewGONE = 0;
        com.is.android.billetique.nfc.ticketing.home.HomeViewModel viewModel = mViewModel;
        boolean viewModelLoadingContractGetValueSUCCESS = false;
        java.lang.String viewModelSeBuyTextGet = null;

        // A null handler leaves handlerSe null, which clears the listener on both buttons below.
        if ((dirtyFlags & 0x90L) != 0) {



                if (handler != null) {
                    // read handler.se
                    handlerSe = handler.getSe();
                }
        }
        if ((dirtyFlags & 0xceL) != 0) {


            // A null view model or null field leaves isUpdateNeeded false.
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read viewModel == null ? null : viewModel.updateNeeded
                    viewModelUpdateNeeded = ((viewModel == null) ? (androidx.databinding.ObservableBoolean)null : viewModel.getUpdateNeeded());
                    // Registering slot 3 with the current value, even null, releases any earlier
                    // observable, so an old view model no longer triggers rebinds.
                    updateRegistration(3, viewModelUpdateNeeded);
                    if(viewModelUpdateNeeded != null) {
                        // read isUpdateNeeded
                        isUpdateNeeded = viewModelUpdateNeeded.get();
                    }
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(isUpdateNeeded) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read isUpdateNeeded ? View.GONE : View.VISIBLE
                    seButtonVisible = ((isUpdateNeeded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read isUpdateNeeded ? View.VISIBLE : View.GONE
                    viewModelUpdateNeededViewVISIBLEViewGONE = ((isUpdateNeeded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Both buttons show the same seBuyText string.
            if ((dirtyFlags & 0xc2L) != 0) {


                    // read viewModel.seBuyText
                    viewModelSeBuyText = ((viewModel == null) ? (androidx.databinding.ObservableField<java.lang.String>)null : viewModel.getSe_buy_text());
                    updateRegistration(1, viewModelSeBuyText);


                    if (viewModelSeBuyText != null) {
                        // read viewModel.seBuyText.get()
                        viewModelSeBuyTextGet = viewModelSeBuyText.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {


                    // read viewModel.loadingContract
                    viewModelLoadingContract = ((viewModel == null) ? (androidx.lifecycle.LiveData<com.is.android.billetique.nfc.ticketing.home.ContractState>)null : viewModel.getLoadingContract());
                    // LiveData needs its own registration call because it is observed through the
                    // lifecycle owner, not through property callbacks.
                    updateLiveDataRegistration(2, viewModelLoadingContract);


                    if (viewModelLoadingContract != null) {
                        // read viewModel.loadingContract.getValue()
                        ViewModelLoadingContractGetValue = viewModelLoadingContract.getValue();
                    }


                    // read ViewModelLoadingContractGetValue == ContractState.SUCCESS
                    viewModelLoadingContractGetValueSUCCESS = (ViewModelLoadingContractGetValue) == (com.is.android.billetique.nfc.ticketing.home.ContractState.SUCCESS);
            }
        }
        // The same handler.se listener serves both buy buttons. The handler is also passed down to
        // the include.
        if ((dirtyFlags & 0x90L) != 0) {

            this.initBuyButton.setOnClickListener(handlerSe);
            this.initBuyButtonHelp.setOnClickListener(handlerSe);
            this.norreTroReading.setHandler(handler);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one, avoiding needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initBuyButton, viewModelSeBuyTextGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initBuyButtonHelp, viewModelSeBuyTextGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.initBuyButton.setVisibility(seButtonVisible);
            this.initBuyButtonHelp.setVisibility(viewModelUpdateNeededViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.initBuyButton.setEnabled(viewModelLoadingContractGetValueSUCCESS);
            // The include receives the raw ContractState, possibly null, alongside the enabled
            // state computed here.
            this.norreTroReading.setState(ViewModelLoadingContractGetValue);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.norreTroReading.setAdapter(adapter);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.norreTroReading.setViewModel(viewModel);
        }
        // Runs after the include's variables are set, so it binds with this pass's values.
        executeBindingsOn(norreTroReading);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): norreTroReading
        flag 1 (0x2L): viewModel.seBuyText
        flag 2 (0x4L): viewModel.loadingContract
        flag 3 (0x8L): viewModel.updateNeeded
        flag 4 (0x10L): handler
        flag 5 (0x20L): adapter
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.updateNeeded ? View.GONE : View.VISIBLE
        flag 9 (0x200L): viewModel.updateNeeded ? View.GONE : View.VISIBLE
        flag 10 (0x400L): viewModel.updateNeeded ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.updateNeeded ? View.VISIBLE : View.GONE
    flag mapping end*/
}
