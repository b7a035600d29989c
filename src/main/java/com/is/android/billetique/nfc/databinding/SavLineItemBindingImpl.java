/*
 * Fills one list row from a SavItem. The item's title resource goes into two text views, and its
 * view-more flag decides which of a view group and a second text view is visible. Setting the item
 * or invalidating sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock; if bit 0 or 1 was set, it reads the item once and pushes every
 * value to the views. The divider and next-button views are only located, never bound.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavLineItemBindingImpl extends SavLineItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.btn_next, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public SavLineItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot for each referenced view, slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SavLineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are registered; the views come from slot 5 (btnNext), slot 4
        // (divider) and slot 2 (title).
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Setting each tag to null clears the marker through which mapBindings found the view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Marks the binding dirty so the first pass runs even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: the all-ones start value becomes bit 1 alone,
                // which is enough to pass the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from a setter call until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than item, so callers can tell the variable is not
        // declared by this layout. A value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.item == variableId) {
            setItem((com.is.android.billetique.nfc.models.sav.SavItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.is.android.billetique.nfc.models.sav.SavItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0 records that the item changed; the OR keeps any pending invalidateAll bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so a setter called during this pass sets
        // fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemTitleResourceId = 0;
        boolean itemIsViewMore = false;
        com.is.android.billetique.nfc.models.sav.SavItem item = mItem;
        int groupVisibility = 0;
        int viewMoreTextVisibility = 0;

        // For example, a fresh binding that then receives an item holds 0x2 | 0x1 = 0x3; 0x3 & 0x3
        // is non-zero, so the item is read and applied.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item, itemIsViewMore stays false, so the group is shown (VISIBLE, 0)
                // and the second text is hidden (GONE, 8).
                if (item != null) {
                    // read item.viewMore
                    itemIsViewMore = item.isViewMore();
                    // read item.title
                    itemTitleResourceId = item.getTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsViewMore) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // a "view more" line hides the group and shows the second text
                if (itemIsViewMore) {
                    groupVisibility = 8;
                } else {
                    groupVisibility = 0;
                }
                if (itemIsViewMore) {
                    viewMoreTextVisibility = 0;
                } else {
                    viewMoreTextVisibility = 8;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(groupVisibility);
            // Both text views receive the same string resource id; only their visibility differs.
            this.mboundView3.setText(itemTitleResourceId);
            this.mboundView3.setVisibility(viewMoreTextVisibility);
            this.title.setText(itemTitleResourceId);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.viewMore == false
        flag 3 (0x8L): item.viewMore == true
        flag 4 (0x10L): item.viewMore == false
        flag 5 (0x20L): item.viewMore == true
    flag mapping end*/
}
