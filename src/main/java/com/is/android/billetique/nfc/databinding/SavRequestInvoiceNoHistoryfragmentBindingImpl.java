/*
 * Connects the invoice-request form layout to its view model, handler and display items. Two
 * static tables tell mapBindings which view or included layout sits in each of 20 slots, and the
 * constructor hands those slots to the superclass fields. Setters and observable changes raise
 * bits in mDirtyFlags. executeBindings then snapshots and clears those bits, reads only the inputs
 * whose bits are set, and pushes the results into the views and into the four included bindings.
 * The date, email and offer inputs are two-way: listeners attached on a full rebind copy typed
 * text back into the view model's observable fields, and those fields then mark the form dirty
 * again.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavRequestInvoiceNoHistoryfragmentBindingImpl extends SavRequestInvoiceNoHistoryfragmentBinding  {

    /**
     * Slot plan for included layouts: for each parent slot, it lists the included layout names,
     * the slots their bindings occupy in the mapBindings array, and their layout resources.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views that carry an id but no binding expression, here
     * slots 12 to 19.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 20 to match the array length passed to mapBindings, covering slots 0 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The toolbar layout included inside the view in slot 1 is stored in slot 8, which the
        // constructor reads as mboundView1.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {8},
            new int[] {com.is.android.billetique.nfc.R.layout.toolbar_header_layout});
        // The three includes inside slot 2 land in slots 9, 10 and 11 in the order of the names.
        // The constructor casts those slots to ElneZaBlocBinding, SavMessageZoneBinding and
        // SavPickFileBinding, so both orders must agree.
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc", "sav_message_zone", "sav_pick_file"},
            new int[] {9, 10, 11},
            new int[] {com.is.android.billetique.nfc.R.layout.sav_info_bloc, com.is.android.billetique.nfc.R.layout.sav_message_zone, com.is.android.billetique.nfc.R.layout.sav_pick_file});
        // Each entry pairs an id with the slot the constructor reads; for example, info_card lands
        // in slot 12 and is cast to MaterialCardView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_card, 12);
        sViewsWithIds.put(R.id.guideline_start, 13);
        sViewsWithIds.put(R.id.guideline_end, 14);
        sViewsWithIds.put(R.id.email_input_layout, 15);
        sViewsWithIds.put(R.id.invoice_list_header, 16);
        sViewsWithIds.put(R.id.invoice_list_description, 17);
        sViewsWithIds.put(R.id.offer_selector, 18);
        sViewsWithIds.put(R.id.date_selector, 19);
    }
    // views
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;

    /**
     * mapBindings walks the root's view tree and fills a 20-element array according to the two
     * static tables, then the private constructor takes each slot from that array.
     */
    public SavRequestInvoiceNoHistoryfragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SavRequestInvoiceNoHistoryfragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local slots, matching ids 0 to 6 handled in onFieldChange.
        // The casts after it must follow the superclass constructor's parameter order, so slot 11
        // (the pick-file include) comes first and slot 0 (the ScrollView root) comes last.
        super(bindingComponent, root, 7
            , (com.is.android.billetique.nfc.databinding.SavPickFileBinding) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        // Included bindings are linked to this parent so invalidation and rebinding can reach
        // them, while plain views only get their tags cleared.
        setContainedBinding(this.chooseFileContainer);
        // Clears the tag the binding layout placed on the view so mapBindings could locate it,
        // leaving the tag free once mapping is done.
        this.dateSelectorInput.setTag(null);
        this.emailInput.setTag(null);
        this.emailWarning.setTag(null);
        this.infoAction.setTag(null);
        setContainedBinding(this.infoBloc);
        this.mainContent.setTag(null);
        // The toolbar include has no public field, so it is kept here in mboundView1, taken from
        // slot 8.
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[8];
        setContainedBinding(this.mboundView1);
        this.offerSelectorInput.setTag(null);
        setContainedBinding(this.refundForm);
        this.rmbforHistoryRefundMain.setTag(null);
        this.rmbforHistoryRefundScrollView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-rebind flag and schedules the first pass, so the views are populated even
        // before any variable is set.
        invalidateAll();
    }

    /**
     * Marks everything stale, both here and in each included binding, then requests a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x1000 alone is enough because every mask tested in
                // executeBindings contains it; for example, 0x1808 & 0x1000 is nonzero.
                mDirtyFlags = 0x1000L;
        }
        // Each include keeps its own dirty flags, so each one must be invalidated separately.
        mboundView1.invalidateAll();
        infoBloc.invalidateAll();
        refundForm.invalidateAll();
        chooseFileContainer.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or any of the four included bindings still has work. It checks
     * its own flags under the lock first, then each include in turn, and stops at the first that
     * reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        if (refundForm.hasPendingBindings()) {
            return true;
        }
        if (chooseFileContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter keyed by BR ids that routes each known id to its typed setter. The cast there
     * throws ClassCastException if the object has the wrong type; any other id leaves the state
     * untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryHandler) variable);
        }
        else if (BR.refundItem == variableId) {
            setRefundItem((com.is.android.billetique.nfc.sav.commons.SavInputModelView) variable);
        }
        else if (BR.fileModelView == variableId) {
            setFileModelView((com.is.android.billetique.nfc.sav.commons.FileModelView) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each typed setter follows the same order: store the value, raise its own bit under the lock,
     * notify observers of this binding, then schedule a pass. Only the bit differs: info 0x80,
     * handler 0x100, refundItem 0x200, fileModelView 0x400, viewModel 0x800.
     */
    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        this.mInfo = Info;
        synchronized(this) {
            // For example, after setInfo the next pass sees 0x80, so among the info-related blocks
            // only the one masked by 0x1080 runs, handing info to infoBloc.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.is.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setRefundItem(@Nullable com.is.android.billetique.nfc.sav.commons.SavInputModelView RefundItem) {
        this.mRefundItem = RefundItem;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.refundItem);
        super.requestRebind();
    }
    public void setFileModelView(@Nullable com.is.android.billetique.nfc.sav.commons.FileModelView FileModelView) {
        this.mFileModelView = FileModelView;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.fileModelView);
        super.requestRebind();
    }
    /**
     * Raising 0x800 re-runs all four view-model blocks (masks 0x1808, 0x1810, 0x1820 and 0x1840),
     * because each reads a different field from the new view model and re-registers on it.
     */
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards the owner to every included binding so they observe with the same lifecycle as this
     * one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
        refundForm.setLifecycleOwner(lifecycleOwner);
        chooseFileContainer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed object reports a change; localFieldId is the slot the object was
     * registered under. Slots 3 to 6 are registered in executeBindings and the object is cast
     * according to its slot, so the slot order there and here must agree.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChooseFileContainer((com.is.android.billetique.nfc.databinding.SavPickFileBinding) object, fieldId);
            case 1 :
                return onChangeRefundForm((com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) object, fieldId);
            case 2 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
            case 3 :
                return onChangeViewModelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelEmailValid((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelBuyDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSelectOffer((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Slots not listed report no change.
        return false;
    }
    private boolean onChangeChooseFileContainer(com.is.android.billetique.nfc.databinding.SavPickFileBinding ChooseFileContainer, int fieldId) {
        // Only a change reported as BR._all raises the bit and returns true; a change reported for
        // a specific field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefundForm(com.is.android.billetique.nfc.databinding.SavMessageZoneBinding RefundForm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * When the email field changes, raising 0x8 makes the next pass re-read the text and copy it
     * into emailInput.
     */
    private boolean onChangeViewModelEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raising 0x10 makes the next pass recompute the visibility of emailWarning.
     */
    private boolean onChangeViewModelEmailValid(androidx.databinding.ObservableBoolean ViewModelEmailValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBuyDate(androidx.databinding.ObservableField<java.lang.String> ViewModelBuyDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectOffer(androidx.databinding.ObservableField<java.lang.String> ViewModelSelectOffer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one pass: copies each bindable variable to a local, recomputes only the values whose
     * input bits are set, then writes them to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during this pass raises fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        com.is.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryHandler handler = mHandler;
        com.is.android.billetique.nfc.sav.commons.SavInputModelView refundItem = mRefundItem;
        com.is.android.billetique.nfc.sav.commons.FileModelView fileModelView = mFileModelView;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelEmailGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        com.is.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryViewModel viewModel = mViewModel;
        android.view.View.OnClickListener handlerGetDate = null;
        android.view.View.OnClickListener handlerGetSend = null;
        int viewModelEmailValidViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEmailValidGet = false;
        androidx.databinding.ObservableBoolean viewModelEmailValid = null;
        java.lang.String viewModelBuyDateGet = null;
        java.lang.String viewModelSelectOfferGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBuyDate = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSelectOffer = null;

        // Mask 0x1100 covers the handler bit and full rebind. With a null handler both listeners
        // stay null and are set as null below, which replaces any earlier click listeners.
        if ((dirtyFlags & 0x1100L) != 0) {



                if (handler != null) {
                    // read handler::getDate
                    handlerGetDate = handler.getDate();
                    // read handler::getSend
                    handlerGetSend = handler.getSend();
                }
        }
        // A null view model leaves viewModelEmail null, so the email text is set to null below.
        if ((dirtyFlags & 0x1808L) != 0) {



                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                // Attaches the change observer to the current email field in slot 3, so its later
                // set() calls reach onFieldChange case 3; this runs even when the field is null.
                updateRegistration(3, viewModelEmail);


                if (viewModelEmail != null) {
                    // read viewModel.email.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEmailGet = viewModelEmail.get();
                }
        }
        // emailValid true gives GONE. False, or a missing view model or field, gives VISIBLE, so
        // the warning shows until the address is marked valid.
        if ((dirtyFlags & 0x1810L) != 0) {



                if (viewModel != null) {
                    // read viewModel.emailValid
                    viewModelEmailValid = viewModel.getEmailValid();
                }
                updateRegistration(4, viewModelEmailValid);


                if (viewModelEmailValid != null) {
                    // read viewModel.emailValid.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEmailValidGet = viewModelEmailValid.get();
                }
            if((dirtyFlags & 0x1810L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelEmailValidGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read viewModel.emailValid.get() ? GONE : VISIBLE
                viewModelEmailValidViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEmailValidGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Buy date and selected offer follow the same pattern as email, using registration slots 5
        // and 6.
        if ((dirtyFlags & 0x1820L) != 0) {



                if (viewModel != null) {
                    // read viewModel.buyDate
                    viewModelBuyDate = viewModel.getBuyDate();
                }
                updateRegistration(5, viewModelBuyDate);


                if (viewModelBuyDate != null) {
                    // read viewModel.buyDate.get()
                    viewModelBuyDateGet = viewModelBuyDate.get();
                }
        }
        if ((dirtyFlags & 0x1840L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectOffer
                    viewModelSelectOffer = viewModel.getSelectOffer();
                }
                updateRegistration(6, viewModelSelectOffer);


                if (viewModelSelectOffer != null) {
                    // read viewModel.selectOffer.get()
                    viewModelSelectOfferGet = viewModelSelectOffer.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1400L) != 0) {

            // The pick-file include gets its item only when fileModelView changed (0x400) or on a
            // full rebind.
            this.chooseFileContainer.setItem(fileModelView);
        }
        if ((dirtyFlags & 0x1100L) != 0) {

            // dateSelectorInput receives the handler's date listener and infoAction receives the
            // send listener.
            this.dateSelectorInput.setOnClickListener(handlerGetDate);
            this.infoAction.setOnClickListener(handlerGetSend);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateSelectorInput, viewModelBuyDateGet);
        }
        // Watchers are attached only when the full-rebind bit is set, since the inverse listener
        // fields are assigned once at construction. Each watcher calls its listener after the text
        // changes, feeding the text back into the view model.
        if ((dirtyFlags & 0x1000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dateSelectorInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dateSelectorInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.offerSelectorInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, offerSelectorInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, androidxDatabindingViewDataBindingSafeUnboxViewModelEmailGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // The visibility value was computed in the block above, which uses the same mask, so
            // both run together.
            this.emailWarning.setVisibility(viewModelEmailValidViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1080L) != 0) {

            this.infoBloc.setInfo(info);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerSelectorInput, viewModelSelectOfferGet);
        }
        if ((dirtyFlags & 0x1200L) != 0) {

            this.refundForm.setItem(refundItem);
        }
        // Runs the pending passes of the included bindings after their items have been set above.
        executeBindingsOn(mboundView1);
        executeBindingsOn(infoBloc);
        executeBindingsOn(refundForm);
        executeBindingsOn(chooseFileContainer);
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener dateSelectorInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Inverse listener for the date field: reads the input's current text and writes it into
        // viewModel.buyDate.
        @Override
        public void onChange() {
            // Inverse of viewModel.buyDate.get()
            //         is viewModel.buyDate.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(dateSelectorInput);
            // localize variables for thread safety
            // viewModel.buyDate
            androidx.databinding.ObservableField<java.lang.String> viewModelBuyDate = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.is.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryViewModel viewModel = mViewModel;
            // viewModel.buyDate != null
            boolean viewModelBuyDateJavaLangObjectNull = false;



            // If the view model or its buyDate field is missing, the typed text is dropped and
            // nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBuyDate = viewModel.getBuyDate();

                viewModelBuyDateJavaLangObjectNull = (viewModelBuyDate) != (null);
                if (viewModelBuyDateJavaLangObjectNull) {




                    // Setting the field notifies its observer, so onFieldChange raises 0x20 and
                    // the next pass sets the same text back on dateSelectorInput.
                    viewModelBuyDate.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the date listener, writing emailInput's text into viewModel.email, which raises
     * 0x8 through onFieldChange.
     */
    private androidx.databinding.InverseBindingListener emailInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.get()
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.is.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryViewModel viewModel = mViewModel;
            // viewModel.email
            androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the date listener for offerSelectorInput and viewModel.selectOffer, which raises
     * 0x40 through onFieldChange.
     */
    private androidx.databinding.InverseBindingListener offerSelectorInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selectOffer.get()
            //         is viewModel.selectOffer.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(offerSelectorInput);
            // localize variables for thread safety
            // viewModel.selectOffer != null
            boolean viewModelSelectOfferJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectOffer
            androidx.databinding.ObservableField<java.lang.String> viewModelSelectOffer = null;
            // viewModel
            com.is.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSelectOffer = viewModel.getSelectOffer();

                viewModelSelectOfferJavaLangObjectNull = (viewModelSelectOffer) != (null);
                if (viewModelSelectOfferJavaLangObjectNull) {




                    viewModelSelectOffer.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chooseFileContainer
        flag 1 (0x2L): refundForm
        flag 2 (0x4L): infoBloc
        flag 3 (0x8L): viewModel.email
        flag 4 (0x10L): viewModel.emailValid
        flag 5 (0x20L): viewModel.buyDate
        flag 6 (0x40L): viewModel.selectOffer
        flag 7 (0x80L): info
        flag 8 (0x100L): handler
        flag 9 (0x200L): refundItem
        flag 10 (0x400L): fileModelView
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): full rebind
        flag 13 (0x2000L): viewModel.emailValid.get() ? GONE : VISIBLE, false branch
        flag 14 (0x4000L): viewModel.emailValid.get() ? GONE : VISIBLE, true branch
    flag mapping end*/
}
