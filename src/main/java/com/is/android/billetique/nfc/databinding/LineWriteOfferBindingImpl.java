/*
 * Fills one offer row from a FormattedOffer and a label. The title shows the label, the
 * description shows the zone label only when the offer has a zone, and the nested validity row
 * receives the offer's dates, display mode, quantity and single-trip flag. Setters mark dirty bits
 * and request a rebind. executeBindings takes and clears those bits, writes only what changed, and
 * then runs the nested row's own bindings.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.models.contracts.ContractType;

public class LineWriteOfferBindingImpl extends LineWriteOfferBinding  {

    /**
     * Declares one include: the validity layout, placed in slot 3 of the four-slot array under the
     * root in slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"line_validity"},
            new int[] {3},
            new int[] {R.layout.line_validity});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LineWriteOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slot 0 with the root, slot 1 with the title, slot 2 with the
        // description and slot 3 with the included validity binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LineWriteOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the nested validity binding.
        super(bindingComponent, root, 1
            , (com.is.android.billetique.nfc.databinding.LineValidityBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        setContainedBinding(this.dateContainer);
        this.itemOfferDescription.setTag(null);
        this.itemOfferTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and both masks in executeBindings include it, so the
                // first pass writes the title, the description and every validity value. Assigning
                // it replaces the all-ones start value of the field.
                mDirtyFlags = 0x8L;
        }
        dateContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dateContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Offer and label are the only variables this layout takes; any other id returns false.
        boolean variableSet = true;
            if (BR.offer == variableId) {
                setOffer((com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer) variable);
            }
            else if (BR.label == variableId) {
                setLabel((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setOffer(@Nullable com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer Offer) {
        this.mOffer = Offer;
        // The bits used here are 0x2 for the offer, 0x4 for the label, 0x1 for a nested-row change
        // and 0x8 for a full refresh.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dateContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the validity row, is watched; a whole-object change of it sets bit
        // 0x1.
        switch (localFieldId) {
            case 0 :
                return onChangeDateContainer((com.is.android.billetique.nfc.databinding.LineValidityBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDateContainer(com.is.android.billetique.nfc.databinding.LineValidityBinding DateContainer, int fieldId) {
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
        // The flags are swapped out under the lock, so setters called during the pass mark work
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String offerStartLabel = null;
        com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer offer = mOffer;
        java.lang.String offerEndLabel = null;
        java.lang.String offerZoneLabel = null;
        ContractType offerDisplayMode = null;
        java.lang.String label = mLabel;
        java.lang.String offerQuantityLabel = null;
        boolean offerIsTodayOrTomorrowSingleTrip = false;
        boolean offerHasZone = false;
        int OfferHasZoneViewVISIBLEViewGONE = 0;

        // Mask 0xa means the offer changed or a full refresh is due. With a null offer, every
        // label and the mode stay null and both flags stay false, so the description is hidden and
        // the validity row hides all of its included rows.
        if ((dirtyFlags & 0xaL) != 0) {



                if (offer != null) {
                    // read offer.isTodayOrTomorrowSingleTrip()
                    offerIsTodayOrTomorrowSingleTrip = offer.isTodayOrTomorrowSingleTrip();
                    // read offer.getStartLabel()
                    offerStartLabel = offer.getStartLabel();
                    // read offer.getZoneLabel()
                    offerZoneLabel = offer.getZoneLabel();
                    // read offer.getEndLabel()
                    offerEndLabel = offer.getEndLabel();
                    // read offer.getDisplayMode()
                    offerDisplayMode = offer.getDisplayMode();
                    // read offer.getHasZone()
                    offerHasZone = offer.getHasZone();
                    // read offer.getQuantityLabel()
                    offerQuantityLabel = offer.getQuantityLabel();
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(offerHasZone) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read offer.hasZone ? View.VISIBLE : View.GONE
                OfferHasZoneViewVISIBLEViewGONE = ((offerHasZone) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0xc means the label changed or a full refresh is due; it drives only the title
        // text.
        long dirtyLabel = dirtyFlags & 0xcL;
        if ((dirtyFlags & 0xaL) != 0) {
            // Every offer-derived value is pushed into the nested row together, even if only one
            // changed, and each nested setter requests its own rebind. The primitive flag is boxed
            // to a Boolean for setTodayOrTomorrow.
            this.dateContainer.setEnd(offerEndLabel);
            this.dateContainer.setMode(offerDisplayMode);
            this.dateContainer.setQuantity(offerQuantityLabel);
            this.dateContainer.setStart(offerStartLabel);
            this.dateContainer.setTodayOrTomorrow(offerIsTodayOrTomorrowSingleTrip);
            TextViewBindingAdapter.setText(this.itemOfferDescription, offerZoneLabel);
            this.itemOfferDescription.setVisibility(OfferHasZoneViewVISIBLEViewGONE);
        }
        if (dirtyLabel != 0) {
            TextViewBindingAdapter.setText(this.itemOfferTitle, label);
        }
        // The nested row runs its pending bindings last, after it has received this pass's values.
        executeBindingsOn(dateContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
