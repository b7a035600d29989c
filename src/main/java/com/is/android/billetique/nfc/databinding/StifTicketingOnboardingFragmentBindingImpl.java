/*
 * Binds the onboarding fragment layout to an OnBoardingViewModel and sends the Next, Skip and
 * Previous button clicks back to it. Four ObservableBoolean fields on the model (lastItem,
 * previousVisibilityStatus, nextVisibilityStatus, showWaitingView) set the Next button text, the
 * Next and Previous button visibility, and the visibility of the included loading view.
 * setViewModel, invalidateAll and observable change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, recomputes
 * only the values whose bits are set, re-registers the observables, writes the views and then
 * binds the included loading view.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingViewModel;

/**
 * Implements the callback Listener so that each of the three click listeners can report its
 * numeric id back to _internalCallbackOnClick.
 */
@SuppressWarnings("unchecked")
public class StifTicketingOnboardingFragmentBindingImpl extends StifTicketingOnboardingFragmentBinding implements com.is.android.billetique.nfc.generated.callback.OnClickListener.Listener {

    /**
     * Describes the layout pulled in at the root (index 0): sav_loading_view, held in bindings
     * slot 4.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 9 is the size of the bindings array: root 0, buttons 1 to 3, the include at 4, and the
        // id-only views at 5 to 8.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"sav_loading_view"},
            new int[] {4},
            new int[] {com.is.android.billetique.nfc.R.layout.sav_loading_view});
        // Views that have an id but no expressions are found by id and put in slots 5 to 8,
        // matching the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.centerTopGuideLine, 5);
        sViewsWithIds.put(R.id.bottomGuideLine, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
    }
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 track the four observables (field ids 0 to 3), 0x10 tracks the
     * view model, and 0x20 requests the one-time setup; starting at -1L marks everything dirty.
     */
    private long mDirtyFlags = -1L;
    /**
     * Ids map to actions in _internalCallbackOnClick: 3 is NEXT, 1 is SKIP, 2 is PREVIOUS.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // included loading view
    @NonNull
    private final com.is.android.billetique.nfc.databinding.SavLoadingViewBinding mboundView0;

    public StifTicketingOnboardingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 9-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StifTicketingOnboardingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots that updateRegistration and onFieldChange use (ids 0
        // to 3).
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        // Clears the lookup tags that mapBindings used on these views, so the views carry no stale
        // tag.
        this.actionNext.setTag(null);
        this.actionPrevious.setTag(null);
        this.actionSkip.setTag(null);
        this.constraintLayout.setTag(null);
        // Slot 4 holds the binding of the included loading view.
        this.mboundView0 = (com.is.android.billetique.nfc.databinding.SavLoadingViewBinding) bindings[4];
        // Links the included binding to this one so that it is tracked as a child of this binding.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // listeners
        mCallback3 = new com.is.android.billetique.nfc.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.is.android.billetique.nfc.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.is.android.billetique.nfc.generated.callback.OnClickListener(this, 2);
        // Runs last, so the first pass sees the listeners already built; the 0x20 bit makes that
        // pass attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x20 alone; 0x20 falls inside the 0x31, 0x32, 0x34 and
                // 0x38 tests, so the next pass recomputes every value and also re-attaches the
                // listeners.
                mDirtyFlags = 0x20L;
        }
        // The included loading view is invalidated along with this one, so it fully rebinds as
        // well.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; if not, the result depends on whether the
            // included binding has one pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted; any other id returns false so that the caller knows it was
        // not applied.
        if (BR.viewModel == variableId) {
            setViewModel((OnBoardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable OnBoardingViewModel ViewModel) {
        // Bit 0x10 is in every per-observable mask, so a new model makes all four observables be
        // read again and re-registered against it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner on to the included loading view as well.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true marks the binding
        // dirty so that a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLastItem(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeViewModelPreviousVisibilityStatus(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 2 :
                return onChangeViewModelNextVisibilityStatus(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 3 :
                return onChangeViewModelShowWaitingView(((androidx.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLastItem(androidx.databinding.ObservableBoolean ViewModelLastItem, int fieldId) {
        // ObservableBoolean reports its change as BR._all; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as above for the previous-visibility observable, which sets bit 0x2.
     */
    private boolean onChangeViewModelPreviousVisibilityStatus(androidx.databinding.ObservableBoolean ViewModelPreviousVisibilityStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the next-visibility observable, which sets bit 0x4.
     */
    private boolean onChangeViewModelNextVisibilityStatus(androidx.databinding.ObservableBoolean ViewModelNextVisibilityStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the waiting-view observable, which sets bit 0x8.
     */
    private boolean onChangeViewModelShowWaitingView(androidx.databinding.ObservableBoolean ViewModelShowWaitingView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPreviousVisibilityStatusViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelLastItem = null;
        java.lang.String javaLangStringViewModelLastItemActionNextAndroidStringOnboardingStartActionNextAndroidStringOnboardingNext = null;
        boolean viewModelLastItemGet = false;
        int viewModelNextVisibilityStatusViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowWaitingView = null;
        androidx.databinding.ObservableBoolean viewModelPreviousVisibilityStatus = null;
        androidx.databinding.ObservableBoolean viewModelNextVisibilityStatus = null;
        boolean viewModelPreviousVisibilityStatusGet = false;
        boolean viewModelNextVisibilityStatusGet = false;
        boolean viewModelShowWaitingViewGet = false;
        int viewModelShowWaitingViewViewVISIBLEViewGONE = 0;
        com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingViewModel viewModel = mViewModel;

        // 0x3f covers the six low bits; with none of them set, all four value blocks are skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is lastItem (0x1), the view model (0x10) or full setup (0x20); for example,
            // after setViewModel the mask is 0x10, and 0x10 & 0x31 is nonzero.
            if((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastItem
                        viewModelLastItem = viewModel.getLastItem();
                    }
                    // Moves listener slot 0 onto the current observable, so that later set() calls
                    // on it reach onFieldChange.
                    updateRegistration(0, viewModelLastItem);


                    // With a null model or a null observable, the value stays false, so the button
                    // shows the onboarding_next text.
                    if (viewModelLastItem != null) {
                        // read viewModel.lastItem.get()
                        viewModelLastItemGet = viewModelLastItem.get();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelLastItemGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.lastItem.get() ? @string/onboarding_start : @string/onboarding_next
                    javaLangStringViewModelLastItemActionNextAndroidStringOnboardingStartActionNextAndroidStringOnboardingNext = ((viewModelLastItemGet) ? (actionNext.getResources().getString(R.string.onboarding_start)) : (actionNext.getResources().getString(R.string.onboarding_next)));
            }
            // 0x32 is previousVisibilityStatus (0x2), the view model or full setup.
            if((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.previousVisibilityStatus
                        viewModelPreviousVisibilityStatus = viewModel.getPreviousVisibilityStatus();
                    }
                    updateRegistration(1, viewModelPreviousVisibilityStatus);


                    // With a null model or a null observable, the value stays false, which maps to
                    // View.GONE below.
                    if (viewModelPreviousVisibilityStatus != null) {
                        // read viewModel.previousVisibilityStatus.get()
                        viewModelPreviousVisibilityStatusGet = viewModelPreviousVisibilityStatus.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelPreviousVisibilityStatusGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.previousVisibilityStatus.get() ? View.VISIBLE : View.GONE
                    viewModelPreviousVisibilityStatusViewVISIBLEViewGONE = ((viewModelPreviousVisibilityStatusGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x34 is nextVisibilityStatus (0x4), the view model or full setup.
            if((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.nextVisibilityStatus
                        viewModelNextVisibilityStatus = viewModel.getNextVisibilityStatus();
                    }
                    updateRegistration(2, viewModelNextVisibilityStatus);


                    if (viewModelNextVisibilityStatus != null) {
                        // read viewModel.nextVisibilityStatus.get()
                        viewModelNextVisibilityStatusGet = viewModelNextVisibilityStatus.get();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelNextVisibilityStatusGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.nextVisibilityStatus.get() ? View.VISIBLE : View.GONE
                    viewModelNextVisibilityStatusViewVISIBLEViewGONE = ((viewModelNextVisibilityStatusGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x38 is showWaitingView (0x8), the view model or full setup.
            if((dirtyFlags & 0x38L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.showWaitingView
                        viewModelShowWaitingView = viewModel.getShowWaitingView();
                    }
                    updateRegistration(3, viewModelShowWaitingView);


                    if (viewModelShowWaitingView != null) {
                        // read viewModel.showWaitingView.get()
                        viewModelShowWaitingViewGet = viewModelShowWaitingView.get();
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelShowWaitingViewGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.showWaitingView.get() ? View.VISIBLE : View.GONE
                    viewModelShowWaitingViewViewVISIBLEViewGONE = ((viewModelShowWaitingViewGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            }
            // Only invalidateAll or the initial -1L sets 0x20, so listeners and the waiting text
            // are applied once per full invalidation.
            if ((dirtyFlags & 0x20L) != 0) {

                    this.actionNext.setOnClickListener(mCallback3);
                    this.actionPrevious.setOnClickListener(mCallback2);
                    this.actionSkip.setOnClickListener(mCallback1);
                    // Sets the loading view's text variable before executeBindingsOn below binds
                    // that child.
                    this.mboundView0.setText(getRoot().getResources().getString(R.string.onboarding_wait));
            }
        if ((dirtyFlags & 0x31L) != 0) {

            // Writes the start or next label chosen in the 0x31 block.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionNext, javaLangStringViewModelLastItemActionNextAndroidStringOnboardingStartActionNextAndroidStringOnboardingNext);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Next visibility comes from nextVisibilityStatus alone, apart from the
            // lastItem-driven text.
            this.actionNext.setVisibility(viewModelNextVisibilityStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.actionPrevious.setVisibility(viewModelPreviousVisibilityStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Shows or hides the whole included loading view through its root.
            this.mboundView0.getRoot().setVisibility(viewModelShowWaitingViewViewVISIBLEViewGONE);
        }
        // Binds the included view after its text and visibility were set in this pass.
        executeBindingsOn(mboundView0);
    }
    /**
     * sourceId is the id given to each OnClickListener in the constructor.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no model bound, the click is silently ignored.
                if (viewModelJavaLangObjectNull) {


                        viewModel.onClick(com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingAction.NEXT);
                }
                break;
            }
            // The Skip button (listener 1) sends OnBoardingAction.SKIP.
            case 1: {
                // localize variables for thread safety
                com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                        viewModel.onClick(com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingAction.SKIP);
                }
                break;
            }
            // The Previous button (listener 2) sends OnBoardingAction.PREVIOUS.
            case 2: {
                // localize variables for thread safety
                com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                        viewModel.onClick(com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingAction.PREVIOUS);
                }
                break;
            }
        }
    }
}
