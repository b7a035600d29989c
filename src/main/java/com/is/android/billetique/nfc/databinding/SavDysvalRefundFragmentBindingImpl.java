/*
 * Wires the refund fragment's views to an info view, a request handler and a
 * SavDysvalRefundViewModel. The setters and observable callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, recomputes only
 * the values whose inputs changed, and then updates the views. The number of contracts decides
 * which selection widgets show: none, a single label, or a radio group with help text. The
 * hasErrors observable shows the warning, while the info view supplies the FAQ button's text,
 * click callback and visibility, as well as the included info block's data. The included toolbar
 * and info bindings are invalidated, checked and executed alongside this one.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavDysvalRefundFragmentBindingImpl extends SavDysvalRefundFragmentBinding  {
    /**
     * Slot 1 hosts toolbar_header_layout in slot 10 and slot 2 hosts sav_info_bloc in slot 11, out
     * of 17 slots in total.
     */
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {10},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc"},
            new int[] {11},
            new int[] {R.layout.sav_info_bloc});
        // Views found by resource id fill slots 12 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 12);
        sViewsWithIds.put(R.id.guideline_start, 13);
        sViewsWithIds.put(R.id.guideline_end, 14);
        sViewsWithIds.put(R.id.ticket_to_refund, 15);
        sViewsWithIds.put(R.id.tickets_zone, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView3;

    public SavDysvalRefundFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 17 slots in one walk of the view tree, and the private constructor
        // then casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SavDysvalRefundFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the view that hosts the toolbar include, becomes savErrorRoot; slots 14 and 13
        // become guidelineEnd and guidelineStart. The 2 matches the two observed slots handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.RadioGroup) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Clears the tags that were used to find these views during mapping, now that they are
        // cast and stored.
        this.btnSubmit.setTag(null);
        this.choiceTicketsRefund.setTag(null);
        this.frequentlyAskedQuestions.setTag(null);
        this.help.setTag(null);
        this.setContainedBinding(this.infoBloc);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[10];
        this.setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // mboundView3 is a ConstraintLayout Group, so the visibility set on it applies to the
        // views it references.
        this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[3];
        this.mboundView3.setTag(null);
        this.savErrorRoot.setTag(null);
        this.singleTicketToRefund.setTag(null);
        this.warning.setTag(null);
        // Stores this binding on the root view so that it can be looked up from there.
        setRootTag(root);
        // Marks everything dirty so that the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough, because every mask tested in executeBindings (0x24, 0x28,
                // 0x32 and 0x30) contains it.
                mDirtyFlags = 0x20L;
        }
        // The toolbar and info block keep their own dirty state, so they are invalidated
        // explicitly.
        mboundView1.invalidateAll();
        infoBloc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is still due if any bit is set here or if any included binding has pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (infoBloc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id, so the caller learns that the value was ignored.
        boolean variableSet = true;
        if (BR.infoView == variableId) {
            setInfoView((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.common.histories.SavDysvalRefundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfoView(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView InfoView) {
        this.mInfoView = InfoView;
        synchronized(this) {
            // Bit 0x4 selects the FAQ button update and the info block update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.infoView);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x8 selects only the submit button's click listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.common.histories.SavDysvalRefundViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 falls in both 0x30 and 0x32, so a new view model recomputes the
            // contract-based visibility and re-registers its hasErrors observable.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so that observations in the included layouts follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the hasErrors observable registered in executeBindings; slot 0 maps to the
        // info block.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
            case 1 :
                return onChangeViewModelHasErrors((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
        // Only a whole-object change sets a bit; other field ids return false and trigger nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasErrors(androidx.databinding.ObservableBoolean ViewModelHasErrors, int fieldId) {
        // A hasErrors change sets 0x2, which falls only in mask 0x32. Only the warning visibility
        // is recomputed, and the contract block guarded by 0x30 is skipped.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so changes made during this pass set
            // fresh bits and cause another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView infoView = mInfoView;
        androidx.databinding.ObservableBoolean viewModelHasErrors = null;
        boolean viewModelHasErrorsGet = false;
        int viewModelContractsSize = 0;
        boolean viewModelContractsSizeGreaterThan0 = false;
        boolean viewModelContractsSizeInt1 = false;
        boolean viewModelContractsSizeGreaterThan1 = false;
        java.lang.String infoViewFaqButtonButtonTextGetRootContext = null;
        com.is.android.billetique.nfc.sav.commons.SavButton infoViewFaqButton = null;
        boolean infoViewHasFaq = false;
        java.util.List<com.is.android.billetique.nfc.models.refundable.RefundableProduct> viewModelContracts = null;
        com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler handler = mHandler;
        android.view.View.OnClickListener infoViewFaqButtonCallback = null;
        int infoViewHasFaqViewVISIBLEViewGONE = 0;
        int viewModelHasErrorsViewVISIBLEViewGONE = 0;
        int viewModelContractsSizeGreaterThan0ViewVISIBLEViewGONE = 0;
        int viewModelContractsSizeInt1ViewVISIBLEViewGONE = 0;
        int viewModelContractsSizeGreaterThan1ViewVISIBLEViewGONE = 0;
        com.is.android.billetique.nfc.sav.ui.common.histories.SavDysvalRefundViewModel viewModel = mViewModel;
        android.view.View.OnClickListener handlerSendAndroidViewViewOnClickListener = null;


        // Mask 0x24 means the info view changed or everything was invalidated.
        if ((dirtyFlags & 0x24L) != 0) {



                // With a null info view, the defaults stay in place: the FAQ button is hidden,
                // with a null callback and null text.
                if (infoView != null) {
                    // read infoView.hasFaq
                    infoViewHasFaq = infoView.getHasFaq();
                    // read infoView.faqButton
                    infoViewFaqButton = infoView.getFaqButton();
                }
            if((dirtyFlags & 0x24L) != 0) {
                if(infoViewHasFaq) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read infoView.hasFaq ? View.VISIBLE : View.GONE
                infoViewHasFaqViewVISIBLEViewGONE = ((infoViewHasFaq) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The button text is resolved against the root view's context; a null faqButton
                // leaves both the callback and the text null.
                if (infoViewFaqButton != null) {
                    // read infoViewFaqButton.getCallback()
                    infoViewFaqButtonCallback = infoViewFaqButton.getCallback();
                    // read infoViewFaqButton.getButtonText(getRoot().getContext())
                    infoViewFaqButtonButtonTextGetRootContext = infoViewFaqButton.getButtonText(getRoot().getContext());
                }
        }
        // A null handler gives the submit button a null listener.
        if ((dirtyFlags & 0x28L) != 0) {



                // read handler.send
                handlerSendAndroidViewViewOnClickListener = ((handler != null) ? handler.getSend() : null);
        }
        // Mask 0x32 covers hasErrors changes as well as view-model changes. The inner 0x30 test
        // limits the contract reads to view-model changes and full invalidation.
        if ((dirtyFlags & 0x32L) != 0) {

            if ((dirtyFlags & 0x30L) != 0) {

                    // A null view model leaves the contract list null.
                    if (viewModel != null) {
                        // read viewModel.contracts
                        viewModelContracts = viewModel.getContracts();
                    }


                    // A null list counts as zero contracts, so every contract-based widget is
                    // hidden.
                    if (viewModelContracts != null) {
                        // read viewModel.contracts.size()
                        viewModelContractsSize = viewModelContracts.size();
                    }

                    // read viewModel.contracts.size() > 0
                    viewModelContractsSizeGreaterThan0 = viewModelContractsSize > 0;
                    // read viewModel.contracts.size() == 1
                    viewModelContractsSizeInt1 = viewModelContractsSize == 1;
                    // read viewModel.contracts.size() > 1
                    viewModelContractsSizeGreaterThan1 = viewModelContractsSize > 1;
                if((dirtyFlags & 0x30L) != 0) {
                    if(viewModelContractsSizeGreaterThan0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x30L) != 0) {
                    if(viewModelContractsSizeInt1) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x30L) != 0) {
                    if(viewModelContractsSizeGreaterThan1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read viewModel.contracts.size() > 0 ? View.VISIBLE : View.GONE
                    viewModelContractsSizeGreaterThan0ViewVISIBLEViewGONE = ((viewModelContractsSizeGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.contracts.size() == 1 ? View.VISIBLE : View.GONE
                    viewModelContractsSizeInt1ViewVISIBLEViewGONE = ((viewModelContractsSizeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.contracts.size() > 1 ? View.VISIBLE : View.GONE
                    viewModelContractsSizeGreaterThan1ViewVISIBLEViewGONE = ((viewModelContractsSizeGreaterThan1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // hasErrors is read outside the 0x30 sub-block, so a hasErrors notification
                // re-reads it without touching the contract list.
                if (viewModel != null) {
                    // read viewModel.hasErrors
                    viewModelHasErrors = viewModel.getHasErrors();
                }
                // Re-registers slot 1 on the current observable on every pass. With no view model,
                // null is registered and the warning stays hidden, because viewModelHasErrorsGet
                // remains false.
                updateRegistration(1, viewModelHasErrors);


                if (viewModelHasErrors != null) {
                    // read viewModel.hasErrors.get()
                    viewModelHasErrorsGet = viewModelHasErrors.get();
                }
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelHasErrorsGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.hasErrors.get() ? View.VISIBLE : View.GONE
                viewModelHasErrorsViewVISIBLEViewGONE = ((viewModelHasErrorsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Replacing the listener also covers a null handler, which clears it.
            this.btnSubmit.setOnClickListener(handlerSendAndroidViewViewOnClickListener);
        }
        // Example: with 0 contracts, the group, single label, radio group and help are all hidden.
        // With 1 contract, only the group and the single label show. With 3 contracts, the group,
        // radio group and help show, and the single label is hidden.
        if ((dirtyFlags & 0x30L) != 0) {

            this.choiceTicketsRefund.setVisibility(viewModelContractsSizeGreaterThan1ViewVISIBLEViewGONE);
            this.help.setVisibility(viewModelContractsSizeGreaterThan1ViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(viewModelContractsSizeGreaterThan0ViewVISIBLEViewGONE);
            this.singleTicketToRefund.setVisibility(viewModelContractsSizeInt1ViewVISIBLEViewGONE);
        }
        // The FAQ button's listener, text and visibility, and the info block's data, are all
        // refreshed together from the info view.
        if ((dirtyFlags & 0x24L) != 0) {

            this.frequentlyAskedQuestions.setOnClickListener(infoViewFaqButtonCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frequentlyAskedQuestions, infoViewFaqButtonButtonTextGetRootContext);
            this.frequentlyAskedQuestions.setVisibility(infoViewHasFaqViewVISIBLEViewGONE);
            this.infoBloc.setInfo(infoView);
        }
        // Runs for a hasErrors change, a new view model or full invalidation.
        if ((dirtyFlags & 0x32L) != 0) {

            // The warning is VISIBLE only when hasErrors is true; otherwise it is GONE.
            this.warning.setVisibility(viewModelHasErrorsViewVISIBLEViewGONE);
        }
        // The included bindings run after this binding's own view updates, so the info passed to
        // infoBloc above takes effect in the same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(infoBloc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): infoBloc
        flag 1 (0x2L): viewModel.hasErrors
        flag 2 (0x4L): infoView
        flag 3 (0x8L): handler
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.hasErrors.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.hasErrors.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.contracts.size() > 1 ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.contracts.size() > 1 ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.contracts.size() > 0 ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.contracts.size() > 0 ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): infoView.hasFaq ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): infoView.hasFaq ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.contracts.size() == 1 ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.contracts.size() == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
