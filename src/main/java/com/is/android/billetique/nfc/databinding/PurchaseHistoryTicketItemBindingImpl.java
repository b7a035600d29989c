/*
 * Binds one purchase-history ticket row. The row's views are looked up once, and the fields of an
 * OfferPurchaseHistoryModelView are copied into them each time the item is set. setItem and
 * setVariable mark bit 0x1 of mDirtyFlags and request a rebind. executeBindings later takes and
 * clears the flags under a lock, reads the item and its history with null guards, and pushes the
 * values to the views through binding adapters. Construction marks bit 0x2, so the first pass runs
 * even if no item was ever set. No observable fields are watched, so a change inside the same item
 * shows only after the item is set again.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class PurchaseHistoryTicketItemBindingImpl extends PurchaseHistoryTicketItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression are found by id and stored at slots 8 to
        // 11 of the bindings array. Slots 0 to 7 hold the views that receive bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.start_guideline, 8);
        sViewsWithIds.put(R.id.end_guideline, 9);
        sViewsWithIds.put(R.id.purchase_ticket_separator, 10);
        sViewsWithIds.put(R.id.send_invoice, 11);
    }
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView dateView;

    public PurchaseHistoryTicketItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 12-slot array. The size must be the highest
        // index used, 11, plus one, or the casts below would fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PurchaseHistoryTicketItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of watched observable fields, matching onFieldChange, which always
        // returns false. The casts are positional, so each index must match its field: for
        // example, slot 0 is the root container and slot 2 is appCompatTextView3.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.view.View) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clearing the tags drops the binding markers that mapBindings used to locate each view.
        this.appCompatTextView3.setTag(null);
        this.container.setTag(null);
        this.ivPurchaseHistoryTicket.setTag(null);
        // dateView is the only bound view held in this subclass rather than in the base class; it
        // lives at slot 1.
        this.dateView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.dateView.setTag(null);
        this.tvPurchaseHistoryTicketChange.setTag(null);
        this.tvPurchaseHistoryTicketDate.setTag(null);
        this.tvPurchaseHistoryTicketPrice.setTag(null);
        this.tvPurchaseHistoryTicketTitle.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x2 falls inside the 0x3 mask used by
                // executeBindings, so the first pass writes every bound view, clearing them when
                // the item is null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true between any invalidation or setItem and the next executeBindings, which
            // resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is known. Any other id returns false so the caller can tell the variable is
        // not in this layout. A value of the wrong type fails the cast with a ClassCastException.
        if (BR.item == variableId) {
            setItem((com.is.android.billetique.nfc.sav.ui.common.histories.OfferPurchaseHistoryModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.is.android.billetique.nfc.sav.ui.common.histories.OfferPurchaseHistoryModelView Item) {
        // The item is stored before the flag is raised, so the scheduled pass reads the new value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setItem that arrives during this pass
        // raises the flags again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemProductName = null;
        com.is.android.billetique.nfc.sav.ui.common.histories.OfferPurchaseHistoryModelView item = mItem;
        boolean itemShouldDisplaySupport = false;
        java.lang.String itemAvailableDate = null;
        com.is.android.billetique.nfc.models.purchase.PurchaseHistory itemHistory = null;
        android.graphics.drawable.Drawable itemIcon = null;
        java.lang.String itemSupportDescription = null;
        java.util.Date itemHistoryPurchaseDate = null;
        com.is.android.billetique.nfc.dal.models.purchase.OperationStatus itemHistoryStatus = null;
        java.lang.String itemHumanReadablePrice = null;
        int tvPurchaseHistoryTicketChangeAndroidVisibilityAndroidViewViewGONE = 0;

        // Mask 0x3 covers a new item (0x1) or a full invalidation (0x2); either one refreshes all
        // eight bound views.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value stays null or false. Texts and icon are cleared,
                // the date and status adapters receive null, and the support text is hidden.
                if (item != null) {
                    // read item.productName
                    itemProductName = item.getProductName();
                    // read item.availableDate
                    itemAvailableDate = item.getAvailableDate();
                    // read item.shouldDisplaySupport
                    itemShouldDisplaySupport = item.getShouldDisplaySupport();
                    // read item.icon
                    itemIcon = item.getIcon();
                    // read item.supportDescription
                    itemSupportDescription = item.getSupportDescription();
                    // read item.history
                    itemHistory = item.getHistory();
                    // read item.humanReadablePrice
                    itemHumanReadablePrice = item.getHumanReadablePrice();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemShouldDisplaySupport) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.shouldDisplaySupport ? View.VISIBLE : View.GONE
                tvPurchaseHistoryTicketChangeAndroidVisibilityAndroidViewViewGONE = ((itemShouldDisplaySupport) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // When history is null, the purchase date and status stay null and are passed to the
            // adapters as null.
            if (itemHistory != null) {
                // read item.history.purchaseDate
                itemHistoryPurchaseDate = itemHistory.getPurchaseDate();
                // read item.history.status
                itemHistoryStatus = itemHistory.getStatus();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both calls go to app adapters. bindOperationStatus renders itemHistoryStatus and
            // bindDate renders itemHistoryPurchaseDate, and either may receive null.
            com.is.android.billetique.nfc.user.purchasehistory.PurchaseHistoryEventBindingAdapter.bindOperationStatus(this.appCompatTextView3, itemHistoryStatus);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPurchaseHistoryTicket, itemIcon);
            com.is.android.billetique.nfc.user.purchasehistory.PurchaseHistoryEventBindingAdapter.bindDate(this.dateView, itemHistoryPurchaseDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPurchaseHistoryTicketChange, itemSupportDescription);
            // For example, shouldDisplaySupport true gives VISIBLE. False, or a null item, gives
            // GONE: the text from the line above is still assigned but not shown.
            this.tvPurchaseHistoryTicketChange.setVisibility(tvPurchaseHistoryTicketChangeAndroidVisibilityAndroidViewViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPurchaseHistoryTicketDate, itemAvailableDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPurchaseHistoryTicketPrice, itemHumanReadablePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPurchaseHistoryTicketTitle, itemProductName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.shouldDisplaySupport ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.shouldDisplaySupport ? View.VISIBLE : View.GONE
    flag mapping end*/
}
