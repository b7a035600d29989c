/*
 * Binds the second-request form layout to four variables: a request handler, a refund item, a file
 * model view and a view model. It keeps the views in step with those variables. Setters and
 * observed changes set bits in a shared dirty-flag word under a lock and schedule a rebind.
 * executeBindings then takes and clears that word and applies only the view updates whose bits are
 * set. The text field works both ways: viewModel.number is written into the edit text, and typed
 * text is pushed back into that observable through an inverse listener. Three included child
 * bindings get the same invalidation, lifecycle owner and execution pass.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavSecondRequestFragmentBindingImpl extends SavSecondRequestFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (the info container) embeds the toolbar header as binding slot 5. Slot 2 embeds
        // the message zone as slot 6 and the file picker as slot 7. These slot numbers are the
        // indices the private constructor reads from the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_message_zone", "sav_pick_file"},
            new int[] {6, 7},
            new int[] {R.layout.sav_message_zone,
                R.layout.sav_pick_file});
        // Views that have an id but no binding expression take slots 8 to 14 of the 15-entry
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.guideline_start, 11);
        sViewsWithIds.put(R.id.guideline_end, 12);
        sViewsWithIds.put(R.id.tv_sav_validation_question, 13);
        sViewsWithIds.put(R.id.number_item, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit-text change once executeBindings has installed the watcher, and copies
        // the current text into viewModel.number. If the view model or its number field is null,
        // the typed text is dropped and nothing is stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.number.get()
            //         is viewModel.number.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel
            com.is.android.billetique.nfc.sav.ui.second.SavSecondRequestViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.number != null
            boolean viewModelNumberJavaLangObjectNull = false;
            // viewModel.number
            androidx.databinding.ObservableField<java.lang.String> viewModelNumber = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNumber = viewModel.getNumber();

                viewModelNumberJavaLangObjectNull = (viewModelNumber) != (null);
                if (viewModelNumberJavaLangObjectNull) {




                    // Setting the observable notifies its registered callback, which sets bit 0x1
                    // so the next pass re-reads the value.
                    viewModelNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    /**
     * Pending-work bits: 0x1 view-model number, 0x2 file picker binding, 0x4 message zone binding,
     * 0x8 handler, 0x10 refund item, 0x20 file model view, 0x40 view model, 0x80 full refresh. The
     * word starts with every bit set, and the constructor's invalidateAll then replaces it with
     * 0x80.
     */
    private  long mDirtyFlags = -0x01L;
    
    public SavSecondRequestFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 15-slot array using sIncludes and
        // sViewsWithIds. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SavSecondRequestFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local slots: 0 for viewModel.number, 1 for the file
        // picker binding and 2 for the message zone binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (com.is.android.billetique.nfc.databinding.SavPickFileBinding) bindings[7]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // Clearing the tag on each bound view removes the marker that was used to find it during
        // mapping.
        this.btnSubmit.setTag(null);
        // Links the included binding to this one, so rebind requests from the child are routed
        // through this binding.
        setContainedBinding(this.chooseFileContainer);
        this.mainContentInfoBloc.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[5];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.refundForm);
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Ends with a full refresh so the first pass applies every binding and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x80 alone satisfies every mask tested in
                // executeBindings, so earlier bits add nothing.
                mDirtyFlags = 0x80L;
        }
        // Children are invalidated as well, because their content is refreshed during this
        // binding's executeBindings through executeBindingsOn.
        mboundView1.invalidateAll();
        refundForm.invalidateAll();
        chooseFileContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first, and the children are only asked when
            // nothing is pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (refundForm.hasPendingBindings()) {
            return true;
        }
        if (chooseFileContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. An id this layout does not declare returns false.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler) variable);
        }
        else if (BR.refundItem == variableId) {
            setRefundItem((com.is.android.billetique.nfc.sav.commons.SavInputModelView) variable);
        }
        else if (BR.fileModelView == variableId) {
            setFileModelView((com.is.android.billetique.nfc.sav.commons.FileModelView) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.second.SavSecondRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, marks its own bit, notifies property listeners and schedules a
     * rebind. Null is accepted and clears the matching view state on the next pass. Here bit 0x8
     * drives only the submit button's click listener.
     */
    public void setHandler(@Nullable com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    /**
     * Bit 0x10 forwards the refund item into the message zone binding on the next pass.
     */
    public void setRefundItem(@Nullable com.is.android.billetique.nfc.sav.commons.SavInputModelView RefundItem) {
        this.mRefundItem = RefundItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.refundItem);
        super.requestRebind();
    }
    /**
     * Bit 0x20 forwards the file model view into the file picker binding on the next pass.
     */
    public void setFileModelView(@Nullable com.is.android.billetique.nfc.sav.commons.FileModelView FileModelView) {
        this.mFileModelView = FileModelView;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.fileModelView);
        super.requestRebind();
    }
    /**
     * Bit 0x40 makes the next pass re-read viewModel.number and move the observer registration
     * onto the new view model's field.
     */
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.second.SavSecondRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Included bindings receive the same owner so their observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        refundForm.setLifecycleOwner(lifecycleOwner);
        chooseFileContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the observable number, 1 the file picker binding and 2 the message zone
        // binding. Any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeChooseFileContainer((com.is.android.billetique.nfc.databinding.SavPickFileBinding) object, fieldId);
            case 2 :
                return onChangeRefundForm((com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelNumber, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. A notification for a single named
        // property returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChooseFileContainer(com.is.android.billetique.nfc.databinding.SavPickFileBinding ChooseFileContainer, int fieldId) {
        // Returning true schedules a pass, which re-runs the included file picker through
        // executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefundForm(com.is.android.billetique.nfc.databinding.SavMessageZoneBinding RefundForm, int fieldId) {
        // Same rule for the message zone binding, marking bit 0x4.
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
        // Flags are copied and cleared in one locked step. A change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler handler = mHandler;
        java.lang.String viewModelNumberGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNumber = null;
        com.is.android.billetique.nfc.sav.commons.SavInputModelView refundItem = mRefundItem;
        com.is.android.billetique.nfc.sav.commons.FileModelView fileModelView = mFileModelView;
        com.is.android.billetique.nfc.sav.ui.second.SavSecondRequestViewModel viewModel = mViewModel;
        android.view.View.OnClickListener handlerSendAndroidViewViewOnClickListener = null;

        // Mask 0xc1 covers a full refresh, a new view model or a number change. For example,
        // setViewModel sets 0x40, and 0x40 & 0xc1 = 0x40 is non-zero, so the number is re-read.
        // setHandler alone gives 0x08 & 0xc1 = 0, so this step is skipped.
        if ((dirtyFlags & 0xc1L) != 0) {



                if (viewModel != null) {
                    // read viewModel.number
                    viewModelNumber = viewModel.getNumber();
                }
                // Slot 0 is re-registered on whatever field is current. A null field removes the
                // listener, so a replaced view model stops driving the text.
                updateRegistration(0, viewModelNumber);


                if (viewModelNumber != null) {
                    // read viewModel.number.get()
                    viewModelNumberGet = viewModelNumber.get();
                }
        }
        // Mask 0x88 covers a handler change or a full refresh. With a null handler the listener
        // stays null and the button's click listener is cleared.
        if ((dirtyFlags & 0x88L) != 0) {



                if (handler != null) {
                    // read handler.send
                    handlerSendAndroidViewViewOnClickListener = handler.getSend();
                }
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.btnSubmit.setOnClickListener(handlerSendAndroidViewViewOnClickListener);
        }
        // Mask 0xa0 covers a file model view change or a full refresh.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.chooseFileContainer.setItem(fileModelView);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // With no view model or no number field, viewModelNumberGet stays null and is passed
            // as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelNumberGet);
        }
        // The text watcher is attached only on a full refresh, normally once from the constructor,
        // and is not re-attached on ordinary updates.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        // Mask 0x90 covers a refund item change or a full refresh.
        if ((dirtyFlags & 0x90L) != 0) {

            this.refundForm.setItem(refundItem);
        }
        // Included bindings run last, after their items were set above, so they see the new values
        // in the same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(refundForm);
        executeBindingsOn(chooseFileContainer);
    }
}
