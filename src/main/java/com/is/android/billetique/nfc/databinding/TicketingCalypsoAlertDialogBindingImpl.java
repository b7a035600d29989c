/*
 * Concrete binding that fills the calypso alert dialog's icon, title, image and message from a
 * TicketingViewMessage item, with a ScrollView as root. mDirtyFlags records pending work: setItem
 * sets 0x1, while invalidateAll resets the set to 0x2. Both then queue a rebind. executeBindings
 * snapshots and clears the flags, reads the item once and writes all four views together, so the
 * views are only ever updated as a group. A missing item or a false has-flag makes the matching
 * view GONE.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;

public class TicketingCalypsoAlertDialogBindingImpl extends TicketingCalypsoAlertDialogBinding  {

    /**
     * No includes and no id lookup table, so mapBindings relies on binding tags to find every
     * view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    /**
     * Builds the 5-slot view array that the private constructor unpacks; slot 0 holds the root.
     */
    public TicketingCalypsoAlertDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TicketingCalypsoAlertDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as icon 1, title 2, message 3, image 4, which does not follow the parameter
        // order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Removes the lookup tags from each bound view now that the views are referenced directly.
        this.dialogIconInfo.setTag(null);
        this.dialogImage.setTag(null);
        this.dialogMessage.setTag(null);
        this.dialogTitle.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // Stores this binding on the root view so that binding the same view again yields this
        // instance.
        setRootTag(root);
        // Forces the first bind so the views reflect the initial null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags; 0x2 alone is enough to pass the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial invalidation, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than BR.item are rejected with false, leaving the binding unchanged.
        if (BR.item == variableId) {
            setItem((com.is.android.billetique.nfc.common.widgets.TicketingViewMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.is.android.billetique.nfc.common.widgets.TicketingViewMessage Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks only the item bit; the queued rebind folds repeated calls into one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (field count 0), so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step lets a concurrent setItem mark new work
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.common.widgets.TicketingViewMessage item = mItem;
        java.lang.String itemTitle = null;
        android.graphics.drawable.Drawable itemIcon = null;
        int itemHasTitleViewVISIBLEViewGONE = 0;
        int itemHasIconViewVISIBLEViewGONE = 0;
        // Either item (0x1) or invalidateAll (0x2) triggers the full read and write below.
        if ((dirtyFlags & 0x3L) != 0) {

            boolean hasTitle = false;
            boolean hasIcon = false;
            // A null item skips all reads, leaving title and icon null and both has-flags false.
            if (item != null) {
                // read item.hasTitle
                hasTitle = item.getHasTitle();
                // read item.title
                itemTitle = item.getTitle();
                // read item.icon
                itemIcon = item.getIcon();
                // read item.hasIcon
                hasIcon = item.getHasIcon();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasTitle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasIcon) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read item.hasTitle ? android.view.View.VISIBLE : android.view.View.GONE
            itemHasTitleViewVISIBLEViewGONE = ((hasTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read item.hasIcon ? android.view.View.VISIBLE : android.view.View.GONE
            itemHasIconViewVISIBLEViewGONE = ((hasIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.dialogIconInfo, itemIcon);
            this.dialogIconInfo.setVisibility(itemHasIconViewVISIBLEViewGONE);
            // The whole item, possibly null, is handed to TicketingWidgetBinder for the image and
            // the message.
            com.is.android.billetique.nfc.common.widgets.TicketingWidgetBinder.bindBottomImage(this.dialogImage, item);
            com.is.android.billetique.nfc.common.widgets.TicketingWidgetBinder.bindAlertMessage(this.dialogMessage, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogTitle, itemTitle);
            this.dialogTitle.setVisibility(itemHasTitleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.hasIcon ? android.view.View.VISIBLE : android.view.View.GONE
        flag 3 (0x8L): item.hasIcon ? android.view.View.VISIBLE : android.view.View.GONE
        flag 4 (0x10L): item.hasTitle ? android.view.View.VISIBLE : android.view.View.GONE
        flag 5 (0x20L): item.hasTitle ? android.view.View.VISIBLE : android.view.View.GONE
    */
}
