/*
 * Binds the home layout to an info object and a SavRmbViewModel. The info is pushed into the
 * infoBloc include. The view model's inProgress flag is observed and switches between the main
 * content and a loading view: while it is true the loading include is shown and mainContent is
 * gone, otherwise the reverse. Setters and observed-field callbacks set bits in mDirtyFlags under
 * the instance lock and request a rebind, and executeBindings takes and clears those bits and
 * updates only the views they cover.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavRmbforHomeFragmentBindingImpl extends SavRmbforHomeFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: slot 1 holds the loading view at 6, slot 2 the toolbar at 4 and slot 3 the
        // info bloc at 5. card_permission is found by id into slot 7.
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
        sViewsWithIds.put(R.id.card_permission, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.SavLoadingViewBinding mboundView11;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    public SavRmbforHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SavRmbforHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: id 0 is viewModel.inProgress and id 1 is the info bloc, as
        // onFieldChange maps them.
        super(bindingComponent, root, 2
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        setContainedBinding(this.infoBloc);
        this.mainContent.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.billetique.nfc.databinding.SavLoadingViewBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with 0x10, so the first pass does a full
        // refresh that includes setting the loading text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        mboundView2.invalidateAll();
        infoBloc.invalidateAll();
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
        // The includes are checked in a fixed order, and the first one with pending work ends the
        // check.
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
        // Returns false for ids other than BR.info and BR.viewModel. A value of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.common.rmb.SavRmbViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.common.rmb.SavRmbViewModel ViewModel) {
        // A new view model sets 0x8, which falls inside the 0x19 mask, so the next pass reads
        // inProgress again from the new model and registers on it.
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
        mboundView2.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInProgress(androidx.databinding.ObservableBoolean ViewModelInProgress, int fieldId) {
        // Only a whole-object notification on the ObservableBoolean counts. It sets 0x1, which on
        // its own is enough to recompute both visibilities.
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
            // The bits are copied and cleared under the lock, so any bit set during the pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        androidx.databinding.ObservableBoolean viewModelInProgress = null;
        com.is.android.billetique.nfc.sav.ui.common.rmb.SavRmbViewModel viewModel = mViewModel;
        boolean viewModelInProgressGet = false;
        int viewModelInProgressViewVISIBLEViewGONE = 0;
        int viewModelInProgressViewGONEViewVISIBLE = 0;

        // 0x19 covers full refresh (0x10), a new view model (0x8) and a change in inProgress
        // (0x1).
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.inProgress
                    viewModelInProgress = viewModel.getInProgress();
                }
                // Registers inProgress as local field 0 so its changes reach onFieldChange. With a
                // null view model, null is passed here, which drops any earlier registration.
                updateRegistration(0, viewModelInProgress);


                // A null view model or a null flag leaves viewModelInProgressGet false, which
                // shows the main content and hides the loading view.
                if (viewModelInProgress != null) {
                    // read viewModel.inProgress.get()
                    viewModelInProgressGet = viewModelInProgress.get();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelInProgressGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.inProgress.get() ? View.VISIBLE : View.GONE
                viewModelInProgressViewVISIBLEViewGONE = ((viewModelInProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.inProgress.get() ? View.GONE : View.VISIBLE
                viewModelInProgressViewGONEViewVISIBLE = ((viewModelInProgressGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x14 means info (0x4) or full refresh. A change in inProgress alone (0x1) skips this
        // step.
        if ((dirtyFlags & 0x14L) != 0) {

            this.infoBloc.setInfo(info);
        }
        // Example: when inProgress is true, mainContent gets GONE and the loading root gets
        // VISIBLE; when it is false they get the reverse, so exactly one of the two is shown.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mainContent.setVisibility(viewModelInProgressViewGONEViewVISIBLE);
            this.mboundView11.getRoot().setVisibility(viewModelInProgressViewVISIBLEViewGONE);
        }
        // The loading text depends on no variable, so it is set only on a full refresh. The string
        // is read from the root view's resources.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView11.setText(getRoot().getResources().getString(R.string.sav_loading));
        }
        // The includes run last, so the info and visibility set above are already in place when
        // they bind.
        executeBindingsOn(mboundView2);
        executeBindingsOn(infoBloc);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.inProgress
        flag 1 (0x2L): infoBloc
        flag 2 (0x4L): info
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.inProgress.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.inProgress.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.inProgress.get() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.inProgress.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
