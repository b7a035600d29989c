/*
 * Binds the purchase summary layout to three variables (an offer, a handler and a view model) and
 * keeps the views in step through the bitmask in mDirtyFlags. Setters and observable-field
 * callbacks OR a bit into the mask and request a rebind. executeBindings later takes and clears
 * the mask under the object lock and writes only to the views whose bits are set. Two inverse
 * listeners copy edits of the email field and the terms checkbox back into the view model. The
 * included toolbar and offer-overview bindings are invalidated, queried, given the lifecycle owner
 * and executed along with this one.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class PurchaseSummaryFragmentBindingImpl extends PurchaseSummaryFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size matches the 26 slots passed to mapBindings. The toolbar header include goes
        // into slot 10 under the container in slot 1, and the offer overview include goes into
        // slot 11 under the container in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {10},
            new int[] {com.is.android.billetique.nfc.R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"line_offer_overview"},
            new int[] {11},
            new int[] {com.is.android.billetique.nfc.R.layout.line_offer_overview});
        // These views have no binding expression, so mapBindings finds them by id and puts them in
        // slots 12 to 25. Their positions must match the slot indexes read in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selected_offer, 12);
        sViewsWithIds.put(R.id.purchase_summary_header_selected_transport, 13);
        sViewsWithIds.put(R.id.purchase_summary_header_divider, 14);
        sViewsWithIds.put(R.id.purchase_summary_offer_divider, 15);
        sViewsWithIds.put(R.id.purchase_summary_total_title, 16);
        sViewsWithIds.put(R.id.form_container, 17);
        sViewsWithIds.put(R.id.start_guideline, 18);
        sViewsWithIds.put(R.id.end_guideline, 19);
        sViewsWithIds.put(R.id.purchase_summary_total_description, 20);
        sViewsWithIds.put(R.id.email_input_layout, 21);
        sViewsWithIds.put(R.id.warning_demat, 22);
        sViewsWithIds.put(R.id.warning_contracts, 23);
        sViewsWithIds.put(R.id.warning_contracts_text, 24);
        sViewsWithIds.put(R.id.purchase_summary_cgu_description, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout toolbarContainer;
    /**
     * This is the included toolbar binding from slot 10. It is registered as a contained binding,
     * and every lifecycle call on this binding is forwarded to it.
     */
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding toolbarHeader2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout offerContainer;
    /**
     * The button comes from slot 9. executeBindings sets its click listener from the handler and
     * its content description from the offer.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton buyButton;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailInputAttrChanged = new InverseBindingListener() {
        // This listener is attached as the email field's text watcher only on full passes (bit
        // 0x80). On each text change it copies the current text into viewModel.email. It does
        // nothing when the view model or its email field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel
            com.is.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email
            androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    // Setting the field notifies this binding through local field 1, and the
                    // rebind writes the same text back. TextViewBindingAdapter.setText skips text
                    // equal to what is shown, so the round trip ends there and the cursor is not
                    // reset.
                    viewModelEmail.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener purchaseSummaryCguCheckedAttrChanged = new InverseBindingListener() {
        // This listener mirrors the checkbox state into the view model through setCguChecked.
        // cguChecked is a plain property, not an observable field, so this change does not mark
        // anything dirty. The value is read back only when bit 0x40 or 0x80 is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.cguChecked
            //         is viewModel.setCguChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = purchaseSummaryCgu.isChecked();
            // localize variables for thread safety
            // viewModel
            com.is.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setCguChecked(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * The mask starts with every bit set and is guarded by this object's lock. The constructor's
     * invalidateAll replaces it with 0x80 before the first pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and fills a 26-slot array, using the include table
     * and the id table above. The private constructor then picks views out of that array by index.
     */
    public PurchaseSummaryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private PurchaseSummaryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, which are the local field ids 0 to 3 handled in
        // onFieldChange. Each later argument is a slot index into the array from mapBindings,
        // matching the field order of the superclass constructor.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[15]
            , (com.is.android.billetique.nfc.databinding.LineOfferOverviewBinding) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            );
        // Each bound view's tag is cleared after mapping, because mapBindings used those tags to
        // place the view in its slot.
        this.cguWarning.setTag(null);
        this.emailInput.setTag(null);
        this.emailWarning.setTag(null);
        this.toolbarContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.toolbarContainer.setTag(null);
        this.toolbarHeader2 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[10];
        // Registering the include as a contained binding lets this binding manage its rebinds.
        setContainedBinding(this.toolbarHeader2);
        this.offerContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.offerContainer.setTag(null);
        this.buyButton = (com.google.android.material.button.MaterialButton) bindings[9];
        this.buyButton.setTag(null);
        this.purchaseSummaryCgu.setTag(null);
        setContainedBinding(this.purchaseSummaryOfferItem);
        this.purchaseSummaryTotalPrice.setTag(null);
        this.rootScrollView.setTag(null);
        this.textInputSeparator.setTag(null);
        setRootTag(root);
        // The first pass is scheduled here, so every view gets its initial value and the inverse
        // listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x80. A full pass therefore
                // re-reads all variables and fields, and it is the only kind of pass that attaches
                // the two inverse listeners.
                mDirtyFlags = 0x80L;
        }
        toolbarHeader2.invalidateAll();
        purchaseSummaryOfferItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A pass is pending if this binding's mask is non-zero or if either included binding
        // reports pending work. The lock is held only while the local mask is read.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarHeader2.hasPendingBindings()) {
            return true;
        }
        if (purchaseSummaryOfferItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.offer == variableId) {
            setOffer((com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The offer itself is not observed. A new offer object sets bit 0x10 and refreshes the total
     * price, the button's content description and the offer overview.
     */
    public void setOffer(@Nullable com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    /**
     * Only a new handler object sets bit 0x20, which reattaches the buy button's click listener.
     */
    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is part of every view-model mask (0xc0, 0xc2, 0xc4, 0xc8). Replacing the view model
     * therefore re-reads cguChecked and re-registers the email, emailValid and cguWarning fields.
     */
    public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarHeader2.setLifecycleOwner(lifecycleOwner);
        purchaseSummaryOfferItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (1 for email, 2 for emailValid, 3
        // for cguWarning, and 0 is reserved for the offer item). A true result tells the base
        // class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePurchaseSummaryOfferItem((com.is.android.billetique.nfc.databinding.LineOfferOverviewBinding) object, fieldId);
            case 1 :
                return onChangeViewModelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmailValid((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelCguWarning((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePurchaseSummaryOfferItem(com.is.android.billetique.nfc.databinding.LineOfferOverviewBinding PurchaseSummaryOfferItem, int fieldId) {
        // Observable fields report changes with BR._all, so that id is the only one that marks the
        // slot dirty. Other property ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailValid(androidx.databinding.ObservableBoolean ViewModelEmailValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCguWarning(androidx.databinding.ObservableBoolean ViewModelCguWarning, int fieldId) {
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
        // The mask is copied and cleared under the lock. Changes that arrive while the pass runs
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer offer = mOffer;
        com.is.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryHandler handler = mHandler;
        com.is.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryViewModel viewModel = mViewModel;
        boolean viewModelCguChecked = false;
        java.lang.String viewModelEmailGet = null;
        boolean viewModelEmailValidGet = false;
        int viewModelEmailValidViewGONEViewVISIBLE = 0;
        int viewModelCguWarningViewVISIBLEViewGONE = 0;
        boolean viewModelCguWarningGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        java.lang.String offerHumanReadablePrice = null;
        java.lang.String offerLabel = null;
        java.lang.String buyButtonAndroidContentDescriptionOfferLabelOfferHumanReadablePrice = null;
        android.view.View.OnClickListener handlerBuy = null;
        androidx.databinding.ObservableBoolean viewModelEmailValid = null;
        androidx.databinding.ObservableBoolean viewModelCguWarning = null;

        // Mask 0x90 is the offer bit (0x10) plus the full-pass bit. If the offer is null, the
        // label and price stay null and are passed as null both to the format call and to the
        // views.
        if ((dirtyFlags & 0x90L) != 0) {

            if (offer != null) {
                // offer.label
                offerLabel = offer.getLabel();
                // offer.humanReadablePrice
                offerHumanReadablePrice = offer.getHumanReadablePrice();
            }

                buyButtonAndroidContentDescriptionOfferLabelOfferHumanReadablePrice = ((buyButton.getResources().getString(R.string.offer_buy_button_a11y, offerLabel, offerHumanReadablePrice)));
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            if (handler != null) {
                // handler.buy
                handlerBuy = handler.getBuy();
            }
        }
        // This outer gate covers everything read from the view model: the email bit 0x2, the
        // emailValid bit 0x4, the cguWarning bit 0x8, plus 0x40 and 0x80. Each inner mask narrows
        // it further. For example, a change only in emailValid gives 0x4, which passes 0xce and
        // 0xc4 but not 0xc2 or 0xc8.
        if ((dirtyFlags & 0xceL) != 0) {

            if ((dirtyFlags & 0xc0L) != 0) {

                if (viewModel != null) {
                    // viewModel.cguChecked
                    viewModelCguChecked = viewModel.getCguChecked();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                // The listener in slot 1 is moved to whatever field is current, and a null field
                // drops the earlier registration. This way a replaced view model stops driving the
                // views.
                updateRegistration(1, viewModelEmail);

                if (viewModelEmail != null) {
                    // viewModel.email.get()
                    viewModelEmailGet = viewModelEmail.get();
                }
            }
            // Example: when emailValid.get() is true, the email warning and the separator are set
            // to GONE; when it is false, or the field or view model is null, both are VISIBLE.
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // viewModel.emailValid
                    viewModelEmailValid = viewModel.getEmailValid();
                }
                updateRegistration(2, viewModelEmailValid);

                if (viewModelEmailValid != null) {
                    // viewModel.emailValid.get()
                    viewModelEmailValidGet = viewModelEmailValid.get();
                }
                if(viewModelEmailValidGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                    // viewModel.emailValid.get() ? View.GONE : View.VISIBLE
                    viewModelEmailValidViewGONEViewVISIBLE = ((viewModelEmailValidGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Example: when cguWarning.get() is true, the terms warning is VISIBLE; when it is
            // false or missing, it is GONE.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // viewModel.cguWarning
                    viewModelCguWarning = viewModel.getCguWarning();
                }
                updateRegistration(3, viewModelCguWarning);

                if (viewModelCguWarning != null) {
                    // viewModel.cguWarning.get()
                    viewModelCguWarningGet = viewModelCguWarning.get();
                }
                if(viewModelCguWarningGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                    // viewModel.cguWarning.get() ? View.VISIBLE : View.GONE
                    viewModelCguWarningViewVISIBLEViewGONE = ((viewModelCguWarningGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.cguWarning.setVisibility(viewModelCguWarningViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        // The listeners are fields that keep reading mViewModel at call time, so they are attached
        // once per full pass and survive later partial passes.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailInputAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.purchaseSummaryCgu, (androidx.databinding.adapters.CompoundButtonBindingAdapter.OnCheckedChanged)null, purchaseSummaryCguCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.emailWarning.setVisibility(viewModelEmailValidViewGONEViewVISIBLE);
            this.textInputSeparator.setVisibility(viewModelEmailValidViewGONEViewVISIBLE);
        }
        // A null handler or a null handler.buy removes the button's click listener.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.buyButton.setOnClickListener(handlerBuy);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.buyButton.setContentDescription(buyButtonAndroidContentDescriptionOfferLabelOfferHumanReadablePrice);
            }
            // The offer is passed into the included overview binding, which applies it when
            // executeBindingsOn runs at the end of this pass.
            this.purchaseSummaryOfferItem.setOffer(offer);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseSummaryTotalPrice, offerHumanReadablePrice);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // CompoundButtonBindingAdapter.setChecked changes the box only if its state differs,
            // so the inverse checkbox listener does not fire again for an unchanged value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.purchaseSummaryCgu, viewModelCguChecked);
        }
        // The included bindings run after this binding's own views, so values pushed into them
        // earlier in this pass are shown in the same frame.
        executeBindingsOn(toolbarHeader2);
        executeBindingsOn(purchaseSummaryOfferItem);
    }
}
// flag mapping
//   flag 0 (0x1L): purchaseSummaryOfferItem
//   flag 1 (0x2L): viewModel.email
//   flag 2 (0x4L): viewModel.emailValid
//   flag 3 (0x8L): viewModel.cguWarning
//   flag 4 (0x10L): offer
//   flag 5 (0x20L): handler
//   flag 6 (0x40L): viewModel
//   flag 7 (0x80L): invalidate all
//   flag 8 (0x100L): viewModel.cguWarning.get() is false
//   flag 9 (0x200L): viewModel.cguWarning.get() is true
//   flag 10 (0x400L): viewModel.emailValid.get() is false
//   flag 11 (0x800L): viewModel.emailValid.get() is true
// flag mapping end
