/*
 * Concrete binding for the error layout. It maps the view tree into a 10-slot array, with the
 * toolbar header included inside the view at index 1. Pending work is a two-bit mask: 0x1 after
 * setHandler and 0x2 after full invalidation. executeBindings clears the mask under the lock. When
 * either bit is set, it rebinds the button's click listener from the handler, then runs the
 * header's pending bindings.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class NorreTroErrorBindingImpl extends NorreTroErrorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the inner ConstraintLayout, includes toolbar_header_layout, whose binding lands
        // at index 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_header_layout});
        // Views with an id but no binding expression go to indexes 4 to 9; indexes 0 to 2 come
        // from tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.image_alert, 7);
        sViewsWithIds.put(R.id.generic_error_header, 8);
        sViewsWithIds.put(R.id.generic_error_description, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView11;

    public NorreTroErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NorreTroErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 0 means nothing is observed, so onFieldChange can only return false; index 0
        // is the root ScrollView and index 2 the button that gets a listener.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            );
        this.frequentlyAskedQuestions.setTag(null);
        this.genericErrorScrollView.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The included header has no public field here; it is kept privately so it can be
        // invalidated, bound and given the lifecycle owner.
        this.mboundView11 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation; it also satisfies the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header counts as pending for this binding.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.home.HomeHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed so the next pass rebinds the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so field changes never schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.ticketing.home.HomeHandler handler = mHandler;
        android.view.View.OnClickListener handlerGetSav = null;

        // Example: after setHandler the mask is 0x1, and 0x1 & 0x3 is non-zero, so the listener is
        // read; with a null handler it stays null and clears the previous listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (handler != null) {
                // read handler.getSav()
                handlerGetSav = handler.getSav();
            }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.frequentlyAskedQuestions.setOnClickListener(handlerGetSav);
        }
        // The header binds after this layout every pass; it skips work when it has nothing
        // pending.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
