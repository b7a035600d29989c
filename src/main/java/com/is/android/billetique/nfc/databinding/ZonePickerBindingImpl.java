package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE;

/**
 * Shows either the single-zone text or the zone spinner, chosen by the offer's showZonesPricePicker
 * display mode. Dirty bits: 0x1 means the observed field changed, 0x2 means the offer was
 * replaced, and 0x8 means everything is invalid.
 */
public class ZonePickerBindingImpl extends ZonePickerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // divider_header has an id but no expression, so it only fills slot 3 of the bindings
        // array for the divider view.
        sViewsWithIds.put(R.id.divider_header, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ZonePickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of view slots: root 0, singleZone 1, zoneSpinner 2 and divider 3.
        // The casts in the private constructor rely on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ZonePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots. Only slot 0, offer.showZonesPricePicker, is ever
        // registered.
        super(bindingComponent, root, 1
            , (com.jaredrummler.materialspinner.MaterialSpinner) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.zoneSpinner.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.singleZone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than OR-ing them, so the first pass after
                // construction runs with exactly 0x8.
                mDirtyFlags = 0x8L;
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
        if (BR.offer == variableId) {
            setOffer((com.is.android.billetique.nfc.ticketing.offer.personalise.PersonalizeOfferModelView) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOffer(@Nullable com.is.android.billetique.nfc.ticketing.offer.personalise.PersonalizeOfferModelView Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            // Replacing the offer means the field must be re-registered and re-read;
            // executeBindings does both when this bit is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        // No dirty bit is set and no rebind is requested, so changing only the handler refreshes
        // nothing on screen.
        this.mHandler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOfferShowZonesPricePicker((androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOfferShowZonesPricePicker(androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE> OfferShowZonesPricePicker, int fieldId) {
        // Only a whole-field notification marks the field dirty. Any other property id returns
        // false and causes no rebind.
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
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change arriving during the pass
            // sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.ticketing.offer.personalise.PersonalizeOfferModelView offer = mOffer;
        androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE> offerShowZonesPricePicker = null;
        int offerShowZonesPricePickerOffer01 = 0;
        int offerShowZonesPricePickerOffer02 = 0;
        boolean offerShowZonesPricePickerMultiple = false;
        boolean offerShowZonesPricePickerSingle = false;
        com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE offerShowZonesPricePickerMultipleOfferShowZonesPricePicker = null;

        // 0xb is 0x1 | 0x2 | 0x8, so a field change, a new offer or a full invalidation all
        // recompute both visibilities.
        if ((dirtyFlags & 0xbL) != 0) {



                if (offer != null) {
                    // read Offer.showZonesPricePicker
                    offerShowZonesPricePicker = offer.getShowZonesPricePicker();
                }
                // This runs even when the result is null, so the listener on a previous offer's
                // field is dropped. Later changes to that field then no longer mark this binding
                // dirty.
                updateRegistration(0, offerShowZonesPricePicker);


                if (offerShowZonesPricePicker != null) {
                    // read Offer.showZonesPricePicker.get()
                    offerShowZonesPricePickerMultipleOfferShowZonesPricePicker = offerShowZonesPricePicker.get();
                }


                // read Offer.showZonesPricePicker.get() == DISPLAYMODE.MULTIPLE
                offerShowZonesPricePickerMultiple = (offerShowZonesPricePickerMultipleOfferShowZonesPricePicker) == (DISPLAYMODE.MULTIPLE);
                // read Offer.showZonesPricePicker.get() == DISPLAYMODE.SINGLE
                offerShowZonesPricePickerSingle = (offerShowZonesPricePickerMultipleOfferShowZonesPricePicker) == (DISPLAYMODE.SINGLE);
            if((dirtyFlags & 0xbL) != 0) {
                if(offerShowZonesPricePickerSingle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(offerShowZonesPricePickerMultiple) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read Offer.showZonesPricePicker.get() == DISPLAYMODE.SINGLE ? View.VISIBLE : View.GONE
                offerShowZonesPricePickerOffer01 = ((offerShowZonesPricePickerSingle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read Offer.showZonesPricePicker.get() == DISPLAYMODE.MULTIPLE ? View.VISIBLE : View.GONE
                offerShowZonesPricePickerOffer02 = ((offerShowZonesPricePickerMultiple) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // For SINGLE only singleZone is VISIBLE, for MULTIPLE only zoneSpinner, and any other
            // mode hides both.
            this.zoneSpinner.setVisibility(offerShowZonesPricePickerOffer02);
            this.singleZone.setVisibility(offerShowZonesPricePickerOffer01);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
