/*
 * Implements the reading layout's binding. It maps the view tree into eighteen slots, and on each
 * bind pass it shows the loader or the ticket list from the contract state, wires the update
 * button to the handler's update listener, and shows the supportExpired group and the
 * last-validation include from two ObservableBoolean values on the view model. Setters and change
 * callbacks only OR bits into mDirtyFlags under the lock and ask for a rebind; executeBindings
 * takes and clears those bits and updates only the views whose masks match. Both
 * ObservableBooleans are registered again whenever the view model changes, so that their later
 * changes come back through onFieldChange. The two included bindings get the state, handler and
 * view model from here and are bound at the end of the same pass.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;

public class NorreTroReadingBindingImpl extends NorreTroReadingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: 0 is the root ConstraintLayout, 1 to 4 are tagged views that receive
        // values, 5 and 6 are the includes, and 7 to 17 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The root (slot 0) hosts both includes; last validation lands in slot 5 and the
        // contract-failure layout in slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"ticketing_last_validation", "ticketing_contract_loading_failed"},
            new int[] {5, 6},
            new int[] {com.is.android.billetique.nfc.R.layout.ticketing_last_validation,
                com.is.android.billetique.nfc.R.layout.ticketing_contract_loading_failed});
        // Views listed here are found by id and only stored in fields; executeBindings writes to
        // none of them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.startGuideline, 7);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.endGuideline, 8);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.alert_update_icon, 9);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.alert_update_title, 10);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.alert_update_description, 11);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.selectSupport, 12);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.supportText, 13);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.supportSelected, 14);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.modifySupport, 15);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.loading_text, 16);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.progress, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NorreTroReadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the eighteen-slot array that the private constructor casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private NorreTroReadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed local fields: 0 the contract-failure binding, 1 shouldShowLastValidation, 2
        // the last-validation binding, 3 updateNeeded. The casts follow the superclass parameter
        // order, not slot order; for example, alertUpdateButton is slot 2 and
        // alertUpdateDescription is slot 11.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.is.android.billetique.nfc.databinding.TicketingContractLoadingFailedBinding) bindings[6]
            , (com.is.android.billetique.nfc.databinding.TicketingLastValidationBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // The tagged views in slots 0 to 4 have their mapping tags cleared once they are held in
        // fields.
        this.alertUpdateButton.setTag(null);
        this.loaderContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.supportExpired.setTag(null);
        // Both includes are marked as contained so that their rebind requests go through this
        // binding.
        setContainedBinding(this.ticketingContractFailed);
        setContainedBinding(this.ticketingLastValidation);
        this.userTicketRecyclerView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x100 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask that executeBindings tests (0x110, 0x120, 0x182,
                // 0x188, 0x180, 0x140), so this one bit reruns every block.
                mDirtyFlags = 0x100L;
        }
        // Each include has its own flags, so each one is invalidated separately.
        ticketingLastValidation.invalidateAll();
        ticketingContractFailed.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any bit set or if either include still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ticketingLastValidation.hasPendingBindings()) {
            return true;
        }
        if (ticketingContractFailed.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id that matches none of the four changes nothing and returns false; a value of the
        // wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.home.HomeHandler) variable);
        }
        else if (BR.state == variableId) {
            setState((com.is.android.billetique.nfc.ticketing.home.ContractState) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.ticketing.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler Handler) {
        // Each setter stores the value, ORs its own bit under the lock (handler 0x10, state 0x20,
        // adapter 0x40, viewModel 0x80), notifies property observers and schedules a rebind.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setState(@Nullable com.is.android.billetique.nfc.ticketing.home.ContractState State) {
        // Bit 0x20 drives mask 0x120, so a new state recomputes the loader and list visibility and
        // is passed again to the contract-failure binding.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeViewModel ViewModel) {
        // Bit 0x80 is part of masks 0x182, 0x188 and 0x180, so a new view model re-reads both
        // ObservableBooleans, moves their registrations and is passed to the last-validation
        // binding.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Only the two includes receive the owner; this binding itself registers no LiveData, only
        // ObservableBooleans.
        super.setLifecycleOwner(lifecycleOwner);
        ticketingLastValidation.setLifecycleOwner(lifecycleOwner);
        ticketingContractFailed.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration: 0 and 2 are the included bindings, 1 and
        // 3 the ObservableBooleans registered in executeBindings; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTicketingContractFailed((com.is.android.billetique.nfc.databinding.TicketingContractLoadingFailedBinding) object, fieldId);
            case 1 :
                return onChangeViewModelShouldShowLastValidation((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTicketingLastValidation((com.is.android.billetique.nfc.databinding.TicketingLastValidationBinding) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateNeeded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTicketingContractFailed(com.is.android.billetique.nfc.databinding.TicketingContractLoadingFailedBinding TicketingContractFailed, int fieldId) {
        // Only a BR._all change sets 0x1 and returns true so that the base class requests a
        // rebind. No mask in executeBindings contains 0x1, so the pass it triggers ends with the
        // includes being bound.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowLastValidation(androidx.databinding.ObservableBoolean ViewModelShouldShowLastValidation, int fieldId) {
        // A change sets 0x2, part of mask 0x182, so only the last-validation visibility is
        // recomputed; the view model is not passed on again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketingLastValidation(com.is.android.billetique.nfc.databinding.TicketingLastValidationBinding TicketingLastValidation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateNeeded(androidx.databinding.ObservableBoolean ViewModelUpdateNeeded, int fieldId) {
        // Bit 0x8 is part of mask 0x188, which recomputes only the supportExpired visibility.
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
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means that bits set by a setter during
        // this pass are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stateLOADING = false;
        int stateLOADINGViewVISIBLEViewGONE = 0;
        boolean shouldShowLastValidation = false;
        int shouldShowLastValidationViewVISIBLEViewGONE = 0;
        boolean stateSUCCESS = false;
        com.is.android.billetique.nfc.ticketing.home.HomeHandler handler = mHandler;
        android.view.View.OnClickListener handlerUpdate = null;
        com.is.android.billetique.nfc.ticketing.home.ContractState state = mState;
        com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter adapter = mAdapter;
        androidx.databinding.ObservableBoolean viewModelShouldShowLastValidation = null;
        com.is.android.billetique.nfc.ticketing.home.HomeViewModel viewModel = mViewModel;
        boolean viewModelUpdateNeeded = false;
        int stateSUCCESSViewVISIBLEViewGONE = 0;
        int supportExpiredVisibility = 0;
        androidx.databinding.ObservableBoolean viewModelUpdateNeeded1 = null;

        // 0x110 = handler 0x10 | 0x100. A null handler leaves the listener null, so the button's
        // click listener is removed below.
        if ((dirtyFlags & 0x110L) != 0) {
            if (handler != null) {
                // read handler.update
                handlerUpdate = handler.getUpdate();
            }
        }
        // 0x120 = state 0x20 | 0x100. At most one of LOADING and SUCCESS can match, and any other
        // state, or null, hides both the loader and the list.
        if ((dirtyFlags & 0x120L) != 0) {



                // read (state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.LOADING)
                stateLOADING = ((state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.LOADING));
                // read (state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.SUCCESS)
                stateSUCCESS = ((state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.SUCCESS));
            if((dirtyFlags & 0x120L) != 0) {
                if(stateLOADING) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x120L) != 0) {
                if(stateSUCCESS) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read ((state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.LOADING)) ? View.VISIBLE : View.GONE
                stateLOADINGViewVISIBLEViewGONE = ((stateLOADING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ((state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.SUCCESS)) ? View.VISIBLE : View.GONE
                stateSUCCESSViewVISIBLEViewGONE = ((stateSUCCESS) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // read viewModel.shouldShowLastValidation
        if ((dirtyFlags & 0x182L) != 0) {
                // With no view model the ObservableBoolean stays null, reads as false, and the
                // include is GONE.
                if (viewModel != null) {
                    viewModelShouldShowLastValidation = viewModel.getShouldShowLastValidation();
                }
                // Registers the current ObservableBoolean in slot 1 in place of the previous one,
                // so that later changes come back through onFieldChange case 1.
                updateRegistration(1, viewModelShouldShowLastValidation);


                if (viewModelShouldShowLastValidation != null) {
                    // read viewModel.shouldShowLastValidation.get()
                    shouldShowLastValidation = viewModelShouldShowLastValidation.get();
                }
            if((dirtyFlags & 0x182L) != 0) {
                if(shouldShowLastValidation) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read shouldShowLastValidation ? View.VISIBLE : View.GONE
                shouldShowLastValidationViewVISIBLEViewGONE = ((shouldShowLastValidation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // read viewModel.updateNeeded
        if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    viewModelUpdateNeeded1 = viewModel.getUpdateNeeded();
                }
                // Same as above, but for updateNeeded in slot 3.
                updateRegistration(3, viewModelUpdateNeeded1);


                if (viewModelUpdateNeeded1 != null) {
                    // read viewModel.updateNeeded.get()
                    viewModelUpdateNeeded = viewModelUpdateNeeded1.get();
                }
            if((dirtyFlags & 0x188L) != 0) {
                if(viewModelUpdateNeeded) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read viewModel.updateNeeded.get() ? View.VISIBLE : View.GONE
                supportExpiredVisibility = ((viewModelUpdateNeeded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, LOADING makes the loader VISIBLE and the list GONE, and SUCCESS does the
        // reverse; the contract-failure binding gets the raw state in either case.
        if ((dirtyFlags & 0x120L) != 0) {

                this.loaderContainer.setVisibility(stateLOADINGViewVISIBLEViewGONE);
            this.ticketingContractFailed.setState(state);
            this.userTicketRecyclerView.setVisibility(stateSUCCESSViewVISIBLEViewGONE);
        }
        // The button gets only the handler's update listener, while the contract-failure binding
        // gets the whole handler.
        if ((dirtyFlags & 0x110L) != 0) {

                this.alertUpdateButton.setOnClickListener(handlerUpdate);
            this.ticketingContractFailed.setHandler(handler);
        }
        if ((dirtyFlags & 0x188L) != 0) {

                // supportExpired is a ConstraintLayout Group, so this visibility applies to the
                // views it references.
                this.supportExpired.setVisibility(supportExpiredVisibility);
        }
        // 0x180 = viewModel 0x80 | 0x100, so the view model is passed on only when it changes, not
        // when its ObservableBooleans do.
        if ((dirtyFlags & 0x180L) != 0) {

                this.ticketingLastValidation.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // 0x182 = viewModel | shouldShowLastValidation | 0x100; this sets the include's root
            // visibility, not anything inside it.
            this.ticketingLastValidation.getRoot().setVisibility(shouldShowLastValidationViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x140L) != 0) {

                // 0x140 = adapter 0x40 | 0x100.
                this.userTicketRecyclerView.setAdapter(adapter);
        }
        // The includes are bound last, so they act on the state, handler and view model set on
        // them above.
        executeBindingsOn(ticketingLastValidation);
        executeBindingsOn(ticketingContractFailed);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ticketingContractFailed
        flag 1 (0x2L): viewModel.shouldShowLastValidation
        flag 2 (0x4L): ticketingLastValidation
        flag 3 (0x8L): viewModel.updateNeeded
        flag 4 (0x10L): handler
        flag 5 (0x20L): state
        flag 6 (0x40L): adapter
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): (state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.SUCCESS) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): (state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.SUCCESS) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): shouldShowLastValidation ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): shouldShowLastValidation ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): (state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.LOADING) ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): (state) == (com.is.android.billetique.nfc.ticketing.home.ContractState.LOADING) ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.updateNeeded ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.updateNeeded ? View.VISIBLE : View.GONE
    flag mapping end*/
}
