/*
 * Concrete binding for the purchase history screen. The constructor maps a nine-slot view tree,
 * binds the error panel by hand from its view, registers the toolbar header as a contained binding
 * and schedules a full rebind. Apart from the header, nothing is bound from data: the adapter and
 * view model setters only store their values, and executeBindings clears the flags and runs the
 * header's pending bindings. The header is also the one observed field, so a whole-object change
 * report from it sets bit 0x1 of mDirtyFlags, which hasPendingBindings then reports.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.user.purchasehistory.PurchaseHistoryAdapter;
import purchasehistory2.PurchaseHistoryViewModel;

public class PurchaseHistoryFragmentBindingImpl extends PurchaseHistoryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the container, holds the toolbar_header_layout include, whose binding goes to
        // slot 3. The id table puts the error view at 2 and the list, progress group, spinner,
        // label and empty message at 4 to 8, with the root taking slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {3},
            new int[] {com.is.android.billetique.nfc.R.layout.toolbar_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.generic_error, 2);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.rv_purchase_history, 4);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.progress_group, 5);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.progress, 6);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.progress_text, 7);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.no_history_text, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PurchaseHistoryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PurchaseHistoryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single case onFieldChange handles. bindings[2] is the
        // raw error view, so it is wrapped with GenericErrorLayoutBinding.bind here.
        super(bindingComponent, root, 1
            , bindings[2] != null ? com.is.android.billetique.nfc.databinding.GenericErrorLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Makes header a child of this binding so its rebind requests go through this one; this
        // must come after super(), where header is assigned.
        setContainedBinding(this.header);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.purchaseHistoryContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all bit. executeBindings does not read the flags, so any nonzero
                // value just keeps hasPendingBindings true until the next pass.
                mDirtyFlags = 0x8L;
        }
        // The header is invalidated too, so a full rebind of this screen also rebinds the toolbar.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id is cast to its variable type and stored; other ids return false and change
        // nothing.
        if (BR.adapter == variableId) {
            setAdapter((com.is.android.billetique.nfc.user.purchasehistory.PurchaseHistoryAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((purchasehistory2.PurchaseHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable PurchaseHistoryAdapter Adapter) {
        // Only the reference is stored: no flag is set and no rebind is requested. executeBindings
        // never reads mAdapter, so setting it does not by itself touch any view.
        this.mAdapter = Adapter;
    }
    public void setViewModel(@Nullable PurchaseHistoryViewModel ViewModel) {
        // Same as setAdapter: mViewModel is stored but not read by any binding pass in this class.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes with the same owner as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the header; any other id is not observed and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding HeaderToolbarHeaderLayout, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change counts; other field ids from the header return false and
            // leave the flags alone.
            case BR._all: {
                synchronized(this) {
                        // Sets bit 0x1 so hasPendingBindings reports work until executeBindings
                        // clears it.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being inspected, since the only data work is the
            // header's own pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
    flag mapping end*/
}
