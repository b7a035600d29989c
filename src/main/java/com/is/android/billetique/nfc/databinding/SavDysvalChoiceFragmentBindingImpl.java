/*
 * Implements the choice-screen binding. The constructor maps the inflated tree into a six-slot
 * array, casts slots into the view fields and nests the toolbar header binding. Setters record
 * changes as bits in mDirtyFlags and request a rebind. executeBindings later reads and clears
 * those bits under the lock, pushes the adapter into the RecyclerView and then runs the header's
 * own pending bindings. Bit 0x1 is the adapter, 0x2 the view model and 0x4 a full refresh set by
 * invalidateAll.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.ui.demat.SavAdapter;
import com.is.android.billetique.nfc.sav.ui.dysval.choice.SavDysvalChoiceViewModel;

public class SavDysvalChoiceFragmentBindingImpl extends SavDysvalChoiceFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the scroll view root, 1 the main content, 2 the category list and 3 the
        // toolbar header included inside slot 1. Slots 4 and 5 are the card and the image, found
        // by id rather than by binding tag.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_header_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_bloc, 4);
        sViewsWithIds.put(R.id.image, 5);
    }
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;

    public SavDysvalChoiceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SavDysvalChoiceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of zero observed local fields is why onFieldChange has no case to handle.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            );
        // Clears tags that only served to locate views during mapping; setRootTag then stores this
        // binding on the root view.
        this.mainContent.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[3];
        // Links the header binding to this one so its rebind requests go through this binding.
        setContainedBinding(this.mboundView1);
        this.savCategoryList.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks a full refresh so the first executeBindings applies the current adapter even while
        // it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone already satisfies the only mask in
                // executeBindings, so earlier bits add nothing.
                mDirtyFlags = 0x4L;
        }
        mboundView1.invalidateAll();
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((SavAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SavDysvalChoiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable SavAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SavDysvalChoiceViewModel ViewModel) {
        // Only stores the reference: no bit is raised and no rebind requested, and executeBindings
        // reads no view-model value.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header binding observes with the same lifecycle as this one.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock lets a setter that runs during this pass leave its
        // bit for the next pass. Example: after setAdapter the flags are 0x1, and 0x1 & 0x5 is
        // nonzero, so the list gets the adapter. A value of 0x2 alone gives 0x2 & 0x5 = 0 and
        // skips it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SavAdapter adapter = mAdapter;
        if ((dirtyFlags & 0x5L) != 0) {
            savCategoryList.setAdapter(adapter);
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
