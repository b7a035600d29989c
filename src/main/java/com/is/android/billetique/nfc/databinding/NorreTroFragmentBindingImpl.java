/*
 * Binds a layout made of a ScrollView root and a ConstraintLayout holding three included layouts.
 * It passes the handler, adapter and view model down to the content binding, and shows the error
 * layout only while the sdkState LiveData holds SDKState.UNAVAILABLE. Setters and change callbacks
 * only OR bits into mDirtyFlags under the object lock and ask for a rebind. executeBindings later
 * takes and clears those bits, touches only the views whose masks match, then binds the three
 * included layouts in the same pass. A lifecycle owner set on this binding is passed on to all
 * three children.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;

public class NorreTroFragmentBindingImpl extends NorreTroFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots in all. Slot 1, the ConstraintLayout, hosts the three includes, which
        // land in slots 2, 3 and 4 in the order of the name and layout arrays below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"ticketing_home_content", "setup_sdk_view", "ticketing_home_error"},
            new int[] {2, 3, 4},
            new int[] {com.is.android.billetique.nfc.R.layout.ticketing_home_content,
                com.is.android.billetique.nfc.R.layout.setup_sdk_view,
                com.is.android.billetique.nfc.R.layout.ticketing_home_error});
        // Null because no view here is looked up by id alone; slots 0 and 1 come from tagged views
        // and slots 2 to 4 from the includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Binding of the included error layout. The superclass constructor takes no argument for it,
     * so it is held here; only its handler and its root visibility are set from this class.
     */
    @Nullable
    private final com.is.android.billetique.nfc.databinding.NorreTroErrorBinding mboundView4;

    public NorreTroFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the five-slot array that the private
        // constructor casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NorreTroFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of locally observed objects: content (0), setup (1) and the sdkState
        // LiveData (2), matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.is.android.billetique.nfc.databinding.NorreTroContentBinding) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (com.is.android.billetique.nfc.databinding.SetupSdkViewBinding) bindings[3]
            );
        // Each of the three included bindings is marked as contained in this one, so that their
        // rebind requests go through this binding.
        setContainedBinding(this.content);
        // Clears the tag that marked this view for mapBindings, now that the view is held in a
        // field.
        this.mainContainer.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.is.android.billetique.nfc.databinding.NorreTroErrorBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        setContainedBinding(this.setup);
        // Stores this binding on the root view so that it can be found again from that view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x80 and schedules the first
        // bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask that executeBindings tests (0x94, 0xa0, 0x88, 0xc0),
                // so this single bit makes every block run once; for example, 0x80 & 0xa0 = 0x80,
                // which is non-zero.
                mDirtyFlags = 0x80L;
        }
        // Children keep their own dirty flags, so each one has to be invalidated separately.
        content.invalidateAll();
        setup.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock; children are asked afterwards, and any child with
        // pending work makes the whole binding count as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (setup.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id that matches none of the four leaves every field alone and returns false; a value
        // of the wrong type fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.home.HomeHandler) variable);
        }
        else if (BR.sdkViewModel == variableId) {
            setSdkViewModel((com.is.android.billetique.nfc.common.viewmodel.SdkViewModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.ticketing.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler Handler) {
        // Each setter stores the value, ORs its own bit under the lock (handler 0x8, sdkViewModel
        // 0x10, adapter 0x20, viewModel 0x40), notifies property observers and schedules a rebind;
        // views change only later, in executeBindings.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setSdkViewModel(@Nullable com.is.android.billetique.nfc.common.viewmodel.SdkViewModel SdkViewModel) {
        // Bit 0x10 makes the next pass call getSdkState() again and move the slot-2 LiveData
        // registration to the new view model's LiveData.
        this.mSdkViewModel = SdkViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.sdkViewModel);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The LiveData registered in executeBindings is observed through this owner, and passing
        // the same owner to each child keeps their LiveData bindings on that owner too.
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
        setup.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 and 1 are the included bindings, 2 is
        // the LiveData; any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.is.android.billetique.nfc.databinding.NorreTroContentBinding) object, fieldId);
            case 1 :
                return onChangeSetupSdkView((com.is.android.billetique.nfc.databinding.SetupSdkViewBinding) object, fieldId);
            case 2 :
                return onChangeSdkViewModelSdkState((androidx.lifecycle.LiveData<com.is.android.billetique.nfc.common.viewmodel.SDKState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.is.android.billetique.nfc.databinding.NorreTroContentBinding Content, int fieldId) {
        // Only a change reported for BR._all sets 0x1 and returns true, which lets the base class
        // request a rebind; any other field id is ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetupSdkView(com.is.android.billetique.nfc.databinding.SetupSdkViewBinding SetupSdkView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSdkViewModelSdkState(androidx.lifecycle.LiveData<com.is.android.billetique.nfc.common.viewmodel.SDKState> SdkViewModelSdkState, int fieldId) {
        // A new LiveData value sets 0x4, which is part of mask 0x94, so the next pass recomputes
        // the error layout's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs during this
        // pass sets bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int sdkViewModelSdkStateGetValueViewVISIBLEViewGONE = 0;
        com.is.android.billetique.nfc.ticketing.home.HomeHandler handler = mHandler;
        com.is.android.billetique.nfc.common.viewmodel.SdkViewModel sdkViewModel = mSdkViewModel;
        androidx.lifecycle.LiveData<com.is.android.billetique.nfc.common.viewmodel.SDKState> sdkViewModelSdkState = null;
        com.is.android.billetique.nfc.common.viewmodel.SDKState sdkViewModelSdkStateGetValue = null;
        boolean sdkViewModelSdkStateGetValueViewUNAVAILABLE = false;
        com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter adapter = mAdapter;
        com.is.android.billetique.nfc.ticketing.home.HomeViewModel viewModel = mViewModel;

        // 0x94 = 0x80 (full invalidation) | 0x10 (sdkViewModel) | 0x4 (sdkState value); any one of
        // these recomputes the visibility.
        if ((dirtyFlags & 0x94L) != 0) {



                if (sdkViewModel != null) {
                    // read sdkViewModel.sdkState
                    sdkViewModelSdkState = sdkViewModel.getSdkState();
                }
                // Registers the current LiveData, or null when there is no view model, in slot 2
                // in place of whatever was registered there, so that later values come back
                // through onFieldChange case 2.
                updateLiveDataRegistration(2, sdkViewModelSdkState);


                // With no view model or no value yet the value stays null, which is not
                // UNAVAILABLE, so the error layout ends up GONE.
                if (sdkViewModelSdkState != null) {
                    // read sdkViewModel.sdkState.getValue()
                    sdkViewModelSdkStateGetValue = sdkViewModelSdkState.getValue();
                }


                // read sdkViewModel.sdkState.getValue() == SDKState.UNAVAILABLE
                sdkViewModelSdkStateGetValueViewUNAVAILABLE = (sdkViewModelSdkStateGetValue) == (com.is.android.billetique.nfc.common.viewmodel.SDKState.UNAVAILABLE);
            if((dirtyFlags & 0x94L) != 0) {
                if(sdkViewModelSdkStateGetValueViewUNAVAILABLE) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read sdkViewModel.sdkState.getValue() == SDKState.UNAVAILABLE ? View.VISIBLE : View.GONE
                sdkViewModelSdkStateGetValueViewVISIBLEViewGONE = ((sdkViewModelSdkStateGetValueViewUNAVAILABLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa0 = adapter 0x20 | 0x80.
        if ((dirtyFlags & 0xa0L) != 0) {

                this.content.setAdapter(adapter);
        }
        // 0x88 = handler 0x8 | 0x80; the same handler goes to both the content and the error
        // binding.
        if ((dirtyFlags & 0x88L) != 0) {

                this.content.setHandler(handler);
            this.mboundView4.setHandler(handler);
        }
        // 0xc0 = viewModel 0x40 | 0x80.
        if ((dirtyFlags & 0xc0L) != 0) {

                this.content.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            // For example, sdkState holding UNAVAILABLE gives VISIBLE; any other value, or null,
            // gives GONE.
            this.mboundView4.getRoot().setVisibility(sdkViewModelSdkStateGetValueViewVISIBLEViewGONE);
        }

        // Children are bound after the values above have been set on them, so they use the new
        // handler, adapter and view model in this same pass.
        executeBindingsOn(content);
        executeBindingsOn(setup);
        executeBindingsOn(mboundView4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): setup
        flag 2 (0x4L): sdkViewModel.sdkState
        flag 3 (0x8L): handler
        flag 4 (0x10L): sdkViewModel
        flag 5 (0x20L): adapter
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): sdkViewModel.sdkState.getValue() == SDKState.UNAVAILABLE ? View.VISIBLE : View.GONE
        flag 9 (0x200L): sdkViewModel.sdkState.getValue() == SDKState.UNAVAILABLE ? View.VISIBLE : View.GONE
    flag mapping end*/
}
