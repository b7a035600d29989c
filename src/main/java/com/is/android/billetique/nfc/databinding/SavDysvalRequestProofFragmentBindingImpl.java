/*
 * Concrete binding for the proof-request screen. It maps the inflated views into fields, then
 * keeps them in sync with four variables and with two ObservableBoolean flags read from the view
 * model. Each change sets a bit in mDirtyFlags and requests a rebind; executeBindings later takes
 * and clears those bits and updates only the views whose inputs changed. The visibility of two
 * view groups is derived from the hasProof and hasChosen flags, and a radio-group listener sends
 * the yes/no answer back to the view model. Three included layouts are bound as child bindings and
 * receive invalidation, the lifecycle owner and binding passes from this one.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.generated.callback.OnCheckedChangeListener;
import com.is.android.billetique.nfc.sav.commons.FileModelView;
import com.is.android.billetique.nfc.sav.commons.SavInputModelView;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;
import com.is.android.billetique.nfc.sav.ui.dysval.proofs.SavDysvalRequestProofViewModel;

/**
 * Also serves as the target of the radio-group callback through OnCheckedChangeListener.Listener.
 */
public class SavDysvalRequestProofFragmentBindingImpl extends SavDysvalRequestProofFragmentBinding implements OnCheckedChangeListener.Listener {

    /**
     * For the 20-slot bindings array, records which included layouts sit inside the views at slots
     * 1 and 2, and which slots their bindings occupy.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Slot 1, the main content, includes the toolbar header at slot 7; slot 2 includes the
        // message zone at 8 and the file picker at 9.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {7},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_message_zone", "sav_pick_file"},
            new int[] {8, 9},
            new int[] {R.layout.sav_message_zone,
                R.layout.sav_pick_file});
        // Views found by resource id rather than by binding tag land in slots 10 to 19; the casts
        // in the constructor rely on these slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 10);
        sViewsWithIds.put(R.id.guideline_start, 11);
        sViewsWithIds.put(R.id.guideline_end, 12);
        sViewsWithIds.put(R.id.tv_sav_validation_header, 13);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.question_has_proof, 15);
        sViewsWithIds.put(R.id.yes, 16);
        sViewsWithIds.put(R.id.no, 17);
        sViewsWithIds.put(R.id.divider_2, 18);
        sViewsWithIds.put(R.id.no_proof, 19);
    }
    // views
    @NonNull
    private final ToolbarHeaderLayoutBinding mboundView1;
    @NonNull
    private final ConstraintLayout mboundView2;
    @NonNull
    private final Group mboundView4;
    @NonNull
    private final Group mboundView6;
    // callbacks
    private final RadioGroup.OnCheckedChangeListener mCallback1;
    /**
     * Pending-change bits: 0x1 file picker, 0x2 hasProof, 0x4 message zone, 0x8 hasChosen, 0x10
     * handler, 0x20 file model, 0x40 view model, 0x80 message input, 0x100 full rebind. Bits 0x200
     * and above are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    public SavDysvalRequestProofFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy once and fills a 20-entry array using sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SavDysvalRequestProofFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (MaterialButton) bindings[5]
            , (MaterialCardView) bindings[10]
            , (RadioGroup) bindings[3]
            , (SavPickFileBinding) bindings[9]
            , (View) bindings[14]
            , (View) bindings[18]
            , (Guideline) bindings[12]
            , (Guideline) bindings[11]
            , (ConstraintLayout) bindings[1]
            , (SavMessageZoneBinding) bindings[8]
            , (AppCompatRadioButton) bindings[17]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[15]
            , (ScrollView) bindings[0]
            , (AppCompatTextView) bindings[13]
            , (AppCompatRadioButton) bindings[16]
            );
        // Clearing the tags removes the binding markers from the views now that they are held in
        // fields.
        this.btnSubmit.setTag(null);
        this.choiceHasProof.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.chooseFileContainer);
        this.mainContent.setTag(null);
        this.mboundView1 = (ToolbarHeaderLayoutBinding) bindings[7];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (Group) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (Group) bindings[6];
        this.mboundView6.setTag(null);
        setContainedBinding(this.messageContainer);
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnCheckedChangeListener(this, 1);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending bits are replaced by the
                // full-rebind bit, which every mask in executeBindings includes.
                mDirtyFlags = 0x100L;
        }
        // Included bindings keep their own dirty state, so each one must be invalidated
        // separately.
        mboundView1.invalidateAll();
        messageContainer.invalidateAll();
        chooseFileContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true if this binding or any of the three included bindings still has work to
            // do.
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
        // Dispatches on the BR id. An unknown id returns false, and a value of the wrong type for
        // a known id throws a ClassCastException.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((SavRequestHandler) variable);
        }
        else if (BR.fileModelView == variableId) {
            setFileModelView((FileModelView) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SavDysvalRequestProofViewModel) variable);
        }
        else if (BR.messageInput == variableId) {
            setMessageInput((SavInputModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, ORs its own bit under the lock, notifies observers of the
     * property, then schedules a rebind. For example, setHandler sets 0x10, so the next pass
     * refreshes only the submit button's listener.
     */
    public void setHandler(@Nullable SavRequestHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setFileModelView(@Nullable FileModelView FileModelView) {
        this.mFileModelView = FileModelView;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.fileModelView);
        super.requestRebind();
    }
    public void setViewModel(@Nullable SavDysvalRequestProofViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setMessageInput(@Nullable SavInputModelView MessageInput) {
        this.mMessageInput = MessageInput;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.messageInput);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is also passed down to the three included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        messageContainer.setLifecycleOwner(lifecycleOwner);
        chooseFileContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; slots 1 and 3 hold the view
        // model's hasProof and hasChosen observables.
        switch (localFieldId) {
            case 0 :
                return onChangeChooseFileContainer((SavPickFileBinding) object, fieldId);
            case 1 :
                return onChangeViewModelHasProof((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMessageContainer((SavMessageZoneBinding) object, fieldId);
            case 3 :
                return onChangeViewModelHasChosen((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChooseFileContainer(SavPickFileBinding ChooseFileContainer, int fieldId) {
        // Only a whole-object change (BR._all) marks the slot dirty; returning true tells the
        // framework that a rebind is needed. The three handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasProof(ObservableBoolean ViewModelHasProof, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageContainer(SavMessageZoneBinding MessageContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasChosen(ObservableBoolean ViewModelHasChosen, int fieldId) {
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
        // Takes a snapshot and clears it under the lock, so a setter called during this pass sets
        // its bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHasProofViewGONEViewVISIBLE = 0;
        boolean viewModelHasChosenGet = false;
        int viewModelHasChosenAndHasProofViewVISIBLEViewGONE = 0;
        boolean viewModelHasProofGet = false;
        View.OnClickListener handlerSend = null;
        SavRequestHandler handler = mHandler;
        ObservableBoolean viewModelHasProof = null;
        FileModelView fileModelView = mFileModelView;
        SavDysvalRequestProofViewModel viewModel = mViewModel;
        ObservableBoolean viewModelHasChosen = null;
        SavInputModelView messageInput = mMessageInput;

        // Each mask pairs a source bit with the full-rebind bit; for example, 0x110 is the handler
        // bit plus 0x100.
        if ((dirtyFlags & 0x110L) != 0) {
                if (handler != null) {
                    // read handler.Send
                    handlerSend = handler.getSend();
                }
        }
        // 0x14a covers the view model, hasChosen, hasProof and a full rebind, which are all the
        // inputs of the group at slot 4.
        if ((dirtyFlags & 0x14aL) != 0) {
                if ((dirtyFlags & 0x142L) != 0) {
                    // read viewModel.HasProof
                    viewModelHasProof = (viewModel != null) ? viewModel.getHasProof() : null;
                    // Re-registering ties slot 1 to the current hasProof observable, so the flag
                    // of a newly set view model is watched. A null view model reads as false.
                    updateRegistration(1, viewModelHasProof);
                    viewModelHasProofGet = (viewModelHasProof != null) ? viewModelHasProof.get() : false;
                    if(viewModelHasProofGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                    // read viewModel.HasProof ? View.GONE : View.VISIBLE
                    viewModelHasProofViewGONEViewVISIBLE = ((viewModelHasProofGet) ? (View.GONE) : (View.VISIBLE));
                }

                // read viewModel.HasChosen
                viewModelHasChosen = (viewModel != null) ? viewModel.getHasChosen() : null;
                // Slot 3 is re-pointed the same way at the current hasChosen observable.
                updateRegistration(3, viewModelHasChosen);
                viewModelHasChosenGet = (viewModelHasChosen != null) ? viewModelHasChosen.get() : false;

                if ((dirtyFlags & 0x14aL) != 0) {
                    if(viewModelHasChosenGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }
        // When hasChosen is true, hasProof must be known even if it did not change. For example, a
        // pass with only bit 0x8 skips the 0x142 block, so hasProof is read here instead.
        if ((dirtyFlags & 0x400L) != 0) {
                // viewModel.HasProof is also needed when viewModel.HasChosen is true
                if (viewModel != null) {
                    viewModelHasProof = viewModel.getHasProof();
                }
                updateRegistration(1, viewModelHasProof);
                if (viewModelHasProof != null) {
                    viewModelHasProofGet = viewModelHasProof.get();
                }

                if ((dirtyFlags & 0x142L) != 0) {
                    if(viewModelHasProofGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
        }

        // Turns viewModelHasProofGet into hasChosen AND hasProof. For example, hasChosen false
        // with hasProof true gives false, so the group at slot 4 becomes GONE.
        if ((dirtyFlags & 0x14aL) != 0) {
            if (!viewModelHasChosenGet) {
                viewModelHasProofGet = false;
            }
            if(viewModelHasProofGet) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
                // read viewModel.HasChosen && viewModel.HasProof ? View.VISIBLE : View.GONE
                viewModelHasChosenAndHasProofViewVISIBLEViewGONE = ((viewModelHasProofGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.btnSubmit.setOnClickListener(handlerSend);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Attached only on a full rebind, because the listener depends on no variable.
            RadioGroupBindingAdapter.setListeners(this.choiceHasProof, mCallback1, null);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.chooseFileContainer.setItem(fileModelView);
        }
        if ((dirtyFlags & 0x14aL) != 0) {
            // Visible only when the user has answered and has proof.
            this.mboundView4.setVisibility(viewModelHasChosenAndHasProofViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            // The inverse of hasProof: this group is visible when the flag is false or when no
            // view model is set.
            this.mboundView6.setVisibility(viewModelHasProofViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.messageContainer.setItem(messageInput);
        }
        // The included bindings run their own pending updates after new items have been pushed
        // into them above.
        executeBindingsOn(mboundView1);
        executeBindingsOn(messageContainer);
        executeBindingsOn(chooseFileContainer);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, RadioGroup callbackArg0, int callbackArg1) {
        // localize variables for thread safety
        // viewModel
        SavDysvalRequestProofViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // A checked id equal to the yes button gives true; the no button, or -1 when the group
            // is cleared, gives false. Nothing happens while no view model is set.
            viewModel.onChoiceMade(callbackArg1 == R.id.yes);
        }
    }
}
