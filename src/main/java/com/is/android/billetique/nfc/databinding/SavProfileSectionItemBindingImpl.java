/*
 * Fills a profile section row from a SavProfileSectionItem. The icon and title resource ids go to
 * the image and title views, and the item's ObservableInt notification count drives a badge text
 * view that shows the number and hides when it is zero. Three dirty bits are used: 0x1 when the
 * observed count changes, 0x2 when setItem replaces the item, and 0x4 from invalidateAll. Each
 * pass of executeBindings registers the observer on the current item's counter, so a new item
 * moves the listener. Icon and title are rewritten only for bits 0x2 or 0x4; the badge is
 * rewritten for any of the three.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.user.profile.SavProfileSectionItem;

public class SavProfileSectionItemBindingImpl extends SavProfileSectionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the divider and arrow ids to slots 4 and 5 of the bindings array that the
        // constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.arrow, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView3;

    public SavProfileSectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 6 slots are: root layout 0, icon 1, title 2, badge text 3, divider 4, arrow 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SavProfileSectionItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // There is one observed local field: slot 0 holds the item's notification count.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.ivProfileSectionItem.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvProfileSectionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x6 and the 0x7 masks, so the first pass writes icon,
                // title and badge.
                mDirtyFlags = 0x4L;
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
        if (BR.item == variableId) {
            setItem((com.is.android.billetique.nfc.user.profile.SavProfileSectionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable SavProfileSectionItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread the icon and title as well as the count.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one registered in executeBindings through updateRegistration(0, ...); no
        // other slot exists.
        switch (localFieldId) {
            case 0 :
                return onChangeItemNotificationCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemNotificationCount(androidx.databinding.ObservableInt ItemNotificationCount, int fieldId) {
        // Only a BR._all change counts here. ObservableInt.set reports a change that way, so a new
        // count sets bit 0x1 and returns true to request a rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringItemNotificationCountGet = null;
        int itemNotificationCountGet = 0;
        ObservableInt itemNotificationCount = null;
        com.is.android.billetique.nfc.user.profile.SavProfileSectionItem item = mItem;
        int itemIcon = 0;
        int itemTitle = 0;
        boolean itemNotificationCountGetInt0 = false;
        int itemNotificationCountGetInt0ViewGONEViewVISIBLE = 0;

        // Entered for any of the three bits; a count change alone (0x1) skips the icon and title
        // reads below.
        if ((dirtyFlags & 0x7L) != 0) {


                if ((dirtyFlags & 0x6L) != 0) {
                        if (item != null) {
                            // read item.icon
                            itemIcon = item.getIcon();
                            // read item.title
                            itemTitle = item.getTitle();
                        }
                }
                if (item != null) {
                    // read item.notificationCount
                    itemNotificationCount = item.getNotificationCount();
                }
                // Registering on every pass ties the observer to the counter of the item bound
                // now, not to one from an earlier item.
                updateRegistration(0, itemNotificationCount);


                // A null item or counter leaves the count at 0, which hides the badge.
                if (itemNotificationCount != null) {
                    // read item.notificationCount.get()
                    itemNotificationCountGet = itemNotificationCount.get();
                }


                // read item.notificationCount.get() == 0
                itemNotificationCountGetInt0 = (itemNotificationCountGet) == (0);
                // read ("") + (item.notificationCount.get())
                javaLangStringItemNotificationCountGet = ("") + (itemNotificationCountGet);
                // records which branch of the visibility condition was taken
                if ((dirtyFlags & 0x7L) != 0) {
                    if (itemNotificationCountGetInt0) {
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // read (item.notificationCount.get() == 0) ? View.GONE : View.VISIBLE
                itemNotificationCountGetInt0ViewGONEViewVISIBLE = itemNotificationCountGetInt0 ? View.GONE : View.VISIBLE;
        }
        // With a count change alone the flags are 0x1, 0x1 & 0x6 is zero, and the icon and title
        // are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivProfileSectionItem.setImageResource(itemIcon);
            this.tvProfileSectionTitle.setText(itemTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one, so an unchanged count does not reset the view.
            TextViewBindingAdapter.setText(this.mboundView3, javaLangStringItemNotificationCountGet);
            this.mboundView3.setVisibility(itemNotificationCountGetInt0ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemNotificationCount
    flag mapping end*/
}
