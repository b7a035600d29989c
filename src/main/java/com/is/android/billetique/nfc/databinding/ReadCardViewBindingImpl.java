/*
 * Concrete binding for the read-card layout that only finds views. It has no variables and
 * observes no fields, so a binding pass just clears the dirty mask. mapBindings fills 8 slots: the
 * root card goes in slot 0 and the seven id-mapped views go in slots 1 to 7.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.R;

public class ReadCardViewBindingImpl extends ReadCardViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so there is nothing for mapBindings to bind as a
        // child.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraint_card, 1);
        sViewsWithIds.put(R.id.animate_item, 2);
        sViewsWithIds.put(R.id.animate_circle_1, 3);
        sViewsWithIds.put(R.id.animate_circle_2, 4);
        sViewsWithIds.put(R.id.icon_type, 5);
        sViewsWithIds.put(R.id.icon_card, 6);
        sViewsWithIds.put(R.id.fragment_reload_waiting_description, 7);
    }
    /**
     * The mask starts at all bits set, and invalidateAll replaces it with the single bit 0x1
     * during construction.
     */
    private long mDirtyFlags = -1L;

    public ReadCardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ReadCardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here means no observable slots, which matches onFieldChange never handling
        // a field. The slot indexes must line up with the id table above.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Only the root card has its tag cleared, because it is the only view placed by tag rather
        // than by id.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This one bit is the only dirty state this binding has. Any non-zero mask makes
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x1L;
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
        // Any variable id is accepted and reported as set, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because nothing is registered, field changes never mark this binding dirty or schedule a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass writes nothing to the views. It only resets the mask, which is what turns
        // hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
