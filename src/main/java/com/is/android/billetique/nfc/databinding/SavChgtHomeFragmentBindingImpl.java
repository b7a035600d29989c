/*
 * Concrete binding for sav_chgt_home_fragment that maps one view model onto a loading overlay, an
 * error or content area and an info bloc. setViewModel and changes to the model's observable
 * inProgress flag each set dirty bits and request a rebind; executeBindings reads the model's info
 * view and progress state, then updates only the affected views. The model's inProgress is
 * registered as watched field 0 and the info bloc binding as field 1, so that changes to either
 * call back into onFieldChange. Three included layouts, a toolbar header, the info bloc and a
 * loading view, are child bindings that receive every invalidation, lifecycle owner and execution
 * pass.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavChgtHomeFragmentBindingImpl extends SavChgtHomeFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots match the bindings array the constructor casts from: the loading view goes
        // inside slot 1, the toolbar header inside slot 2 and the info bloc inside slot 3, with
        // their bindings in slots 6, 4 and 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"sav_loading_view"},
            new int[] {6},
            new int[] {R.layout.sav_loading_view});
        sIncludes.setIncludes(2, 
            new String[] {"toolbar_header_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(3, 
            new String[] {"sav_info_bloc"},
            new int[] {5},
            new int[] {R.layout.sav_info_bloc});
        sViewsWithIds = new android.util.SparseIntArray();
        // selected_offer is reached by id into slot 7 because no expression binds it.
        sViewsWithIds.put(R.id.selected_offer, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final com.is.android.billetique.nfc.databinding.SavLoadingViewBinding mboundView11;
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView2;

    public SavChgtHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SavChgtHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are watched: index 0 is the view model's inProgress observable and
        // index 1 is the info bloc binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            );
        this.chgtMainConstraintLayout.setTag(null);
        this.chgtScrollView.setTag(null);
        // Registers the info bloc as a child binding, so its rebinds and lifecycle follow this
        // one.
        setContainedBinding(this.infoBloc);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.billetique.nfc.databinding.SavLoadingViewBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView2);
        this.savErrorRoot.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass fills every view, including the loading
        // text set only under that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is set; it falls inside the masks 0xc, 0xd and 0x8, so the first
                // pass runs every block.
                mDirtyFlags = 0x8L;
        }
        mboundView2.invalidateAll();
        infoBloc.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work here or in any of the three children counts; the first true
            // short-circuits the rest.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (infoBloc.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so a caller can tell the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.chgt.home.SavChgtHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.chgt.home.SavChgtHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model and is covered by both the 0xc and 0xd masks, so both
            // the info bloc and the visibility are recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the registration indices: 0 for inProgress, 1 for the info bloc; an
        // unknown id asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInProgress(androidx.databinding.ObservableBoolean ViewModelInProgress, int fieldId) {
        // Only a whole-object change, BR._all, marks the flag dirty; a more specific field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.ui.chgt.home.SavChgtHomeViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelInProgress = null;
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView infoBlocInfo = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelInProgress = false;
        int viewModelInProgressViewGONEViewVISIBLE = 0;
        int viewModelInProgressViewVISIBLEViewGONE = 0;

        // Mask 0xc is viewModel or invalidate-all; with a null view model the info bloc is given
        // null info.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.infoView
                    infoBlocInfo = viewModel.getInfoView();
                }
        }
        // Mask 0xd adds the inProgress bit, so a toggle of the observable alone still reaches the
        // visibility views.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.inProgress
                    viewModelInProgress = viewModel.getInProgress();
                }
            // Registration index 0 moves the listener to the current observable, so replacing the
            // view model stops updates from the old one; a null value leaves nothing registered.
            updateRegistration(0, viewModelInProgress);


                if (viewModelInProgress != null) {
                    // read viewModel.inProgress.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelInProgress = viewModelInProgress.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelInProgress) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.inProgress.get()) ? View.GONE : View.VISIBLE
                viewModelInProgressViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelInProgress) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.inProgress.get()) ? View.VISIBLE : View.GONE
                viewModelInProgressViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelInProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.infoBloc.setInfo(infoBlocInfo);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Visibility is set on the loading layout's root view, hiding or showing the whole
            // included layout.
            this.mboundView11.getRoot().setVisibility(viewModelInProgressViewVISIBLEViewGONE);
            this.savErrorRoot.setVisibility(viewModelInProgressViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The loading text is a fixed string resource, so it is set only on a full
            // invalidation and not on every progress change.
            this.mboundView11.setText(getRoot().getResources().getString(R.string.sav_loading) );
        }
        // Children execute after this binding has passed them new values, such as infoBloc.setInfo
        // above.
        executeBindingsOn(mboundView2);
        executeBindingsOn(infoBloc);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.inProgress
        flag 1 (0x2L): infoBloc
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null (invalidate all)
        flags 4-7 (0x10L-0x80L): branches taken for viewModel.inProgress.get()
    flag mapping end*/
}
