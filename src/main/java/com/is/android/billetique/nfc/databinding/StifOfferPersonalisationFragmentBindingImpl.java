/*
 * Binds the offer personalisation screen to a PersonalizeOfferModelView and an
 * OfferPersonalizeHandler, redrawing only the views whose inputs changed. Setters and
 * observable-field callbacks set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock, reads the offer and handler, and writes the icon,
 * texts, button state, click listeners and zone-picker visibility. The included toolbar, validity
 * picker and zone picker bindings are kept in step, because invalidation, pending checks, the
 * lifecycle owner and binding execution are each passed on to them.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class StifOfferPersonalisationFragmentBindingImpl extends StifOfferPersonalisationFragmentBinding  {

    /**
     * Describes the included layouts: the view at bindings slot 1 holds toolbar_header_layout at
     * slot 9, and the view at slot 2 holds validity_picker and zone_picker at slots 10 and 11.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions to their fixed slots in the bindings
     * array (8, 12 and 13), so mapBindings can place them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 14 is the size of the bindings array and must match the count given to mapBindings in
        // the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1,
            new String[] {"toolbar_header_layout"},
            new int[] {9},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2,
            new String[] {"validity_picker", "zone_picker"},
            new int[] {10, 11},
            new int[] {R.layout.validity_picker,
                R.layout.zone_picker});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.faq_select_zone, 8);
        sViewsWithIds.put(R.id.main_content, 12);
        sViewsWithIds.put(R.id.divider_zone, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView9;
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView10;

    public StifOfferPersonalisationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the 14-slot array; the private
        // constructor then picks views out of it by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StifOfferPersonalisationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable slots, ids 0 to 5, which onFieldChange switches on.
        // Slot 8 may be absent from the layout, so the call-to-action binding is built only when
        // that view was found; the other slots are cast directly.
        super(bindingComponent, root, 6
            , (com.is.android.billetique.nfc.databinding.ValidityPickerBinding) bindings[10]
            , (android.view.View) bindings[13]
            , bindings[8] != null ? StifTicketingBottomCallToActionBinding.bind((android.view.View) bindings[8]) : null
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (com.is.android.billetique.nfc.databinding.ZonePickerBinding) bindings[11]
            );
        // Registers the included date picker binding as contained by this one; the toolbar and
        // zone picker are registered the same way below.
        setContainedBinding(this.datePicker);
        // mapBindings finds bound views by their tags; clearing them afterwards leaves each view's
        // tag null.
        this.itemOfferBuyButton.setTag(null);
        this.itemOfferDuration.setTag(null);
        this.itemOfferIcon.setTag(null);
        this.itemOfferInfos.setTag(null);
        this.itemOfferTitle.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView9 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[9];
        setContainedBinding(this.mboundView9);
        // Despite its name, this field takes the view at slot 2, the container that sIncludes
        // gives the validity and zone pickers.
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView10.setTag(null);
        setContainedBinding(this.zonePicker);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning only the 0x100 bit is enough because every mask tested in
                // executeBindings (0x15e, 0x142, 0x140, 0x144, 0x148, 0x150, 0x180) includes it,
                // so all branches run.
                mDirtyFlags = 0x100L;
        }
        // The included bindings are invalidated as well, so they also redraw fully in the same
        // pass.
        mboundView9.invalidateAll();
        datePicker.invalidateAll();
        zonePicker.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in this binding or in any included binding counts; the children are checked
        // outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        if (datePicker.hasPendingBindings()) {
            return true;
        }
        if (zonePicker.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only offer and handler are known here; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        if (BR.offer == variableId) {
            setOffer((com.is.android.billetique.nfc.ticketing.offer.personalise.PersonalizeOfferModelView) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.offer.personalise.OfferPersonalizeHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOffer(@Nullable com.is.android.billetique.nfc.ticketing.offer.personalise.PersonalizeOfferModelView Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            // Bit 0x40 is in every offer mask (0x15e, 0x142, 0x140, 0x144, 0x148, 0x150), so a new
            // offer, even null, recomputes every offer-derived view. requestRebind then schedules
            // executeBindings.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.offer.personalise.OfferPersonalizeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x80 reaches only the 0x180 branch, so a new handler just resets the two click
            // listeners.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on so the included bindings observe with the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView9.setLifecycleOwner(lifecycleOwner);
        datePicker.setLifecycleOwner(lifecycleOwner);
        zonePicker.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 1 to 4 are the offer's observable
        // fields registered in executeBindings, and 0 and 5 are the zone and date picker bindings.
        // A true result means a dirty bit was set and a rebind is needed; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeZonePicker((com.is.android.billetique.nfc.databinding.ZonePickerBinding) object, fieldId);
            case 1 :
                return onChangeOfferShowZonesPricePicker((androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE>) object, fieldId);
            case 2 :
                return onChangeOfferZoneOrDurationText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeOfferBuyTicketButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeOfferHasChosen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeDatePicker((com.is.android.billetique.nfc.databinding.ValidityPickerBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all events mark the binding dirty, since the observable field and boolean types
     * report value changes with that id; other field ids are ignored. Each handler here sets its
     * own bit: zone picker 0x1, display mode 0x2, zone or duration text 0x4, button text 0x8,
     * hasChosen 0x10, date picker 0x20.
     */
    private boolean onChangeZonePicker(com.is.android.billetique.nfc.databinding.ZonePickerBinding OfferZonePicker, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfferShowZonesPricePicker(androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE> OfferShowZonesPricePicker, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfferZoneOrDurationText(androidx.databinding.ObservableField<java.lang.String> OfferZoneOrDurationText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfferBuyTicketButtonText(androidx.databinding.ObservableField<java.lang.String> OfferBuyTicketButtonText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfferHasChosen(androidx.databinding.ObservableBoolean OfferHasChosen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDatePicker(com.is.android.billetique.nfc.databinding.ValidityPickerBinding DatePicker, int fieldId) {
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
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and asks for another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the offer and handler fixed for the whole pass even if a setter runs
        // meanwhile.
        com.is.android.billetique.nfc.ticketing.offer.personalise.PersonalizeOfferModelView offer = mOffer;
        int offerShowZonePickerVisibility = 0;
        boolean offerShowZonesPricePickerNone = false;
        androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE> offerShowZonesPricePicker = null;
        androidx.databinding.ObservableField<java.lang.String> offerBuyTicketButtonText = null;
        java.lang.String offerZoneOrDurationText = null;
        java.lang.String offerBuyTicketButtonTextGet = null;
        java.lang.String offerLabel = null;
        java.lang.String offerListButtonA11y = null;
        com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE offerShowZonesPricePickerGet = null;
        androidx.databinding.ObservableField<java.lang.String> offerZoneOrDurationText1 = null;
        android.graphics.drawable.Drawable offerIcon = null;
        com.is.android.billetique.nfc.ticketing.offer.personalise.OfferPersonalizeHandler handler = mHandler;
        java.lang.String offerFormattedLabel = null;
        boolean offerHasChosenGet = false;
        android.view.View.OnClickListener handlerBuy = null;
        android.view.View.OnClickListener handlerHint = null;
        androidx.databinding.ObservableBoolean offerHasChosen = null;

        // 0x15e joins the bits of every offer-derived value plus invalidateAll; when none is set,
        // no offer getter is called.
        if ((dirtyFlags & 0x15eL) != 0) {


                // Runs on invalidateAll, a new offer or a change in showZonesPricePicker (0x100 |
                // 0x40 | 0x2).
                if ((dirtyFlags & 0x142L) != 0) {
                        if (offer != null) {
                            // read offer.showZonesPricePicker
                            offerShowZonesPricePicker = offer.getShowZonesPricePicker();
                        }
                    // Slot 1 now watches the current field, replacing any field watched before; a
                    // null field leaves slot 1 with nothing to watch.
                    updateRegistration(1, offerShowZonesPricePicker);


                        // With no offer or no field the value stays null, which is not NONE, so
                        // the zone picker shows. For example, a null offer gives a null value,
                        // then false, then View.VISIBLE; only NONE gives View.GONE.
                        if (offerShowZonesPricePicker != null) {
                            // read offer.showZonesPricePicker.get()
                            offerShowZonesPricePickerGet = offerShowZonesPricePicker.get();
                        }


                        // read offer.showZonesPricePicker.get() == DISPLAYMODE.NONE
                        offerShowZonesPricePickerNone = (offerShowZonesPricePickerGet) == (com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE.NONE);
                    if((dirtyFlags & 0x142L) != 0) {
                        if(offerShowZonesPricePickerNone) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                    }


                        // read offer.showZonesPricePicker.get() == DISPLAYMODE.NONE ? View.GONE : View.VISIBLE
                        offerShowZonePickerVisibility = (offerShowZonesPricePickerNone) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }

                // Icon and formatted label are plain getters with no registration, so they refresh
                // only on a new offer or a full invalidation (0x140).
                if ((dirtyFlags & 0x140L) != 0) {



                        if (offer != null) {
                            // read offer.icon
                            offerIcon = offer.getIcon();
                            // read offer.formattedLabel
                            offerFormattedLabel = offer.getFormattedLabel();
                        }
                }

                // Runs on invalidateAll, a new offer or a zoneOrDurationText change (0x144); the
                // field is watched in slot 2, and a null offer or field yields null text.
                if ((dirtyFlags & 0x144L) != 0) {

                        if (offer != null) {
                            // read offer.zoneOrDurationText
                            offerZoneOrDurationText1 = offer.getZoneOrDurationText();
                        }
                    updateRegistration(2, offerZoneOrDurationText1);


                        if (offerZoneOrDurationText1 != null) {
                            // read offer.zoneOrDurationText.get()
                            offerZoneOrDurationText = offerZoneOrDurationText1.get();
                        }
                }

                // Runs on invalidateAll, a new offer or a button text change (0x148). The label is
                // read here too, so the button's accessibility string, formatted from
                // offer_list_button_a11y with the label and the button text, is rebuilt whenever
                // either of them could change.
                if ((dirtyFlags & 0x148L) != 0) {

                        if (offer != null) {
                            // read offer.buyTicketButtonText
                            offerBuyTicketButtonText = offer.getBuyTicketButtonText();
                            // read offer.label
                            offerLabel = offer.getLabel();
                        }
                    updateRegistration(3, offerBuyTicketButtonText);


                        if (offerBuyTicketButtonText != null) {
                            // read offer.buyTicketButtonText.get()
                            offerBuyTicketButtonTextGet = offerBuyTicketButtonText.get();
                        }


                        // read @string/offer_list_button_a11y
                        offerListButtonA11y = this.itemOfferBuyButton.getResources().getString(R.string.offer_list_button_a11y, offerLabel, offerBuyTicketButtonTextGet);


                }

                // Runs on invalidateAll, a new offer or a hasChosen change (0x150); with no offer
                // or field the value stays false, which disables the buy button below.
                if ((dirtyFlags & 0x150L) != 0) {

                        if (offer != null) {
                            // read offer.hasChosen
                            offerHasChosen = offer.getHasChosen();
                        }
                    updateRegistration(4, offerHasChosen);


                        if (offerHasChosen != null) {
                            // read offer.hasChosen.get()
                            offerHasChosenGet = offerHasChosen.get();
                        }
                }
        }
        // Runs on invalidateAll or a new handler (0x180); a null handler leaves both listeners
        // null, which clears any listeners set before.
        if ((dirtyFlags & 0x180L) != 0) {

                if (handler != null) {
                    // read handler.buy
                    handlerBuy = handler.getBuy();
                    // read handler.hint
                    handlerHint = handler.getHint();
                }
        }

        // The offer itself is handed to both included pickers here, together with the icon and
        // title from the reads above.
        if ((dirtyFlags & 0x140L) != 0) {

            this.datePicker.setOffer(offer);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.itemOfferIcon, offerIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOfferTitle, offerFormattedLabel);
            this.zonePicker.setOffer(offer);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            // The buy button is enabled only while hasChosen is true.
            this.itemOfferBuyButton.setEnabled(offerHasChosenGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            this.itemOfferBuyButton.setOnClickListener(handlerBuy);
            this.itemOfferInfos.setOnClickListener(handlerHint);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOfferBuyButton, offerBuyTicketButtonTextGet);
            // The content description is set only when the build SDK is 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.itemOfferBuyButton.setContentDescription(offerListButtonA11y);
            }
        }
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOfferDuration, offerZoneOrDurationText);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            // Visibility goes on the zone picker's root view, hiding the whole included layout
            // when the display mode is NONE.
            this.zonePicker.getRoot().setVisibility(offerShowZonePickerVisibility);
        }
        // Included bindings run after this pass, so they see the offer just passed to them.
        executeBindingsOn(mboundView9);
        executeBindingsOn(datePicker);
        executeBindingsOn(zonePicker);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): zonePicker
        flag 1 (0x2L): offer.showZonesPricePicker
        flag 2 (0x4L): offer.zoneOrDurationText
        flag 3 (0x8L): offer.buyTicketButtonText
        flag 4 (0x10L): offer.hasChosen
        flag 5 (0x20L): datePicker
        flag 6 (0x40L): offer
        flag 7 (0x80L): handler
        flag 8 (0x100L): invalidateAll
        flag 9 (0x200L): offer.showZonesPricePicker.get() == DISPLAYMODE.NONE ? View.GONE : View.VISIBLE
        flag 10 (0x400L): offer.showZonesPricePicker.get() == DISPLAYMODE.NONE ? View.GONE : View.VISIBLE
    flag mapping end*/
}
