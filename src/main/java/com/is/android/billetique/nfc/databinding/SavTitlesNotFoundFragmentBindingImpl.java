/*
 * Binds the titles-not-found screen to an info object and an install-home view model. It switches
 * between the main card and a loading view according to the view model's in-progress flag. Setters
 * and the observed flag set bits in a locked dirty-flag word and schedule a rebind.
 * executeBindings takes and clears that word and applies only the updates whose bits are set.
 * Three included bindings (toolbar, info block, loading view) share invalidation, lifecycle owner
 * and execution with this one, and newUser is bound on its own when its view exists.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavTitlesNotFoundFragmentBindingImpl extends SavTitlesNotFoundFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 includes the toolbar header as slot 5 and the loading view as slot 7. Slot 3, the
        // root constraint layout, includes the info block as slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout", "sav_loading_view"},
            new int[] {5, 7},
            new int[] {R.layout.toolbar_header_layout,
                R.layout.sav_loading_view});
        sIncludes.setIncludes(3, 
            new String[] {"sav_info_bloc"},
            new int[] {6},
            new int[] {R.layout.sav_info_bloc});
        sViewsWithIds = new android.util.SparseIntArray();
        // new_user is the only id-mapped view, at slot 4 of the 8-entry array.
        sViewsWithIds.put(R.id.new_user, 4);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView11;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.SavLoadingViewBinding mboundView12;
    /**
     * Bits: 0x1 viewModel.inProgress, 0x2 info block binding, 0x4 info, 0x8 view model, 0x10 full
     * refresh. The word starts with all bits set until invalidateAll replaces it with 0x10.
     */
    private  long mDirtyFlags = -0x01L;
    
    public SavTitlesNotFoundFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SavTitlesNotFoundFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for inProgress and 1 for the info block. newUser is wrapped with
        // SavLineLayoutBinding.bind only when slot 4 was found, otherwise it is null.
        super(bindingComponent, root, 2
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (bindings[4] != null) ? com.is.android.billetique.nfc.databinding.SavLineLayoutBinding.bind((android.view.View) bindings[4]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        setContainedBinding(this.infoBloc);
        this.mainContainer.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.is.android.billetique.nfc.databinding.SavLoadingViewBinding) bindings[7];
        setContainedBinding(this.mboundView12);
        this.savInstallHomeRoot.setTag(null);
        setRootTag(root);
        // The initial full refresh sets the loading text and both visibilities on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 alone is enough because it satisfies every mask tested in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        mboundView11.invalidateAll();
        infoBloc.invalidateAll();
        mboundView12.invalidateAll();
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
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id this layout does not declare returns false.
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.install.home.SavInstallHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 forwards the info object into the info block on the next pass. Null is accepted.
     */
    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    /**
     * Bit 0x8 makes the next pass re-read inProgress and move the observer registration onto the
     * new view model's flag.
     */
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.install.home.SavInstallHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the in-progress flag and 1 the info block. Any other slot returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInProgress(androidx.databinding.ObservableBoolean ViewModelInProgress, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. Other property ids are ignored.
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
        // Flags are copied and cleared in one locked step, so changes made during this pass
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        androidx.databinding.ObservableBoolean viewModelInProgress = null;
        com.is.android.billetique.nfc.sav.ui.install.home.SavInstallHomeViewModel viewModel = mViewModel;
        int viewModelInProgressMainContainerAndroidViewViewGONEViewVISIBLE = 0;
        int viewModelInProgressAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        boolean viewModelInProgressBoolVar = false;

        // Mask 0x19 covers a full refresh, a new view model or a flag change. For example,
        // toggling inProgress sets 0x1, and 0x1 & 0x19 is non-zero, so visibilities are
        // recomputed. setInfo alone gives 0x4 & 0x19 = 0, so this step is skipped.
        if ((dirtyFlags & 0x19L) != 0) {




                if (viewModel != null) {
                    // read viewModel.inProgress
                    viewModelInProgress = viewModel.getInProgress();
                }
                // Slot 0 is re-registered on the current flag. A null flag removes the listener,
                // so a replaced view model stops driving visibility.
                updateRegistration(0, viewModelInProgress);


                // With no view model or no flag, the value stays false and the screen is treated
                // as not in progress.
                if (viewModelInProgress != null) {
                    // read viewModel.inProgress.get()
                    viewModelInProgressBoolVar = viewModelInProgress.get();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelInProgressBoolVar) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // Exactly one of the two views is visible. When inProgress is true the main card
                // is GONE and the loading view VISIBLE. When it is false, or there is no view
                // model, the card is VISIBLE and the loading view GONE.
                viewModelInProgressMainContainerAndroidViewViewGONEViewVISIBLE = ((viewModelInProgressBoolVar) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                viewModelInProgressAndroidViewViewVISIBLEAndroidViewViewGONE = ((viewModelInProgressBoolVar) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x14 covers an info change or a full refresh.
        if ((dirtyFlags & 0x14L) != 0) {

            this.infoBloc.setInfo(info);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mainContainer.setVisibility(viewModelInProgressMainContainerAndroidViewViewGONEViewVISIBLE);
            // The loading view is an included binding, so its visibility is set on that binding's
            // root view.
            this.mboundView12.getRoot().setVisibility(viewModelInProgressAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        // The loading text is taken from a string resource only on a full refresh, which means
        // after construction and after each invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView12.setText(getRoot().getResources().getString(R.string.sav_loading));
        }
        // Included bindings run last, after their inputs were set above.
        executeBindingsOn(mboundView11);
        executeBindingsOn(infoBloc);
        executeBindingsOn(mboundView12);
    }
}
