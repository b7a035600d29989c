/*
 * Concrete binding for an alert dialog layout with a ScrollView root: it locates five views, hands
 * four of them to the parent constructor and fills them from one TicketingViewMessage item.
 * Changes are tracked in the mDirtyFlags bit set. setItem ORs in 0x1, invalidateAll replaces all
 * bits with 0x2, and each then requests a rebind. When the rebind runs, executeBindings takes and
 * clears the flags under the lock, reads title, icon and their has-flags from the item, and pushes
 * text, drawable and visibility to the views. A null item, or one whose has-flags are false,
 * leaves the title and icon views GONE.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;

public class TicketingAlertDialogBindingImpl extends TicketingAlertDialogBinding  {

    /**
     * Null because this layout includes no other layouts; a null sViewsWithIds means every bound
     * view is found by its binding tag alone.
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
     * mapBindings walks the hierarchy and returns 5 views indexed by their binding tags, with the
     * root at index 0.
     */
    public TicketingAlertDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TicketingAlertDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the parameter order: icon at 1, title at 2, message at 3
        // and image at 4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view, since they are not needed once
        // the views are held in fields.
        this.dialogIconInfo.setTag(null);
        this.dialogImage.setTag(null);
        this.dialogMessage.setTag(null);
        this.dialogTitle.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // Tags the root with this binding so that a later bind call on the same view returns this
        // object.
        setRootTag(root);
        // Schedules the first bind; with mItem still null, the title and icon are hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 bit is dropped; that does no
                // harm because 0x2 alone passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only the item variable exists here; any other id returns false so the caller can tell
        // that the variable was not applied.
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
            // Bit 0x1 marks item as changed. Because rebind requests are queued, several setItem
            // calls before the next pass produce a single executeBindings run using the latest
            // item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the local field count is 0),
        // so nothing here can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setItem that arrives while the views are
        // being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.common.widgets.TicketingViewMessage item = mItem;
        java.lang.String itemTitle = null;
        android.graphics.drawable.Drawable itemIcon = null;
        int itemHasTitleViewVISIBLEViewGONE = 0;
        int itemHasIconViewVISIBLEViewGONE = 0;
        // 0x3 covers item (0x1) and invalidateAll (0x2); when neither is set, nothing is read or
        // written.
        if ((dirtyFlags & 0x3L) != 0) {

            boolean hasTitle = false;
            boolean hasIcon = false;
            // With a null item, both has-flags stay false and title and icon stay null, so the
            // views end up cleared and GONE.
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
            // The image and the message go through TicketingWidgetBinder helpers that receive the
            // whole item, even when it is null.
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
