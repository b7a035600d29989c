/*
 * Concrete binding for write_offer_fragment_se that shows the info text in installationDuration
 * and pushes the current offer into the nested line_write_offer binding. Setters mark bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits and updates
 * only the views whose bits, or the full-refresh bit, are set. It then runs the pending bindings
 * of the two included children, the toolbar header and the offer row. invalidateAll,
 * hasPendingBindings and setLifecycleOwner fan out to those same two children.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer;

public class WriteOfferFragmentSeBindingImpl extends WriteOfferFragmentSeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 the inner ConstraintLayout, and 2 the
        // installationDuration text, found by its binding tag because it is absent from
        // sViewsWithIds. Slot 3 is the toolbar header inside the root, 4 is line_write_offer
        // inside view 1, and 5 to 11 are the views with IDs.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_header_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(1, 
            new String[] {"line_write_offer"},
            new int[] {4},
            new int[] {R.layout.line_write_offer});
        // Maps each view ID to its slot, which the private constructor reads by index; for
        // example, slot 11 becomes image and slot 10 becomes image2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected_offer, 5);
        sViewsWithIds.put(R.id.icon_type, 6);
        sViewsWithIds.put(R.id.purchase_summary_header_selected_transport, 7);
        sViewsWithIds.put(R.id.purchase_summary_offer_divider, 8);
        sViewsWithIds.put(R.id.item_animation, 9);
        sViewsWithIds.put(R.id.image_2, 10);
        sViewsWithIds.put(R.id.image, 11);
    }
    // views
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public WriteOfferFragmentSeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private WriteOfferFragmentSeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, writeOfferItem, which onFieldChange handles as
        // case 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.is.android.billetique.nfc.databinding.LineWriteOfferBinding) bindings[4]
            );
        // Clears the tag marker used to locate this text view so its tag is free again.
        this.installationDuration.setTag(null);
        this.mboundView0 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[3];
        // Registering a contained binding makes the child route its rebind requests through this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.writeOfferItem);
        setRootTag(root);
        // Runs last in construction so the first executeBindings fills the text and the offer row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It is tested with both the offer mask 0xa and the
                // info mask 0xc, so a refresh updates every bound view.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        writeOfferItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked under the lock first, then each child; any one
            // pending is enough to return true.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for IDs other than offer and info; a value of the wrong type throws
        // ClassCastException in the cast.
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
            // Bit 0x2 records an offer change; observers of the offer property are notified before
            // the rebind is requested.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    @Override
    public void setInfo(@Nullable String Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x4 records an info change, so the next executeBindings rewrites
            // installationDuration.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        writeOfferItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWriteOfferItem((com.is.android.billetique.nfc.databinding.LineWriteOfferBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWriteOfferItem(com.is.android.billetique.nfc.databinding.LineWriteOfferBinding WriteOfferItem, int fieldId) {
        // Only BR._all from the child sets 0x1; other field IDs are ignored and return false.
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
            // Copying and clearing the flags under the lock means a setter that runs during
            // binding sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FormattedOffer offer = mOffer;
        String info = mInfo;
        String containerNameLabel = null;

        // 0xa is 0x2 | 0x8. If only setInfo ran, the flags are 0x4: 0x4 & 0xa = 0 skips the offer
        // row, while 0x4 & 0xc = 0x4 updates the text. A null offer leaves the label null.
        if ((dirtyFlags & 0xaL) != 0) {



                if (offer != null) {
                    containerNameLabel = offer.getLabel();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text has the same
            // contents as the text already shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.installationDuration, info);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.writeOfferItem.setLabel(containerNameLabel);
            this.writeOfferItem.setOffer(offer);
        }
        // Children run their bindings after the row values are assigned, so writeOfferItem renders
        // the label and offer just set.
        executeBindingsOn(mboundView0);
        executeBindingsOn(writeOfferItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
