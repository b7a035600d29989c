/*
 * Implements the refund-history binding. The constructor maps the inflated tree into nine slots
 * and nests three child bindings: toolbar header, info block and refund form. The last two are
 * handled as observed local fields 0 and 1 in onFieldChange. The info and refundItem setters raise
 * bits 0x4 and 0x8 and request a rebind. executeBindings copies and clears the bits under the lock
 * and forwards each value to its child only when that value's bit or the full-refresh bit 0x10 is
 * set. It then runs every child's pending bindings, and invalidateAll, hasPendingBindings and
 * setLifecycleOwner cascade to all three children.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavDysvalHistoryRefundFragmentBindingImpl extends SavDysvalHistoryRefundFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the scroll view root, 1 the main content and 2 an inner layout. Slot 3
        // is the toolbar header included in slot 1, and slots 4 and 5 are the info block and
        // refund form included in slot 2. Slots 6 to 8 are the card and the two guidelines, found
        // by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {3},
            new int[] {com.is.android.billetique.nfc.R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc", "sav_generic_refund_form"},
            new int[] {4, 5},
            new int[] {com.is.android.billetique.nfc.R.layout.sav_info_bloc,
                com.is.android.billetique.nfc.R.layout.sav_generic_refund_form});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 6);
        sViewsWithIds.put(R.id.guideline_start, 7);
        sViewsWithIds.put(R.id.guideline_end, 8);
    }
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView11;
    /**
     * Holds the inner container from slot 2 so its tag can be cleared; no binding in
     * executeBindings writes to it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public SavDysvalHistoryRefundFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SavDysvalHistoryRefundFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 matches the two cases in onFieldChange. The casts depend on slot order:
        // guidelineEnd comes from slot 8 and guidelineStart from slot 7.
        super(bindingComponent, root, 2
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            );
        // Each child is linked so its rebind requests route through this binding.
        setContainedBinding(this.infoBloc);
        this.mainContentInfoBloc.setTag(null);
        this.mboundView11 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.refundForm);
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // The first pass sets 0x10, so both values are pushed to the children even while still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone satisfies both masks in executeBindings, so any earlier bits are
                // simply dropped.
                mDirtyFlags = 0x10L;
        }
        mboundView11.invalidateAll();
        infoBloc.invalidateAll();
        refundForm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (infoBloc.hasPendingBindings()) {
            return true;
        }
        if (refundForm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else if (BR.refundItem == variableId) {
            setRefundItem((com.is.android.billetique.nfc.sav.commons.RefundModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x4 feeds the 0x14 mask in executeBindings, and notifyPropertyChanged informs
            // observers of this binding's info property.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    @Override
    public void setRefundItem(@Nullable com.is.android.billetique.nfc.sav.commons.RefundModelView RefundItem) {
        this.mRefundItem = RefundItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.refundItem);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
        refundForm.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the info block and field 1 the refund form; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
            case 1 :
                return onChangeRefundForm((com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
        // Only a whole-object change (BR._all) counts here. The 0x1 bit it sets is in neither mask
        // of executeBindings, so it only keeps hasPendingBindings true until the next pass clears
        // it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefundForm(com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding RefundForm, int fieldId) {
        // Same rule for the refund form, using bit 0x2.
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
        // Example: setInfo then setRefundItem leave 0x0C. Then 0x0C & 0x14 = 0x04 and 0x0C & 0x18
        // = 0x08, so both children update. After setInfo alone, 0x04 & 0x18 = 0 and the form is
        // not touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        com.is.android.billetique.nfc.sav.commons.RefundModelView refundItem = mRefundItem;
        if ((dirtyFlags & 0x14L) != 0) {
            infoBloc.setInfo(info);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            refundForm.setItem(refundItem);
        }
        // The children run only after their variables were forwarded, so each renders the value
        // set in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView11);
        androidx.databinding.ViewDataBinding.executeBindingsOn(infoBloc);
        androidx.databinding.ViewDataBinding.executeBindingsOn(refundForm);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): infoBloc
        flag 1 (0x2L): refundForm
        flag 2 (0x4L): info
        flag 3 (0x8L): refundItem
        flag 4 (0x10L): null
    flag mapping end*/
}
