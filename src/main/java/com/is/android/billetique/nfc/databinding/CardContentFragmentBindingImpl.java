/*
 * Binds the card content screen's views to a CardContentViewModel and a CardContentHandler through
 * the AndroidX Data Binding library. The setters and observer callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits and
 * pushes only the affected values into the views: the buy button's text and click listener, and
 * the visibility of the card reader, the header block in slot 2 and the pending-operation panel.
 * Five included layout bindings are nested, and invalidation, pending checks, the lifecycle owner
 * and binding execution are all passed on to them.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentHandler;
import com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel;

public class CardContentFragmentBindingImpl extends CardContentFragmentBinding {

    /**
     * Maps each binding slot that holds an include to its included layouts. Slot 1 contains the
     * header and card-reader layouts (slots 5 and 6), slot 2 another header (slot 7), and slot 3
     * the contracts and pending-operation layouts (slots 8 and 9).
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag, with their slot in the bindings array:
     * cardView 10, icon_type 11, icon_card 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 13 must equal the array length passed to mapBindings, since the include and id
        // slots run up to index 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout", "read_card_view"},
            new int[] {5, 6},
            new int[] {R.layout.toolbar_header_layout, R.layout.read_card_view});
        sIncludes.setIncludes(2, 
            new String[] {"toolbar_header_layout"},
            new int[] {7},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(3, 
            new String[] {"card_content_contracts", "card_content_pending_operation"},
            new int[] {8, 9},
            new int[] {R.layout.card_content_contracts, R.layout.card_content_pending_operation});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 10);
        sViewsWithIds.put(R.id.icon_type, 11);
        sViewsWithIds.put(R.id.icon_card, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Binding of the header included in slot 1; mboundView21 is the second header, included in
     * slot 2.
     */
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView11;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView21;

    public CardContentFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 13-slot array, indexed as in sIncludes and
        // sViewsWithIds, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CardContentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable fields are tracked locally, and their ids 0 to 5 are the cases handled in
        // onFieldChange. Array slots are passed in the order of the superclass constructor's
        // parameters, so slot 8 (the contracts include) goes first and slot 0 (the root
        // ScrollView) goes fourth.
        super(bindingComponent, root, 6
            , (com.is.android.billetique.nfc.databinding.CardContentContractsBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (com.is.android.billetique.nfc.databinding.CardContentPendingOperationBinding) bindings[9]
            , (com.is.android.billetique.nfc.databinding.ReadCardViewBinding) bindings[6]
            );
        // Marks each included binding as contained in this one; they are later driven from
        // executeBindingsOn at the end of each pass.
        setContainedBinding(this.blocContent);
        // Clearing the tag removes the marker mapBindings used to locate this view.
        this.cardBloc.setTag(null);
        this.chgtScrollView.setTag(null);
        this.fragmentReloadDoneEmptyButton.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        setContainedBinding(this.pendingBloc);
        setContainedBinding(this.readCard);
        // Stores this binding on the root view so that a later lookup on that view can find it.
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-refresh bit and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x100 means rebind everything: every mask tested in executeBindings includes it, so
        // the next pass re-reads the handler and all three view-model properties. Assigning
        // instead of OR-ing drops any narrower bits, which this bit already covers.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Children are invalidated too, because a full refresh of this layout must also refresh
        // the included layouts.
        mboundView11.invalidateAll();
        readCard.invalidateAll();
        mboundView21.invalidateAll();
        blocContent.invalidateAll();
        pendingBloc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or any included binding has unbound changes,
        // checking its own flags first under the same lock the setters use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (readCard.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (blocContent.hasPendingBindings()) {
            return true;
        }
        if (pendingBloc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the handler and viewModel ids; a value of the wrong type for those
        // ids fails the cast with ClassCastException, and unknown ids return false with nothing
        // changed.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((CardContentHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CardContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable CardContentHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x40 marks the handler as changed; only the buy button's click listener depends
            // on it (mask 0x140).
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CardContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 marks the view model as changed. Every view-model mask (0x181, 0x182,
            // 0x188, 0x180) contains it, so a new view model re-reads all its properties and
            // re-subscribes to them.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each included binding so their LiveData follows the same
        // lifecycle; without an owner the hasPendingOperation LiveData registered in
        // executeBindings is not observed.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        readCard.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        blocContent.setLifecycleOwner(lifecycleOwner);
        pendingBloc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration: 0 is
        // hasPendingOperation, 1 state, 3 buyButtonText, and 2, 4 and 5 are the included bindings.
        // Returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasPendingOperation((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelState((androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState>) object, fieldId);
            case 2 :
                return onChangeBlocContent((com.is.android.billetique.nfc.databinding.CardContentContractsBinding) object, fieldId);
            case 3 :
                return onChangeViewModelBuyButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangePendingBloc((com.is.android.billetique.nfc.databinding.CardContentPendingOperationBinding) object, fieldId);
            case 5 :
                return onChangeReadCard((com.is.android.billetique.nfc.databinding.ReadCardViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasPendingOperation(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasPendingOperation, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1. Any other property id is ignored and
        // returns false, so no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState> ViewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule applies to the included contracts binding, which sets bit 0x4; the
     * pending-operation and card-reader includes below set 0x10 and 0x20.
     */
    private boolean onChangeBlocContent(com.is.android.billetique.nfc.databinding.CardContentContractsBinding BlocContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBuyButtonText(androidx.databinding.ObservableField<java.lang.String> ViewModelBuyButtonText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingBloc(com.is.android.billetique.nfc.databinding.CardContentPendingOperationBinding PendingBloc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadCard(com.is.android.billetique.nfc.databinding.ReadCardViewBinding ReadCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during binding
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults that apply when the view model or a property is null: a missing
        // hasPendingOperation counts as false, which hides the pending panel.
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasPendingOperationGetValue = false;
        com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentHandler handler = mHandler;
        android.view.View.OnClickListener javaLangObjectNullHandlerBuy = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasPendingOperation = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHasPendingOperationGetValueViewVISIBLEViewGONE = 0;
        com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel viewModel = mViewModel;
        java.lang.String viewModelBuyButtonTextGet = null;
        int viewModelStateEnumValueReadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelBuyButtonText = null;
        boolean viewModelStateEnumValueReading = false;
        androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState> viewModelState = null;
        com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState viewModelStateGet = null;
        boolean viewModelStateNotReading = false;
        int viewModelStateNotReadingViewVISIBLEViewGONE = 0;

        // The handler is read only when it changed or on a full refresh. A null handler leaves the
        // listener null, which clears the button's click listener.
        if ((dirtyFlags & 0x140L) != 0) {

                if (handler != null) {
                    // read handler.buy
                    javaLangObjectNullHandlerBuy = handler.getBuy();
                }
        }
        // 0x18b combines the full-refresh, view-model and three property bits, and each inner
        // block narrows to one property. For example, a state change alone (0x2) re-reads only
        // state and updates only the two visibilities driven by it.
        if ((dirtyFlags & 0x18bL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasPendingOperation
                    viewModelHasPendingOperation = viewModel.getHasPendingOperation();
                }
                // Re-registers slot 0 on the current LiveData, dropping the one taken from a
                // previous view model; a null argument only removes the observer.
                updateLiveDataRegistration(0, viewModelHasPendingOperation);


                if (viewModelHasPendingOperation != null) {
                    // read viewModel.hasPendingOperation.getValue()
                    java.lang.Boolean viewModelHasPendingOperationGetValue = viewModelHasPendingOperation.getValue();
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasPendingOperation.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasPendingOperationGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasPendingOperationGetValue);
                }
            if((dirtyFlags & 0x181L) != 0) {
                // Bits 0x400 and 0x200 record which branch of the visibility expression was taken;
                // they live only in this pass's local copy of the flags.
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasPendingOperationGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasPendingOperation.getValue()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasPendingOperationGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasPendingOperationGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Slot 1 observes the state ObservableField, so a later set on it arrives in
                // onChangeViewModelState.
                updateRegistration(1, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.get()
                    viewModelStateGet = viewModelState.get();
                }


                // read viewModel.state.get() == com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState.READING
                viewModelStateEnumValueReading = (viewModelStateGet) == (com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState.READING);
                // read viewModel.state.get() != com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState.READING
                viewModelStateNotReading = (viewModelStateGet) != (com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState.READING);
            if((dirtyFlags & 0x182L) != 0) {
                // Example: state READING makes readCard VISIBLE and the slot-2 block GONE. Any
                // other state, null included, gives the opposite, so exactly one of the two is
                // shown.
                if(viewModelStateEnumValueReading) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x182L) != 0) {
                if(viewModelStateNotReading) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read viewModel.state.get() == READING ? View.VISIBLE : View.GONE
                viewModelStateEnumValueReadingViewVISIBLEViewGONE = ((viewModelStateEnumValueReading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.state.get() != READING ? View.VISIBLE : View.GONE
                viewModelStateNotReadingViewVISIBLEViewGONE = ((viewModelStateNotReading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.buyButtonText
                    viewModelBuyButtonText = viewModel.getBuyButtonText();
                }
                // Slot 3 observes the button text. Its get() may return null, which is handed on
                // to setText.
                updateRegistration(3, viewModelBuyButtonText);


                if (viewModelBuyButtonText != null) {
                    // read viewModel.buyButtonText.get()
                    viewModelBuyButtonTextGet = viewModelBuyButtonText.get();
                }
            }
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // The contracts include receives the same view model before executeBindingsOn runs it
            // below, so it binds against the current model in this pass.
            this.blocContent.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // Skipped unless bit 0x40 or 0x100 is set, so view-model changes alone keep the
            // existing listener.
            this.fragmentReloadDoneEmptyButton.setOnClickListener(javaLangObjectNullHandlerBuy);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentReloadDoneEmptyButton, viewModelBuyButtonTextGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // Both visibilities come from the same state read, which keeps the header block and
            // the card reader mutually exclusive.
            this.mboundView2.setVisibility(viewModelStateNotReadingViewVISIBLEViewGONE);
            this.readCard.getRoot().setVisibility(viewModelStateEnumValueReadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.pendingBloc.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelHasPendingOperationGetValueViewVISIBLEViewGONE);
        }
        // Included bindings run after this layout's own values are applied, so the contracts
        // include sees the view model set just above.
        executeBindingsOn(mboundView11);
        executeBindingsOn(readCard);
        executeBindingsOn(mboundView21);
        executeBindingsOn(blocContent);
        executeBindingsOn(pendingBloc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
