/*
 * Concrete binding for write_offer_fragment_ec that pushes the current offer into the nested
 * line_write_offer binding and keeps three included child bindings (toolbar header, read card
 * view, line write offer) in step with itself. Setters record changes as bits in mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits, updates the offer row
 * only when the offer bit or the full-refresh bit is set, and then runs each child's pending
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each fan out to the same three
 * children.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer;

public class WriteOfferFragmentEcBindingImpl extends WriteOfferFragmentEcBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 the inner ConstraintLayout, 2 to 4 the included layouts and
        // 5 to 8 the views with IDs. setIncludes(0, ...) puts toolbar_header_layout at slot 2 and
        // read_card_view at slot 4 inside the root, and setIncludes(1, ...) puts line_write_offer
        // at slot 3 inside view 1.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_header_layout", "read_card_view"},
            new int[] {2, 4},
            new int[] {R.layout.toolbar_header_layout,
                R.layout.read_card_view});
        sIncludes.setIncludes(1, 
            new String[] {"line_write_offer"},
            new int[] {3},
            new int[] {R.layout.line_write_offer});
        // Maps each view ID to its slot in the bindings array, which the private constructor reads
        // by index; for example, slot 8 becomes arrowDownward.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected_offer, 5);
        sViewsWithIds.put(R.id.purchase_summary_header_selected_transport, 6);
        sViewsWithIds.put(R.id.purchase_summary_header_divider, 7);
        sViewsWithIds.put(R.id.arrow_downward, 8);
    }
    // views
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView0;
    /**
     * mboundView01 comes from slot 0 (the root) and mboundView1 from slot 1; the toolbar header
     * binding above comes from slot 2.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public WriteOfferFragmentEcBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WriteOfferFragmentEcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields and matches the two cases in onFieldChange:
        // 0 for cardBloc and 1 for writeOfferItem.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.is.android.billetique.nfc.databinding.ReadCardViewBinding) bindings[4]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.is.android.billetique.nfc.databinding.LineWriteOfferBinding) bindings[3]
            );
        // Registering a contained binding makes the child route its rebind requests through this
        // binding.
        setContainedBinding(this.cardBloc);
        this.mboundView0 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag marker that mapBindings used to find this view.
        this.mboundView01.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.writeOfferItem);
        setRootTag(root);
        // Runs last in construction so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. executeBindings tests it together with the offer
                // bit 0x4, so a refresh pushes the offer even if setOffer was never called.
                mDirtyFlags = 0x10L;
        }
        mboundView0.invalidateAll();
        writeOfferItem.invalidateAll();
        cardBloc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked under the lock first, then each child in turn;
            // any one pending is enough to return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (writeOfferItem.hasPendingBindings()) {
            return true;
        }
        if (cardBloc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for IDs other than offer and info, so callers can tell the variable does
        // not belong here; a value of the wrong type throws ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.offer == variableId) {
            setOffer((FormattedOffer) variable);
        }
        else if (BR.info == variableId) {
            setInfo((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffer(@Nullable FormattedOffer Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            // Bit 0x4 records an offer change; observers of the offer property are notified before
            // the rebind is requested.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    @Override
    public void setInfo(@Nullable String Info) {
        // Only stores the value for getInfo; executeBindings does not read mInfo for this layout.
        this.mInfo = Info;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        writeOfferItem.setLifecycleOwner(lifecycleOwner);
        cardBloc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only BR._all from a child marks this binding dirty: 0x1 for cardBloc and 0x2 for
                // writeOfferItem.
                return onChangeCardBloc((com.is.android.billetique.nfc.databinding.ReadCardViewBinding) object, fieldId);
            case 1 :
                return onChangeWriteOfferItem((com.is.android.billetique.nfc.databinding.LineWriteOfferBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardBloc(com.is.android.billetique.nfc.databinding.ReadCardViewBinding CardBloc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWriteOfferItem(com.is.android.billetique.nfc.databinding.LineWriteOfferBinding WriteOfferItem, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during
            // binding sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FormattedOffer offer = mOffer;
        String containerNameLabel = null;

        // 0x14 is 0x4 | 0x10. After setOffer the flags are 0x4, and 0x4 & 0x14 = 0x4, so the label
        // is read. A cardBloc change alone gives 0x1 & 0x14 = 0 and leaves the row untouched. A
        // null offer leaves the label null.
        if ((dirtyFlags & 0x14L) != 0) {



                if (offer != null) {
                    containerNameLabel = offer.getLabel();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.writeOfferItem.setLabel(containerNameLabel);
            this.writeOfferItem.setOffer(offer);
        }
        // Children run their bindings after the row values are assigned, so writeOfferItem renders
        // the label and offer just set.
        executeBindingsOn(mboundView0);
        executeBindingsOn(writeOfferItem);
        executeBindingsOn(cardBloc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
