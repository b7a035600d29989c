/*
 * Concrete binding for init_payment_view. The constructor maps the inflated views into one array
 * slot per view, hands the typed views to the parent class, and wires in the included
 * toolbar_header_layout binding as a child. There are no variables or observed fields, so
 * invalidation, pending checks, the lifecycle owner and executeBindings all just forward to that
 * child. mDirtyFlags is read and written under synchronized(this) and records whether a rebind is
 * still due.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

public class InitPaymentViewBindingImpl extends InitPaymentViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eleven slots. Slot 0 is the root content view, slot 1 is the included toolbar
        // binding, and slots 2 to 10 hold the views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The view in slot 0 contains one include of toolbar_header_layout, and that include's
        // binding is placed in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_header_layout"},
            new int[] {1},
            new int[] {R.layout.toolbar_header_layout});
        // Maps each view id to its slot. For example, R.id.progress goes to slot 4, which the
        // constructor casts to AppCompatImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_card, 2);
        sViewsWithIds.put(R.id.rmbfor_history_refund_main, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.init_message, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.info_lock, 7);
        sViewsWithIds.put(R.id.ic_lock, 8);
        sViewsWithIds.put(R.id.appCompatTextView, 9);
        sViewsWithIds.put(R.id.availabitily, 10);
    }
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView01;

    public InitPaymentViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an Object array of 11 entries, using sIncludes
        // and sViewsWithIds to decide each view's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private InitPaymentViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must match the static tables. bindings[9] is the view with
        // R.id.appCompatTextView, and bindings[0] is the root that becomes mainContent. Passing 0
        // as the field count means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        // Clears the tag on the root content view once mapBindings has read it.
        this.mainContent.setTag(null);
        this.mboundView01 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[1];
        // Makes this binding the container of the toolbar binding, so the child's rebind requests
        // go through this one.
        setContainedBinding(this.mboundView01);
        // Stores this binding as the root's tag, so it can later be fetched from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass. This replaces the all-ones
        // start value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the toolbar binding, so both observe with one lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because no field is observed here and so no change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before the child runs, so an invalidateAll made
            // during that pass leaves it set again.
            mDirtyFlags = 0;
        }
        // The only binding work is running the toolbar binding's pending bindings.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
