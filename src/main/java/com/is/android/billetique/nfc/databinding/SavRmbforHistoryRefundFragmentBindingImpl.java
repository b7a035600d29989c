/*
 * Binds the history refund layout to two values, an info object and a refund item, and passes each
 * to an included child binding: the info goes to infoBloc and the refund item becomes refundForm's
 * item. Each setter stores its value, raises a bit in mDirtyFlags under the instance lock and
 * requests a rebind. executeBindings later takes and clears those bits and pushes down only the
 * values they cover. A toolbar header include in mboundView1 is invalidated, checked for pending
 * work, given the lifecycle owner and executed alongside the other two includes.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavRmbforHistoryRefundFragmentBindingImpl extends SavRmbforHistoryRefundFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots in all. Each include entry gives the parent slot, the layout name,
        // the slot its binding lands in and its layout resource. Slot 1 holds the toolbar at 3,
        // and slot 2 holds the info bloc at 4 and the refund form at 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc", "sav_generic_refund_form"},
            new int[] {4, 5},
            new int[] {R.layout.sav_info_bloc,
                R.layout.sav_generic_refund_form});
        // Views that are found by id rather than by binding tag get the fixed slots 6 to 8, and
        // the constructor casts those same slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 6);
        sViewsWithIds.put(R.id.guideline_start, 7);
        sViewsWithIds.put(R.id.guideline_end, 8);
    }
    // views
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;

    public SavRmbforHistoryRefundFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SavRmbforHistoryRefundFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching ids 0 and 1 in onFieldChange.
        // Slots are passed in parameter order, so guideline_end's slot 8 comes before
        // guideline_start's slot 7.
        super(bindingComponent, root, 2
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        // Marking each include as contained ties its rebinding to this binding's.
        setContainedBinding(this.infoBloc);
        this.mainContent.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        setContainedBinding(this.refundForm);
        this.rmbforHistoryRefundMain.setTag(null);
        this.rmbforHistoryRefundScrollView.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value of mDirtyFlags is
        // replaced by 0x10, the full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        mboundView1.invalidateAll();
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
        if (mboundView1.hasPendingBindings()) {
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
        // Returns false for any id other than BR.info or BR.refundItem, so the caller can tell the
        // variable is not handled here. A value of the wrong type throws ClassCastException at the
        // cast.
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

    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        // The field is written before the dirty bit is set, so the rebind this requests reads the
        // new value.
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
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
        mboundView1.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
        refundForm.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other local field id is not tracked here and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
            case 1 :
                return onChangeRefundForm((com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
        // Only a whole-object notification marks the include dirty. A single-property notification
        // returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefundForm(com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding RefundForm, int fieldId) {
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
        // Taking and clearing the bits under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        com.is.android.billetique.nfc.sav.commons.RefundModelView refundItem = mRefundItem;
        // 0x14 means info (0x4) or full refresh (0x10). Example: after setInfo alone the bits are
        // 0x4, so 0x4 & 0x14 is non-zero and the info is pushed, while 0x4 & 0x18 is zero and the
        // refund form is left as it is.
        if ((dirtyFlags & 0x14L) != 0) {

            infoBloc.setInfo(info);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.refundForm.setItem(refundItem);
        }
        // The includes execute after their variables are set, so they show the new values in this
        // same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(infoBloc);
        executeBindingsOn(refundForm);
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
