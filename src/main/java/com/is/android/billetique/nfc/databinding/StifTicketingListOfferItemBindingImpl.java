/*
 * Binds one offer list item layout to a ListOfferModelView. The constructor collects 14 views from
 * the inflated layout. setOffer stores the offer and sets a dirty bit, and executeBindings then
 * reads the offer's icon, label, two flags and two observable strings and writes them into the
 * views. The views and the setters share mDirtyFlags, guarded by synchronizing on this. Setters
 * and field-change callbacks set bits in it, and executeBindings clears them and refreshes only
 * the view groups whose bits are set. The zone-or-duration text and the buy button text are
 * observed as local fields 0 and 1, so their changes set bits 0x1 and 0x2.
 */
package com.is.android.billetique.nfc.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.list.ListOfferModel;

public class StifTicketingListOfferItemBindingImpl extends StifTicketingListOfferItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that receive no value from the offer to array slots 7 to 13. Slots 0 to 6
        // hold the root and the six views that executeBindings writes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier_title, 7);
        sViewsWithIds.put(R.id.item_offer_divider, 8);
        sViewsWithIds.put(R.id.qty_container, 9);
        sViewsWithIds.put(R.id.item_offer_quantity_description, 10);
        sViewsWithIds.put(R.id.qty_selector, 11);
        sViewsWithIds.put(R.id.item_offer_buy_button_barrier, 12);
        sViewsWithIds.put(R.id.item_quantity_divider, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root and fills an array of 14 slots. The private constructor then
     * casts each slot to the view type the base class expects.
     */
    public StifTicketingListOfferItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StifTicketingListOfferItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields, matching ids 0 and 1 in onFieldChange
        // and updateRegistration.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (org.apmem.tools.layouts.FlowLayout) bindings[11]
            );
        // The tags of the views filled from slots 0 to 6 are cleared here, once the array is
        // built, and those views are then reached through their fields.
        this.itemOfferBuyButton.setTag(null);
        this.itemOfferDescription.setTag(null);
        this.itemOfferIcon.setTag(null);
        this.itemOfferInfos.setTag(null);
        this.itemOfferQuantity.setTag(null);
        this.itemOfferTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every bound view, even before any offer
        // is set.
        invalidateAll();
    }

    /**
     * Only 0x10 is set. Every mask in executeBindings (0x14, 0x15, 0x16, 0x17) contains 0x10; for
     * example 0x10 & 0x15 = 0x10, which is not 0. So every group runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * The field starts as all ones, so this reports pending work until the first executeBindings
     * clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by BR id and returns false for ids this layout does not declare. A variable of the
     * wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.offer == variableId) {
            setOffer((ListOfferModel.ListOfferModelView) variable);
        }
        else if (BR.isLast == variableId) {
            setIsLast((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x4, which lies in masks 0x14, 0x15 and 0x16, so a new offer refreshes the icon, title,
     * visibilities, description and button text.
     */
    @Override
    public void setOffer(@Nullable ListOfferModel.ListOfferModelView Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    /**
     * Only stores the value. It sets no dirty bit and requests no rebind.
     */
    @Override
    public void setIsLast(@Nullable java.lang.Boolean IsLast) {
        this.mIsLast = IsLast;
    }

    /**
     * The local field ids here match the updateRegistration calls: 0 is the zone-or-duration text
     * and 1 is the buy button text.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOfferZoneOrDurationText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeOfferBuyTicketButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks bit 0x1. Returning true tells the base class to schedule a rebind, and
     * returning false for any other id skips it.
     */
    private boolean onChangeOfferZoneOrDurationText(androidx.databinding.ObservableField<java.lang.String> OfferZoneOrDurationText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfferBuyTicketButtonText(androidx.databinding.ObservableField<java.lang.String> OfferBuyTicketButtonText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and resets them under the lock. A change that arrives during this pass
        // then sets fresh bits for another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String offerZoneOrDurationTextOfferGet = null;
        int offerDescriptionVisibility = 0;
        java.lang.String offerBuyTicketButtonTextOffer = null;
        int offerQuantityVisibility = 0;
        // mOffer is read once, so every group in this pass uses the same offer even if setOffer
        // runs concurrently.
        com.is.android.billetique.nfc.ticketing.offer.list.ListOfferModel.ListOfferModelView offer = mOffer;
        boolean offerHasQuantity = false;
        boolean offerActionsEnabled = false;
        java.lang.String offerBuyTicketButtonTextOfferGet = null;
        int offerActionsVisibility = 0;
        Drawable offerIcon = null;
        java.lang.String offerLabel = null;
        androidx.databinding.ObservableField<java.lang.String> offerZoneOrDurationText = null;
        androidx.databinding.ObservableField<java.lang.String> offerBuyTicketButtonText = null;

        // 0x17 is the union of all input bits (0x1, 0x2, 0x4 and 0x10). If none is set, nothing is
        // read.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x14L) != 0) {

                    // With a null offer the defaults stay in place: no icon, hasQuantity false and
                    // actionsEnabled false. The description then shows, the quantity hides and the
                    // actions hide.
                    if (offer != null) {
                        // read offer.icon
                        offerIcon = offer.getIcon();
                        // read offer.hasQuantity
                        offerHasQuantity = offer.getHasQuantity();
                        // read offer.actionsEnabled
                        offerActionsEnabled = offer.getActionsEnabled();
                    }


                    // The bits added here record which branch each flag took. Nothing later in
                    // this method tests them.
                    if((dirtyFlags & 0x14L) != 0) {
                        if(offerHasQuantity) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if((dirtyFlags & 0x14L) != 0) {
                        if(offerActionsEnabled) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                // read offer.hasQuantity ? GONE : VISIBLE
                offerDescriptionVisibility = ((offerHasQuantity) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read offer.hasQuantity ? VISIBLE : GONE
                offerQuantityVisibility = ((offerHasQuantity) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read offer.actionsEnabled ? VISIBLE : GONE
                offerActionsVisibility = ((offerActionsEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Runs when the zone text, the offer or everything changed. updateRegistration moves
            // the listener for field 0 onto the current offer's field, or drops it when that field
            // is null.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (offer != null) {
                        // read offer.zoneOrDurationText
                        offerZoneOrDurationText = offer.getZoneOrDurationText();
                    }
                    updateRegistration(0, offerZoneOrDurationText);


                    if (offerZoneOrDurationText != null) {
                        // read offer.zoneOrDurationText.get()
                        offerZoneOrDurationTextOfferGet = offerZoneOrDurationText.get();
                    }
            }
            // 0x14 lies inside 0x16, so whenever the 0x14 group sets the title from offerLabel,
            // this block has already read the label.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (offer != null) {
                        // read offer.buyTicketButtonText
                        offerBuyTicketButtonText = offer.getBuyTicketButtonText();
                        // read offer.label
                        offerLabel = offer.getLabel();
                    }
                    updateRegistration(1, offerBuyTicketButtonText);


                    if (offerBuyTicketButtonText != null) {
                        // read offer.buyTicketButtonText.get()
                        offerBuyTicketButtonTextOfferGet = offerBuyTicketButtonText.get();
                    }
                    // The accessibility description is built from the label and the button text,
                    // so it is recomputed whenever either of their sources changes.
                    offerBuyTicketButtonTextOffer = itemOfferBuyButton.getResources().getString(R.string.offer_list_button_a11y, offerLabel, offerBuyTicketButtonTextOfferGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOfferBuyButton, offerBuyTicketButtonTextOfferGet);
            // The description is set only when the build SDK level is at least 4. The button text
            // above is set regardless.
            if(getBuildSdkInt() >= 4) {
                this.itemOfferBuyButton.setContentDescription(offerBuyTicketButtonTextOffer);
            }
        }
        // The buy button and the infos group both take offerActionsVisibility, so they show and
        // hide together.
        if ((dirtyFlags & 0x14L) != 0) {

            this.itemOfferBuyButton.setVisibility(offerActionsVisibility);
            this.itemOfferDescription.setVisibility(offerDescriptionVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.itemOfferIcon, offerIcon);
            this.itemOfferInfos.setVisibility(offerActionsVisibility);
            this.itemOfferQuantity.setVisibility(offerQuantityVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOfferTitle, offerLabel);
        }
        // The description's text is written here under 0x15, while its visibility is written under
        // 0x14.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOfferDescription, offerZoneOrDurationTextOfferGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: offer.zoneOrDurationText
        0x2L: offer.buyTicketButtonText
        0x4L: offer
        0x10L: null (invalidate all)
        0x20L, 0x40L: offer.actionsEnabled
        0x80L, 0x100L, 0x200L, 0x400L: offer.hasQuantity
    */
}
