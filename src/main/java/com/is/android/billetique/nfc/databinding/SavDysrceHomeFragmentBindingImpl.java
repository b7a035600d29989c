/*
 * Binds the views of sav_dysrce_home_fragment, including two included layouts, and keeps them in
 * step with the handler and the view model through a bit set of dirty flags. Setters and
 * observable changes OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under a lock, then updates only the views whose inputs changed. The view
 * model's expanded flag drives the expand icon and a Group's visibility, inProgress drives the
 * loading view, and the handler supplies two click listeners. Two callback listeners route clicks
 * on the expand icon and on question 3 back to _internalCallbackOnClick.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavDysrceHomeFragmentBindingImpl extends SavDysrceHomeFragmentBinding implements com.is.android.billetique.nfc.generated.callback.OnClickListener.Listener {

    /**
     * Eighteen binding slots for mapBindings: slot 0, the root LinearLayout, includes
     * sav_loading_view bound at slot 7, and slot 1, mainContent, includes toolbar_header_layout at
     * slot 8.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[] {"sav_loading_view"}, new int[] {7}, new int[] {R.layout.sav_loading_view});
        sIncludes.setIncludes(1, new String[] {"toolbar_header_layout"}, new int[] {8}, new int[] {R.layout.toolbar_header_layout});
        // Views found by resource id fill slots 9 to 17; slots 2 to 6 hold the views whose
        // attributes are bound, and their tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.guideline_start, 12);
        sViewsWithIds.put(R.id.guideline_end, 13);
        sViewsWithIds.put(R.id.tv_sav_recharge_question_1, 14);
        sViewsWithIds.put(R.id.tv_sav_recharge_question_4, 15);
        sViewsWithIds.put(R.id.tv_sav_recharge_question_5, 16);
        sViewsWithIds.put(R.id.tv_sav_recharge_question_5_bis, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.SavLoadingViewBinding mboundView01;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    /**
     * Group in slot 5, not exposed publicly; its visibility follows ViewModel.expanded.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView5;
    /**
     * Click listener with source id 2, set on the expand icon; mCallback3 has source id 1 and goes
     * on question 3. Both are created once in the constructor and attached only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // local field 0: ViewModel.expanded
    private static final int ANDROIDX_DATABINDING_INVERSE_LISTENER_VIEWMODEL_EXPANDED = 0;
    // local field 1: ViewModel.inProgress
    private static final int ANDROIDX_DATABINDING_INVERSE_LISTENER_VIEWMODELINPROGRESS = 1;

    /**
     * mapBindings walks the root once and fills an 18-entry array using sIncludes and
     * sViewsWithIds; the private constructor then hands the entries out to fields.
     */
    public SavDysrceHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SavDysrceHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, matching the two observables, expanded and inProgress,
        // registered in executeBindings.
        super(bindingComponent, root, 2
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            );
        // Resets the tags that mapBindings read, on each view whose attributes are bound.
        this.ivSavRechargeExpand.setTag(null);
        this.mainContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.is.android.billetique.nfc.databinding.SavLoadingViewBinding) bindings[7];
        // Marks the included binding as contained in this one, so a rebind it requests goes
        // through this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[8];
        setContainedBinding(this.mboundView1);
        this.mboundView5 = (androidx.constraintlayout.widget.Group) bindings[5];
        this.mboundView5.setTag(null);
        this.savRechargeButton.setTag(null);
        this.tvSavRechargeQuestion2.setTag(null);
        this.tvSavRechargeQuestion3.setTag(null);
        setRootTag(root);
        mCallback4 = new com.is.android.billetique.nfc.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.is.android.billetique.nfc.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so that the first executeBindings sets the listeners, the text
        // and the visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone selects every update block, because each
                // mask tested in executeBindings includes 0x10.
                mDirtyFlags = 0x10L;
        }
        // The included bindings keep their own dirty state, so they are invalidated separately.
        mboundView01.invalidateAll();
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or either included binding still has updates to apply.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id and returns false for any other id; a variable of the wrong type
        // makes the cast throw ClassCastException.
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.sav.ui.dysrce.home.HomeViewActionHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.dysrce.home.SavDysRceHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which only the 0x14 tests in executeBindings include, so only the two
     * handler-supplied click listeners are rebound; the rebind itself runs later, not here.
     */
    public void setHandler(@Nullable com.is.android.billetique.nfc.sav.ui.dysrce.home.HomeViewActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in masks 0x19 and 0x1a, so a new view model makes executeBindings read expanded
     * and inProgress again, re-register their listeners and refresh the icon, the Group and the
     * loading view.
     */
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.dysrce.home.SavDysRceHomeViewModel ViewModel) {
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
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case ANDROIDX_DATABINDING_INVERSE_LISTENER_VIEWMODEL_EXPANDED :
                return onChangeViewModelExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case ANDROIDX_DATABINDING_INVERSE_LISTENER_VIEWMODELINPROGRESS :
                return onChangeViewModelInProgress((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelExpanded(androidx.databinding.ObservableBoolean ViewModelExpanded, int fieldId) {
        // ObservableBoolean reports its changes with BR._all, so any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInProgress(androidx.databinding.ObservableBoolean ViewModelInProgress, int fieldId) {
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
        // Takes and clears the flags in one locked step, so a setter that runs during this pass
        // marks bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelInProgressViewVisibleViewGONE = 0;
        com.is.android.billetique.nfc.sav.ui.dysrce.home.HomeViewActionHandler handler = mHandler;
        int viewModelExpandedViewVisibleViewGONE = 0;
        android.view.View.OnClickListener handlerOnContinueClicked = null;
        com.is.android.billetique.nfc.sav.ui.dysrce.home.SavDysRceHomeViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelExpandedIcCollapseIcExpand = null;
        android.view.View.OnClickListener handlerOnAcessDenied = null;
        androidx.databinding.ObservableBoolean viewModelExpanded = null;
        androidx.databinding.ObservableBoolean viewModelInProgress = null;
        boolean viewModelExpandedGet = false;
        boolean viewModelInProgressGet = false;

        // Handler listeners are read only when the handler was set or on a full rebind; a null
        // handler leaves both locals null, which clears the listeners below.
        if ((dirtyFlags & 0x14L) != 0) {
                if (handler != null) {
                    // read handler.onContinueClicked
                    handlerOnContinueClicked = handler.getOnContinueClicked();
                    // read handler.onAcessDenied
                    handlerOnAcessDenied = handler.getOnAcessDenied();
                }
        }
        // 0x1b joins every bit that can change a value derived from expanded or inProgress.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.expanded
                        viewModelExpanded = viewModel.getExpanded();
                    }
                    // Registers listener slot 0 on the current expanded observable; a null here
                    // drops any earlier registration, for example after the view model is replaced
                    // by null.
                    updateRegistration(0, viewModelExpanded);

                    // read ViewModel.expanded.get()
                    viewModelExpandedGet = viewModelExpanded != null ? viewModelExpanded.get() : false;
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelExpandedGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read ViewModel.expanded.get() ? View.VISIBLE : View.GONE
                    viewModelExpandedViewVisibleViewGONE = viewModelExpandedGet ? android.view.View.VISIBLE : android.view.View.GONE;

            }
            // Worked case: expanded true gives stif_ticketing_ic_collapse and VISIBLE, while false
            // gives stif_ticketing_ic_expand and GONE.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read ViewModel.expanded.get() ? @drawable/stif_ticketing_ic_collapse : @drawable/stif_ticketing_ic_expand
                    viewModelExpandedIcCollapseIcExpand = AppCompatResources.getDrawable(ivSavRechargeExpand.getContext(), viewModelExpandedGet ? R.drawable.stif_ticketing_ic_collapse : R.drawable.stif_ticketing_ic_expand);

            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.inProgress
                        viewModelInProgress = viewModel.getInProgress();
                    }
                    // Slot 1 follows inProgress in the same way as slot 0 follows expanded.
                    updateRegistration(1, viewModelInProgress);

                    // read ViewModel.inProgress.get()
                    viewModelInProgressGet = viewModelInProgress != null ? viewModelInProgress.get() : false;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelInProgressGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read ViewModel.inProgress.get() ? View.VISIBLE : View.GONE
                    viewModelInProgressViewVisibleViewGONE = viewModelInProgressGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Runs only when expanded, the view model or a full rebind is marked; for example, flags
        // of 0x4 from setHandler alone skip this block.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSavRechargeExpand, viewModelExpandedIcCollapseIcExpand);
            this.mboundView5.setVisibility(viewModelExpandedViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.savRechargeButton.setOnClickListener(handlerOnContinueClicked);
            this.tvSavRechargeQuestion2.setOnClickListener(handlerOnAcessDenied);
        }
        // Values that depend on no variable, set only on a full rebind: the two callback listeners
        // and the loading text.
        if ((dirtyFlags & 0x10L) != 0) {
            this.ivSavRechargeExpand.setOnClickListener(mCallback4);
            this.mboundView01.setText(getRoot().getResources().getString(R.string.sav_loading));
            this.tvSavRechargeQuestion3.setOnClickListener(mCallback3);
        }
        // The loading view's root is VISIBLE while inProgress is true and GONE otherwise,
        // including when no view model is set.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView01.getRoot().setVisibility(viewModelInProgressViewVisibleViewGONE);
        }
        // The included bindings apply their own pending changes after this binding's updates.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView1);
    }
    /**
     * Called by the callback listeners with their source id. It reads mViewModel at click time, so
     * clicks do nothing while no view model is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.is.android.billetique.nfc.sav.ui.dysrce.home.SavDysRceHomeViewModel viewModel = mViewModel;

        // Source 2 comes from the expand icon and source 1 from question 3; each calls
        // onExpandCLicked.
        switch(sourceId) {
            case 2: {
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onExpandCLicked();
                }
                break;
            }
            case 1: {
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onExpandCLicked();
                }
                break;
            }
        }
    }
    /**
     * Bits: 0x1 expanded changed, 0x2 inProgress changed, 0x4 handler set, 0x8 view model set,
     * 0x10 full rebind. The field starts as all ones until the constructor's invalidateAll
     * replaces it with 0x10, and every access to it is under synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
