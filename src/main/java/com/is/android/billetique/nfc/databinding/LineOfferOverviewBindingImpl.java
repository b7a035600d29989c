/*
 * Binds a FormattedOffer to an offer overview row: a title, an icon, a zone description, and a
 * date area holding two included layouts, one for a start/end range and one for a single date.
 * Setters and child-change callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock and reads every offer field once. It derives
 * visibilities, pushes the values into the views and both included bindings, and runs those
 * bindings itself. Invalidation, pending checks and the lifecycle owner are forwarded to both
 * included bindings so they stay in step with this one.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer;

public class LineOfferOverviewBindingImpl extends LineOfferOverviewBinding {

    /**
     * One include group sits at slot 4, the date container: the range-date layout goes to slot 5
     * and the single-date layout to slot 6. The total of 8 slots is the same count passed to
     * mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(4, 
            new String[] {"line_resume_contract_date", "line_contract_single_date"},
            new int[] {5, 6},
            new int[] {com.is.android.billetique.nfc.R.layout.line_resume_contract_date,
                com.is.android.billetique.nfc.R.layout.line_contract_single_date});
        // The separator has an id but no binding expression, so it is mapped to slot 7 only to be
        // captured and handed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.separator, 7);
    }
    /**
     * Root view from slot 0, kept so its tag can be cleared after mapping.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /* dirty flags
        0x1L: dateInfo
        0x2L: contractLineContractSingleDate
        0x4L: offer
        0x8L: invalidate all
        higher bits: evaluated branches of the offer conditions
    */
    private long mDirtyFlags = -1L;

    public LineOfferOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into an 8-entry array, placing include roots and id-only
        // views by the two static tables; the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LineOfferOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of watched local fields: field 0 is dateInfo and field 1 the
        // single-date binding, matching the cases in onFieldChange. Arguments follow the
        // superclass parameter order, not slot order.
        super(bindingComponent, root, 2
            , (com.is.android.billetique.nfc.databinding.LineContractSingleDateBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.is.android.billetique.nfc.databinding.LineResumeContractDateBinding) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[7]
            );
        // Registers each included binding as a child so its changes come back through
        // onFieldChange.
        setContainedBinding(this.contractLineContractSingleDate);
        // The tags used while mapping bound views are cleared once the views are captured.
        this.dateContainer.setTag(null);
        setContainedBinding(this.dateInfo);
        this.itemOfferDescription.setTag(null);
        this.itemOfferIcon.setTag(null);
        this.itemOfferTitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so a later bind on the same view finds it.
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone is enough, because executeBindings tests
                // 0xc (offer or invalidate all) before reading the offer.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too; their bindings run from the end of executeBindings.
        dateInfo.invalidateAll();
        contractLineContractSingleDate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either included binding still has unapplied
        // changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dateInfo.hasPendingBindings()) {
            return true;
        }
        if (contractLineContractSingleDate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the offer variable is accepted; any other id returns false and changes nothing.
        if (BR.offer == variableId) {
            setOffer((FormattedOffer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null offer is accepted. executeBindings then keeps every derived value at its default.
     */
    public void setOffer(FormattedOffer Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dateInfo.setLifecycleOwner(lifecycleOwner);
        contractLineContractSingleDate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result means this binding marked itself dirty for the changed child; unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDateInfo((com.is.android.billetique.nfc.databinding.LineResumeContractDateBinding) object, fieldId);
            case 1 :
                return onChangeContractLineContractSingleDate((com.is.android.billetique.nfc.databinding.LineContractSingleDateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDateInfo(com.is.android.billetique.nfc.databinding.LineResumeContractDateBinding ViewDataBinding, int fieldId) {
        // Only a whole-binding change (BR._all) of the child marks bit 0x1; any other field id is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractLineContractSingleDate(com.is.android.billetique.nfc.databinding.LineContractSingleDateBinding ViewDataBinding, int fieldId) {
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
        // Flags are copied and cleared under the lock, so a setter running during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean offerHasQuantitySelector = false;
        java.lang.String offerStartLabel = null;
        java.lang.String offerZoneLabel = null;
        android.graphics.drawable.Drawable offerIcon = null;
        java.lang.String offerEndLabel = null;
        // The offer is read once into a local so every value below comes from the same object.
        com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer offer = mOffer;
        com.is.android.billetique.nfc.models.contracts.ContractType offerDisplayMode = null;
        java.lang.String offerFormattedLabel = null;
        boolean offerIsTodayOrTomorrowSingleTrip = false;
        boolean offerHasZone = false;
        int itemOfferDescriptionOfferHasZoneViewVISIBLEViewGONE = 0;
        int dateContainerOffer2HasQuantitySelectorViewGONEViewVISIBLE = 0;
        boolean offerDisplayModeSINGLEDATEInt1Int0 = false;
        boolean offerDisplayModeRANGEDATEInt1Int0 = false;
        int contractLineContractSingleDateOfferDisplayModeSINGLEDATEViewVISIBLEViewGONE = 0;
        int dateInfoOfferDisplayModeRANGEDATEViewVISIBLEViewGONE = 0;

        // 0xc is offer (0x4) or invalidate all (0x8). A change from a date child alone (0x1 or
        // 0x2) skips this block and only reruns the children at the end.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null offer every local keeps its default. The description is then GONE,
                // the date container VISIBLE, and both date layouts GONE, since a null mode
                // matches neither constant.
                if (offer != null) {
                    // read offer.hasQuantitySelector
                    offerHasQuantitySelector = offer.getHasQuantitySelector();
                    // read offer.startLabel
                    offerStartLabel = offer.getStartLabel();
                    // read offer.zoneLabel
                    offerZoneLabel = offer.getZoneLabel();
                    // read offer.icon
                    offerIcon = offer.getIcon();
                    // read offer.endLabel
                    offerEndLabel = offer.getEndLabel();
                    // read offer.isTodayOrTomorrowSingleTrip
                    offerIsTodayOrTomorrowSingleTrip = offer.isTodayOrTomorrowSingleTrip();
                    // read offer.hasZone
                    offerHasZone = offer.getHasZone();
                    // read offer.formattedLabel
                    offerFormattedLabel = offer.getFormattedLabel();
                    // read offer.displayMode
                    offerDisplayMode = offer.getDisplayMode();
                }
            // Bits 0x10 and up record which branch each condition took, and only in the local
            // copy; mDirtyFlags is not touched.
            if((dirtyFlags & 0xcL) != 0) {
                if(offerHasZone) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(offerHasQuantitySelector) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                    // read offer.hasZone ? View.VISIBLE : View.GONE
                    itemOfferDescriptionOfferHasZoneViewVISIBLEViewGONE = ((offerHasZone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read offer.hasQuantitySelector ? View.GONE : View.VISIBLE
                    dateContainerOffer2HasQuantitySelectorViewGONEViewVISIBLE = ((offerHasQuantitySelector) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read offer.displayMode == SINGLE_DATE
                    offerDisplayModeSINGLEDATEInt1Int0 = ((offerDisplayMode) == (com.is.android.billetique.nfc.models.contracts.ContractType.SINGLE_DATE));
                    // read offer.displayMode == RANGE_DATE
                    offerDisplayModeRANGEDATEInt1Int0 = ((offerDisplayMode) == (com.is.android.billetique.nfc.models.contracts.ContractType.RANGE_DATE));
                // The mode is compared by reference to the enum constants. SINGLE_DATE shows the
                // single-date layout and hides the range; RANGE_DATE does the reverse; any other
                // value hides both.
                if((dirtyFlags & 0xcL) != 0) {
                    if(offerDisplayModeSINGLEDATEInt1Int0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(offerDisplayModeRANGEDATEInt1Int0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read offer.displayMode == SINGLE_DATE ? View.VISIBLE : View.GONE
                    contractLineContractSingleDateOfferDisplayModeSINGLEDATEViewVISIBLEViewGONE = ((offerDisplayModeSINGLEDATEInt1Int0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read offer.displayMode == RANGE_DATE ? View.VISIBLE : View.GONE
                    dateInfoOfferDisplayModeRANGEDATEViewVISIBLEViewGONE = ((offerDisplayModeRANGEDATEInt1Int0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written under the same 0xc test as the reads. Otherwise a child-only change
        // would push the default nulls and GONE values over the current content.
        if ((dirtyFlags & 0xcL) != 0) {

            this.contractLineContractSingleDate.getRoot().setVisibility(contractLineContractSingleDateOfferDisplayModeSINGLEDATEViewVISIBLEViewGONE);
            // The start label feeds both the single date here and the range start below.
            this.contractLineContractSingleDate.setDate(offerStartLabel);
            this.contractLineContractSingleDate.setTodayOrTomorrow(offerIsTodayOrTomorrowSingleTrip);
            // The whole date area is GONE when the offer has a quantity selector, and VISIBLE
            // otherwise.
            this.dateContainer.setVisibility(dateContainerOffer2HasQuantitySelectorViewGONEViewVISIBLE);
            this.dateInfo.setEnd(offerEndLabel);
            this.dateInfo.getRoot().setVisibility(dateInfoOfferDisplayModeRANGEDATEViewVISIBLEViewGONE);
            this.dateInfo.setStart(offerStartLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOfferDescription, offerZoneLabel);
            this.itemOfferDescription.setVisibility(itemOfferDescriptionOfferHasZoneViewVISIBLEViewGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.itemOfferIcon, offerIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOfferTitle, offerFormattedLabel);
        }
        // Both included bindings run now, in the same pass, so their views show the values just
        // set on them.
        executeBindingsOn(dateInfo);
        executeBindingsOn(contractLineContractSingleDate);
    }
}
