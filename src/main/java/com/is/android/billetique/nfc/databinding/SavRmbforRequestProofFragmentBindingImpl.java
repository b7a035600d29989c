/*
 * Binds the proof-request screen's layout to a request view model and a handler object, using the
 * androidx data binding library. A 19-slot view array is built from the root, then each observable
 * input sets a bit in mDirtyFlags. executeBindings later reads and clears that mask and refreshes
 * only the views whose inputs changed: the submit click listener, the file and message items of
 * the two included layouts, and the visibility of two groups driven by hasProof and hasChosen. The
 * radio group calls back into the view model whenever a choice is made. Included toolbar, message
 * and file bindings are invalidated, executed and given the lifecycle owner together with this
 * binding.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

/**
 * Also acts as the radio-group listener target: the shared callback object forwards checked
 * changes to _internalCallbackOnCheckedChanged with source id 1.
 */
public class SavRmbforRequestProofFragmentBindingImpl extends SavRmbforRequestProofFragmentBinding implements com.is.android.billetique.nfc.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 19 to match the array that mapBindings fills, so view slots run from 0 to 18.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // The toolbar layout is included inside view slot 1 (mainContent), and its child binding
        // is stored at slot 7.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {7},
            new int[] {R.layout.toolbar_header_layout});
        // Both included layouts sit inside view slot 2, and their bindings are stored at slots 8
        // and 9 in that order.
        sIncludes.setIncludes(2, 
            new String[] {"sav_message_zone", "sav_pick_file"},
            new int[] {8, 9},
            new int[] {R.layout.sav_message_zone, R.layout.sav_pick_file});
        // These views have ids but no bound expressions; they get slots 10 to 18 so the superclass
        // constructor can still receive them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 10);
        sViewsWithIds.put(R.id.guideline_start, 11);
        sViewsWithIds.put(R.id.guideline_end, 12);
        sViewsWithIds.put(R.id.tv_sav_validation_header, 13);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.question_has_proof, 15);
        sViewsWithIds.put(R.id.yes, 16);
        sViewsWithIds.put(R.id.no, 17);
        sViewsWithIds.put(R.id.no_proof, 18);
    }
    // views
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView4;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView6;
    // variables
    @Nullable
    private final android.widget.RadioGroup.OnCheckedChangeListener mCallback1;

    public SavRmbforRequestProofFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and places each tagged or id-mapped view, or
        // included binding, at its slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SavRmbforRequestProofFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, which matches cases 0 to 3 in onFieldChange;
        // each argument after it is cast from the slot listed in the static tables.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.RadioGroup) bindings[3]
            , (com.is.android.billetique.nfc.databinding.SavPickFileBinding) bindings[9]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) bindings[8]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[16]
            );
        // Views that carry bindings have their layout tags cleared once they have been captured
        // from the array.
        this.btnSubmit.setTag(null);
        this.choiceHasProof.setTag(null);
        setContainedBinding(this.chooseFileContainer);
        this.mainContent.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[7];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.Group) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
        this.mboundView6.setTag(null);
        setContainedBinding(this.messageContainer);
        this.rootScrollView.setTag(null);
        // Stores this binding on the root view so later lookups from that view return this same
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.is.android.billetique.nfc.generated.callback.OnCheckedChangeListener(this, 1);
        // The first executeBindings pass must fill every view, so the full-refresh bit is set
        // before any variable is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 appears in every mask that executeBindings tests (0x50, 0x60, 0x62, 0x6a,
                // 0x40), so a full invalidate reruns every branch. Any bits set earlier are
                // overwritten.
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own dirty state, so they must be invalidated separately.
        mboundView1.invalidateAll();
        messageContainer.invalidateAll();
        chooseFileContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or any of the three included bindings still has work queued.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (messageContainer.hasPendingBindings()) {
            return true;
        }
        if (chooseFileContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than handler or viewModel, which tells the caller that
        // this layout does not declare that variable.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.rmbfor.proofs.SavRmbForRequestProofViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x10 is only in mask 0x50, so a new handler refreshes just the submit button's
            // click listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.rmbfor.proofs.SavRmbForRequestProofViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in masks 0x60, 0x62 and 0x6a, so a new view model refreshes the included
            // items and both group visibilities.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included layouts observe with the same lifecycle as this binding.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        messageContainer.setLifecycleOwner(lifecycleOwner);
        chooseFileContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids 1 and 3 match the updateRegistration calls in executeBindings. Slots 0 and 2
        // are the contained included bindings. An unknown slot returns false, and no rebind is
        // scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeChooseFileContainer((com.is.android.billetique.nfc.databinding.SavPickFileBinding) object, fieldId);
            case 1 :
                return onChangeViewModelHasProof((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMessageContainer((com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) object, fieldId);
            case 3 :
                return onChangeViewModelHasChosen((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChooseFileContainer(com.is.android.billetique.nfc.databinding.SavPickFileBinding ChooseFileContainer, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty. Other property ids return
        // false and are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasProof(androidx.databinding.ObservableBoolean ViewModelHasProof, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageContainer(com.is.android.billetique.nfc.databinding.SavMessageZoneBinding MessageContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasChosen(androidx.databinding.ObservableBoolean ViewModelHasChosen, int fieldId) {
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
        synchronized(this) {
            // The mask is copied and then cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelHasProofGet = false;
        com.is.android.billetique.nfc.sav.commons.FileModelView viewModelFileModelView = null;
        int viewModelHasProofGetViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewModelHasProof = null;
        com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler handler = mHandler;
        android.view.View.OnClickListener handlerSend = null;
        androidx.databinding.ObservableBoolean viewModelHasChosen = null;
        com.is.android.billetique.nfc.sav.ui.rmbfor.proofs.SavRmbForRequestProofViewModel viewModel = mViewModel;
        boolean viewModelHasChosenGet = false;
        boolean viewModelHasChosenAndHasProof = false;
        com.is.android.billetique.nfc.sav.commons.SavInputModelView viewModelMessageInput = null;
        int viewModelHasChosenAndHasProofViewVISIBLEViewGONE = 0;

        // The handler's listener is read only when the handler changed or on a full refresh; a
        // null handler leaves handlerSend null.
        if ((dirtyFlags & 0x50L) != 0) {
                if (handler != null) {
                        // read handler.send
                        handlerSend = handler.getSend();
                }
        }
        // 0x6a covers hasProof (0x2), hasChosen (0x8), viewModel (0x20) and full refresh (0x40),
        // which are the inputs of the two visibility values.
        if ((dirtyFlags & 0x6aL) != 0) {

                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                                // read viewModel.hasProof
                                viewModelHasProof = viewModel.getHasProof();
                        }
                        // Registers the hasProof observable in local slot 1, so its later changes
                        // arrive in onFieldChange and set bit 0x2.
                        updateRegistration(1, viewModelHasProof);

                        if (viewModelHasProof != null) {
                                // read viewModel.hasProof.get()
                                viewModelHasProofGet = viewModelHasProof.get();
                        }
                    if((dirtyFlags & 0x62L) != 0) {
                        if(viewModelHasProofGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // Inverted mapping: when hasProof is true the second group is hidden, and when
                    // it is false or the view model is null the group is shown.
                    viewModelHasProofGetViewGONEViewVISIBLE = viewModelHasProofGet ? android.view.View.GONE : android.view.View.VISIBLE;
                }

                // The file and message models are read only when the view model itself changed or
                // on a full refresh. Changes to hasProof or hasChosen alone do not re-read them.
                if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                        // read viewModel.fileModelView
                        viewModelFileModelView = viewModel.getFileModelView();
                        // read viewModel.messageInput
                        viewModelMessageInput = viewModel.getMessageInput();
                }

                if (viewModel != null) {
                        // read viewModel.hasChosen
                        viewModelHasChosen = viewModel.getHasChosen();
                }
                // Registers hasChosen in local slot 3, so its changes set bit 0x8.
                updateRegistration(3, viewModelHasChosen);

                if (viewModelHasChosen != null) {
                        // read viewModel.hasChosen.get()
                        viewModelHasChosenGet = viewModelHasChosen.get();
                }
                if((dirtyFlags & 0x6aL) != 0) {
                    if(viewModelHasChosenGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        // Bit 0x100 is set above only when hasChosen is true. If only hasChosen changed (flags
        // 0x8), the hasProof block was skipped and viewModelHasProofGet is still false, so it is
        // re-read here and the AND below sees the real value.
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                        // read viewModel.hasProof
                        viewModelHasProof = viewModel.getHasProof();
                }
                updateRegistration(1, viewModelHasProof);

                if (viewModelHasProof != null) {
                        // read viewModel.hasProof.get()
                        viewModelHasProofGet = viewModelHasProof.get();
                }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelHasProofGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }
        if ((dirtyFlags & 0x6aL) != 0) {

                // read viewModel.hasChosen.get() ? viewModel.hasProof.get() : false
                viewModelHasChosenAndHasProof = viewModelHasChosenGet ? viewModelHasProofGet : false;
                if((dirtyFlags & 0x6aL) != 0) {
                    if(viewModelHasChosenAndHasProof) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                viewModelHasChosenAndHasProofViewVISIBLEViewGONE = viewModelHasChosenAndHasProof ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.btnSubmit.setOnClickListener(handlerSend);
        }
        // The radio listener is attached only on a full refresh, which happens at construction.
        // Passing a null inverse listener means the checked id is never written back to the view
        // model.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.choiceHasProof, mCallback1, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Null items are passed through when there is no view model.
            this.chooseFileContainer.setItem(viewModelFileModelView);
            this.messageContainer.setItem(viewModelMessageInput);
        }
        if ((dirtyFlags & 0x6aL) != 0) {

            this.mboundView4.setVisibility(viewModelHasChosenAndHasProofViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView6.setVisibility(viewModelHasProofGetViewGONEViewVISIBLE);
        }
        // Included bindings run after this one, so their newly set items are applied in this same
        // frame.
        executeBindingsOn(mboundView1);
        executeBindingsOn(messageContainer);
        executeBindingsOn(chooseFileContainer);
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.is.android.billetique.nfc.sav.ui.rmbfor.proofs.SavRmbForRequestProofViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is copied to a local first, so a concurrent setViewModel cannot make it null
        // between the check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Passes true only when the checked id is the yes button. Checking no, or clearing the
            // group (id -1), passes false.
            viewModel.onChoiceMade(((callbackArg_1) == (R.id.yes)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chooseFileContainer
        flag 1 (0x2L): viewModel.hasProof
        flag 2 (0x4L): messageContainer
        flag 3 (0x8L): viewModel.hasChosen
        flag 4 (0x10L): handler
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.hasChosen is false
        flag 8 (0x100L): viewModel.hasChosen is true
        flag 9 (0x200L): viewModel.hasProof is false
        flag 10 (0x400L): viewModel.hasProof is true
        flag 11 (0x800L): viewModel.hasChosen && viewModel.hasProof is false
        flag 12 (0x1000L): viewModel.hasChosen && viewModel.hasProof is true
    flag mapping end*/
}
