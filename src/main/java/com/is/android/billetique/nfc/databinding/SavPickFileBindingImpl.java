/*
 * Binds a FileModelView item onto a layout that holds a clickable text view and a RecyclerView.
 * setItem stores the item and sets dirty bit 0x1, invalidateAll sets bit 0x2, and both ask for a
 * rebind. When the rebind runs, executeBindings takes and clears the dirty bits under the lock,
 * then gives the item's add handler to the text view as its click listener and the item's adapter
 * to the list. With a null item both locals stay null, so the listener and the adapter are
 * cleared.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;

public class SavPickFileBindingImpl extends SavPickFileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SavPickFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 3-slot array whose indexes the private
        // constructor reads: 0 is the root layout, 1 the text view, 2 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SavPickFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the count of observed local fields, which matches onFieldChange
        // returning false for every change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Tags are cleared once the views are found, so they no longer carry the marker used to
        // look them up.
        this.chooseFile.setTag(null);
        this.listFile.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty bits start fully set, and invalidateAll replaces them with 0x2. The first
        // rebind then writes every view, even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so it drops a pending item bit. That is
                // harmless because 0x2 falls inside the 0x3 mask that executeBindings tests.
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
        // BR.item is the only id accepted; any other id leaves the binding untouched and returns
        // false, so the caller can tell the variable was not taken.
        if (BR.item == variableId) {
            setItem((com.is.android.billetique.nfc.sav.commons.FileModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.is.android.billetique.nfc.sav.commons.FileModelView Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only the item bit is set; notifyPropertyChanged informs this binding's observers,
            // and requestRebind schedules executeBindings.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags under one lock means a setItem that arrives during
            // the rebind sets a fresh bit and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.FileModelView item = mItem;
        android.view.View.OnClickListener addHandlerGetViewModelFileAddHandler = null;
        com.is.android.billetique.nfc.sav.commons.SavFileAdapter adapterGetViewModelFileAdapter = null;

        // Mask 0x3 covers both the item bit and the full-refresh bit; after invalidateAll the
        // flags are 0x2, 0x2 & 0x3 is nonzero, and the views are written.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.addHandler
                    addHandlerGetViewModelFileAddHandler = item.getAddHandler();
                    // read item.adapter
                    adapterGetViewModelFileAdapter = item.getAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.chooseFile.setOnClickListener(addHandlerGetViewModelFileAddHandler);
            this.listFile.setAdapter(adapterGetViewModelFileAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
