/*
 * Implements SavContactUsFragmentBinding by mapping eight view slots, putting the view model's
 * calypso id into calypsoId through a string resource, setting the adapter on savCategoryList and
 * driving the included toolbar_header_layout binding. Each setter sets its own bit in mDirtyFlags
 * and requests a rebind; executeBindings takes and clears the bits under the object lock and
 * applies only the parts those bits select. invalidateAll, hasPendingBindings and
 * setLifecycleOwner forward to the included binding so both are refreshed, queried and scoped
 * together.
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
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.ui.main.GalriTiaViewModel;

public class SavContactUsFragmentBindingImpl extends SavContactUsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the NestedScrollView root, 1 mainContent, 2 savCategoryList, 3
        // calypsoId, 4 the included toolbar binding, and 5 to 7 the views registered by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 1 places the include inside mainContent rather than directly under the root.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_bloc, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.help_text, 7);
    }
    // views
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;

    public SavContactUsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the slot array that the private constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SavContactUsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            );
        this.calypsoId.setTag(null);
        this.mainContent.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        // Registering the include as a contained binding lets its pending work run with this
        // binding's.
        setContainedBinding(this.mboundView1);
        this.savCategoryList.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside both masks, 0x6 and 0x5, so a full invalidate reapplies the
                // text and the adapter.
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
        // Only the adapter and viewModel ids are accepted; other ids return false, and a value of
        // the wrong type makes its cast throw.
        if (BR.adapter == variableId) {
            setAdapter((com.is.android.billetique.nfc.sav.ui.demat.SavAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.main.GalriTiaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.is.android.billetique.nfc.sav.ui.demat.SavAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x1 marks the adapter as changed; the lock matches the read and clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable GalriTiaViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields tracked, no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under one lock keeps bits set during binding for the next pass.
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.ui.demat.SavAdapter adapter = mAdapter;
        com.is.android.billetique.nfc.sav.ui.main.GalriTiaViewModel viewModel = mViewModel;
        // Starts as null so that, with no view model, the format call still receives an argument.
        java.lang.String viewModelCalypsoIdJavaLangStringResGetStringStringNullCalypsoId = null;

        // 0x6 combines the view model bit 0x2 and the invalidate bit 0x4; an adapter-only change,
        // flags 0x1, skips the id lookup and formatting.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.calypsoId
                    viewModelCalypsoIdJavaLangStringResGetStringStringNullCalypsoId = viewModel.getCalypsoId();
                }


                // read @string/sav_calypso_id
                viewModelCalypsoIdJavaLangStringResGetStringStringNullCalypsoId = this.calypsoId.getResources().getString(R.string.sav_calypso_id, viewModelCalypsoIdJavaLangStringResGetStringStringNullCalypsoId);
        }
        // Same mask as the block above, so the text is set only in a pass where it was just
        // computed.
        if ((dirtyFlags & 0x6L) != 0) {

            this.calypsoId.setText(viewModelCalypsoIdJavaLangStringResGetStringStringNullCalypsoId);
        }
        // 0x5 combines the adapter bit 0x1 and the invalidate bit 0x4; after setViewModel alone
        // the flags are 0x2, and 0x2 & 0x5 is 0, so the list keeps its current adapter.
        if ((dirtyFlags & 0x5L) != 0) {

            this.savCategoryList.setAdapter(adapter);
        }
        // The included layout is bound after this binding's own views.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
