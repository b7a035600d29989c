/*
 * Binds the home fragment's views to an info object and a SavRmbViewModel, and keeps three
 * included layouts (toolbar header, info block, loading view) in step with it. The setters and the
 * observable callbacks OR bits into mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and touches only the views whose inputs changed. The view
 * model's inProgress flag switches between the loading view and the error root, making one VISIBLE
 * and the other GONE. Lifecycle owner, invalidation and pending-binding checks are forwarded to
 * each included binding so that they all refresh together.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavDysvalHomeFragmentBindingImpl extends SavDysvalHomeFragmentBinding  {
    /**
     * Records which tagged views host included layouts: slot 1 holds sav_loading_view in slot 6,
     * slot 2 holds toolbar_header_layout in slot 4, and slot 3 holds sav_info_bloc in slot 5. The
     * 8 is the total slot count given to mapBindings.
     */
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are found by resource id instead of by tag; selected_offer goes into slot 7.
     */
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected_offer, 7);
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

    public SavDysvalHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns 8 slots, indexed as in sIncludes and
        // sViewsWithIds. The private constructor then casts each slot to the type it expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SavDysvalHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two cases in onFieldChange.
        // Slots 5, 3, 2 and 7 are handed to the base class in that order.
        super(bindingComponent, root, 2
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            );
        // Marks the included info block as contained by this binding, so its rebind requests are
        // routed through this one.
        this.setContainedBinding(this.infoBloc);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that was used to find this view during mapping, now that the view has
        // been cast and stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.billetique.nfc.databinding.SavLoadingViewBinding) bindings[6];
        this.setContainedBinding(this.mboundView11);
        this.mboundView2 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        this.setContainedBinding(this.mboundView2);
        this.savDysvalRoot.setTag(null);
        this.savErrorRoot.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from that view.
        setRootTag(root);
        // Starts with every binding due, so the first executeBindings pass sets all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10, the flag mapped to null, is enough, because every block in
                // executeBindings tests a mask that contains it: 0x19, 0x14 and 0x10. This
                // assignment also replaces the initial all-ones value.
                mDirtyFlags = 0x10L;
        }
        // The included bindings keep their own dirty state, so they are invalidated explicitly as
        // well.
        mboundView2.invalidateAll();
        infoBloc.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is still due if any dirty bit is set here or if any included binding has
            // pending work.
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
        // Returns false for an id that this layout doesn't declare, so the caller can tell that
        // the value was ignored.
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
            // Bit 0x4 falls only in mask 0x14, so it triggers just the infoBloc.setInfo step.
            mDirtyFlags |= 0x4L;
        }
        // notifyPropertyChanged informs the observers of this binding. requestRebind schedules
        // executeBindings instead of running it immediately.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.common.rmb.SavRmbViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls in mask 0x19, so a new view model makes executeBindings look up and
            // re-register its inProgress observable.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to each included binding so that the observations inside those layouts follow
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; executeBindings registers
        // inProgress in slot 0.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInProgress(androidx.databinding.ObservableBoolean ViewModelInProgress, int fieldId) {
        // Only a whole-value change (BR._all) sets a bit. Any other field id returns false and
        // causes no rebind.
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
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so a change that arrives
            // during this pass sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        androidx.databinding.ObservableBoolean viewModelInProgress = null;
        int viewModelInfoLoadingIsVisibleViewGONEViewVISIBLE = 0;
        int viewModelInfoLoadingIsVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelInProgressGet = false;
        com.is.android.billetique.nfc.sav.ui.common.rmb.SavRmbViewModel viewModel = mViewModel;

        // Mask 0x19 covers the inProgress observable, a replaced view model and full invalidation.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.inProgress
                    viewModelInProgress = viewModel.getInProgress();
                }
                // Re-registers slot 0 on the current observable on every pass; passing null, when
                // there is no view model, drops the previous listener.
                updateRegistration(0, viewModelInProgress);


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
                // Example: when inProgress is true, the loading view is VISIBLE and the error root
                // is GONE. When it is false, or the view model is null (viewModelInProgressGet
                // stays false), the loading view is GONE and the error root is VISIBLE.
                viewModelInfoLoadingIsVisibleViewGONEViewVISIBLE = ((viewModelInProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewModelInfoLoadingIsVisibleViewVISIBLEViewGONE = ((viewModelInProgressGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Hands the info object to the included block, passing null through unchanged.
            this.infoBloc.setInfo(info);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView11.getRoot().setVisibility(viewModelInfoLoadingIsVisibleViewGONEViewVISIBLE);
            this.savErrorRoot.setVisibility(viewModelInfoLoadingIsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The loading text depends on no variable, so it is set only on full invalidation.
            this.mboundView11.setText(getRoot().getResources().getString(R.string.sav_loading));
        }
        // The included bindings run after this binding's own view updates, so the info set on
        // infoBloc above takes effect in the same pass.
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
