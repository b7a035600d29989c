/*
 * Binds the install-home screen's views to two variables, an info object and a view model, and to
 * three included layouts: toolbar, info block and loading view. Setters and change callbacks
 * record what changed as bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under a lock, updates only the views that depend on them, and then runs the
 * included bindings. The bits are 0x1 for the view model's inProgress observable, 0x2 for the info
 * block, 0x4 for info, 0x8 for viewModel and 0x10 for a full refresh.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

/**
 * Keeps private references to the scroll view, the content layout and the loading and toolbar
 * included bindings. The remaining views arrive through the super constructor.
 */
public class SavInstallHomeFragmentBindingImpl extends SavInstallHomeFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Reserves nine slots in the view array. For each parent layout index, setIncludes says
        // which included layout fills which slot: the loading view goes in slot 7 under index 1,
        // the toolbar in slot 5 under index 2, and the info block in slot 6 under index 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"sav_loading_view"},
            new int[] {7},
            new int[] {R.layout.sav_loading_view});
        sIncludes.setIncludes(2, 
            new String[] {"toolbar_header_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(3, 
            new String[] {"sav_info_bloc"},
            new int[] {6},
            new int[] {com.is.android.billetique.nfc.R.layout.sav_info_bloc});
        // main_container is found by its id rather than by a binding tag. It lands in slot 8,
        // which the constructor casts to a MaterialCardView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.main_container, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.SavLoadingViewBinding loadingBinding;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding toolbarBinding;

    public SavInstallHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 9-entry array that the private
        // constructor casts from. Its indexes must match those in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SavInstallHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. Slot 0 is the view model's inProgress flag
        // and slot 1 is the info block, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        // Clears the binding tag that mapBindings used to locate this view.
        this.frequentlyAskedQuestions.setTag(null);
        // Marks the included info block as owned by this binding, so its rebinds can be driven
        // from here.
        setContainedBinding(this.infoBloc);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.loadingBinding = (com.is.android.billetique.nfc.databinding.SavLoadingViewBinding) bindings[7];
        setContainedBinding(this.loadingBinding);
        this.toolbarBinding = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[5];
        setContainedBinding(this.toolbarBinding);
        this.savErrorRoot.setTag(null);
        this.savInstallHomeRoot.setTag(null);
        // Links the root view back to this binding, so a later lookup on the same view can find
        // it.
        setRootTag(root);
        // Runs only after every field is assigned. mDirtyFlags starts as all ones from its
        // initializer, and this call narrows it to 0x10. That value still meets every mask in
        // executeBindings (0x14, 0x19 and 0x10), so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone already reaches every branch of
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        // Each included binding keeps its own flags, so each is invalidated before the single
        // rebind request below.
        toolbarBinding.invalidateAll();
        infoBloc.invalidateAll();
        loadingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or any of the three included bindings has
            // unbound changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (infoBloc.hasPendingBindings()) {
            return true;
        }
        if (loadingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id to the typed setter. A value of the wrong type throws
        // ClassCastException at the cast, and an unknown id returns false.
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
     * Stores the value before setting bit 0x4 under the lock, so the rebind that follows reads the
     * new object. A null info leaves the FAQ button hidden, with null text and no listener.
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
     * Bit 0x8 is part of the 0x19 mask. A new view model therefore makes executeBindings re-read
     * its inProgress flag and re-register it in slot 0.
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
        // Passes the same owner down so the included bindings observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
        loadingBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed field in slot 0 or slot 1 reports a change. Returning true asks
        // for a rebind, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInProgress(androidx.databinding.ObservableBoolean ViewModelInProgress, int fieldId) {
        // Only the _all field id sets bit 0x1. Any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
        // Bit 0x2 is recorded but falls under neither 0x14 nor 0x19, so on its own it updates no
        // view in this binding. The block's own work still runs through executeBindingsOn at the
        // end.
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
        // Copies and clears the flags in one locked step. A change that arrives during this pass
        // sets fresh bits and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelInProgress = null;
        boolean viewModelInProgressGet = false;
        int viewModelInProgressViewVISIBLEViewGONE = 0;
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        android.view.View.OnClickListener infoFaqButtonCallback = null;
        com.is.android.billetique.nfc.sav.ui.install.home.SavInstallHomeViewModel viewModel = mViewModel;
        int infoHasFaqViewVISIBLEViewGONE = 0;
        java.lang.String infoFaqButtonButtonTextInfoFaqButtonContext = null;
        boolean infoHasFaq = false;
        int viewModelInProgressViewGONEViewVISIBLE = 0;
        com.is.android.billetique.nfc.sav.commons.SavButton infoFaqButton = null;

        // Mask 0x14 means info changed (0x4) or a full refresh was requested (0x10). Example: an
        // info with hasFaq true and a faqButton gives the FAQ button its text, its listener and
        // VISIBLE. A null info leaves text and listener null and the button GONE.
        if ((dirtyFlags & 0x14L) != 0) {



                if (info != null) {
                    // read info.faqButton
                    infoFaqButton = info.getFaqButton();
                    // read info.hasFaq
                    infoHasFaq = info.getHasFaq();
                }


                if((dirtyFlags & 0x14L) != 0) {
                    if(infoHasFaq) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                if (infoFaqButton != null) {
                    // read info.faqButton.buttonText(InfoFaqButtonContext)
                    infoFaqButtonButtonTextInfoFaqButtonContext = infoFaqButton.getButtonText(getRoot().getContext());
                    // read info.faqButton.callback
                    infoFaqButtonCallback = infoFaqButton.getCallback();
                }
            // read info.hasFaq ? View.VISIBLE : View.GONE
            infoHasFaqViewVISIBLEViewGONE = ((infoHasFaq) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x19 means the inProgress flag changed (0x1), the view model changed (0x8) or a
        // full refresh was requested (0x10).
        if ((dirtyFlags & 0x19L) != 0) {
            // read viewModel != null ? viewModel.getInProgress() : null
            viewModelInProgress = ((viewModel != null) ? viewModel.getInProgress() : null);
            // Re-registering slot 0 on each pass moves the listener to the current view model's
            // flag. With no view model the slot gets null and inProgress reads as false.
            updateRegistration(0, viewModelInProgress);


                if (viewModelInProgress != null) {
                    // read viewModel.inProgress.get()
                    viewModelInProgressGet = viewModelInProgress.get();
                }


            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelInProgressGet) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }

            // read viewModel.inProgress.get() ? View.VISIBLE : View.GONE
            viewModelInProgressViewVISIBLEViewGONE = ((viewModelInProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.inProgress.get() ? View.GONE : View.VISIBLE
            viewModelInProgressViewGONEViewVISIBLE = ((viewModelInProgressGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x14L) != 0) {

            this.frequentlyAskedQuestions.setOnClickListener(infoFaqButtonCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frequentlyAskedQuestions, infoFaqButtonButtonTextInfoFaqButtonContext);
            this.frequentlyAskedQuestions.setVisibility(infoHasFaqViewVISIBLEViewGONE);
            this.infoBloc.setInfo(info);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Worked case: inProgress true shows the loading view and hides savErrorRoot. False,
            // or no view model, does the reverse, so exactly one of the two is visible.
            this.loadingBinding.getRoot().setVisibility(viewModelInProgressViewVISIBLEViewGONE);
            this.savErrorRoot.setVisibility(viewModelInProgressViewGONEViewVISIBLE);
        }
        // The loading text comes from a fixed string resource, so it is set only on a full refresh
        // (0x10).
        if ((dirtyFlags & 0x10L) != 0) {

            this.loadingBinding.setText(getRoot().getResources().getString(com.is.android.billetique.nfc.R.string.sav_loading));
        }
        // Included bindings run after this binding's own views, in toolbar, info block, loading
        // order.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(infoBloc);
        executeBindingsOn(loadingBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
