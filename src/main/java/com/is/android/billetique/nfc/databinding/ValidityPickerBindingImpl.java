/*
 * Keeps the validity picker layout in step with a PersonalizeOfferModelView: the offer's
 * showDatePicker mode decides whether singleDate or dateSpinner is visible. Setting the offer, or
 * a change to its observable showDatePicker field, sets bits in mDirtyFlags and leads to a rebind.
 * executeBindings later takes and clears those bits, re-registers the observer on the current
 * field and writes both visibilities. The constructor maps the views and then calls invalidateAll,
 * so the first pass runs. After construction, flag reads and writes go through synchronized(this).
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE;

/**
 * Holds the dirty-flag state and the logic that turns offer state into visibilities. dateSpinner,
 * singleDate, mOffer and mHandler are inherited.
 */
public class ValidityPickerBindingImpl extends ValidityPickerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // divider_header has an id but no expression, so it is found by id and placed in slot 3.
        // The casts in the constructor place the root, singleDate and dateSpinner in slots 0 to 2.
        sViewsWithIds.put(R.id.divider_header, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ValidityPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 4-slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ValidityPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, used as local id 0 for showDatePicker.
        super(bindingComponent, root, 1
            , (com.jaredrummler.materialspinner.MaterialSpinner) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.dateSpinner.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.singleDate.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings. With no offer ever set, showDatePicker stays unread
        // and both views end GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced by 0x8, which lies inside
                // the 0xb mask that executeBindings checks.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including one from a field change not yet executed, means a
            // rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than offer and handler. A value of the wrong type fails the
        // cast with ClassCastException.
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
            // Bit 0x2 records a new offer. The rebind re-reads showDatePicker from it, so
            // switching offers also switches which field is observed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        // Only stores the listener. No flag is set, no rebind is requested, and executeBindings
        // does not read mHandler.
        this.mHandler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot registered in executeBindings, so only showDatePicker
                // changes arrive here.
                return onChangeOfferShowDatePicker((androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOfferShowDatePicker(androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE> OfferShowDatePicker, int fieldId) {
        // Only BR._all, which ObservableField reports when its value is set, marks bit 0x1.
        // Returning true tells the base class a rebind is needed.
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
            // The flags are copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.ticketing.offer.personalise.PersonalizeOfferModelView offer = mOffer;
        androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE> offerShowDatePicker = null;
        int offerShowDatePickerOffer01 = 0;
        int offerShowDatePickerOffer02 = 0;
        boolean offerShowDatePickerMultiple = false;
        boolean offerShowDatePickerSingle = false;
        com.is.android.billetique.nfc.ticketing.offer.personalise.DISPLAYMODE offerShowDatePickerMultipleOfferShowDatePicker = null;

        // 0xb is 0x1 | 0x2 | 0x8, meaning field changed, offer set or full invalidation. Any of
        // these recomputes both visibilities.
        if ((dirtyFlags & 0xbL) != 0) {



                if (offer != null) {
                    // read Offer.showDatePicker
                    offerShowDatePicker = offer.getShowDatePicker();
                }
                // Passing null here clears slot 0, so the field of a previous offer stops
                // triggering rebinds.
                updateRegistration(0, offerShowDatePicker);


                // With a null offer or a null field the mode stays null, both comparisons below
                // are false, and both views get GONE.
                if (offerShowDatePicker != null) {
                    // read Offer.showDatePicker.get()
                    offerShowDatePickerMultipleOfferShowDatePicker = offerShowDatePicker.get();
                }


                // read Offer.showDatePicker.get() == DISPLAYMODE.MULTIPLE
                offerShowDatePickerMultiple = (offerShowDatePickerMultipleOfferShowDatePicker) == (DISPLAYMODE.MULTIPLE);
                // read Offer.showDatePicker.get() == DISPLAYMODE.SINGLE
                offerShowDatePickerSingle = (offerShowDatePickerMultipleOfferShowDatePicker) == (DISPLAYMODE.SINGLE);
            if((dirtyFlags & 0xbL) != 0) {
                if(offerShowDatePickerSingle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(offerShowDatePickerMultiple) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read Offer.showDatePicker.get() == DISPLAYMODE.SINGLE ? View.VISIBLE : View.GONE
                offerShowDatePickerOffer01 = ((offerShowDatePickerSingle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read Offer.showDatePicker.get() == DISPLAYMODE.MULTIPLE ? View.VISIBLE : View.GONE
                offerShowDatePickerOffer02 = ((offerShowDatePickerMultiple) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are touched only when a tracked input changed. A pass with no 0xb bits leaves
        // their visibility as it was.
        if ((dirtyFlags & 0xbL) != 0) {

            this.dateSpinner.setVisibility(offerShowDatePickerOffer02);
            this.singleDate.setVisibility(offerShowDatePickerOffer01);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
