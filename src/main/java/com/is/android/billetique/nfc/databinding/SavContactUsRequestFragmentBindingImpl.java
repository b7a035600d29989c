/*
 * Connects the contact request screen's views to a SavContactUsRequestViewModel, a
 * SavRequestHandler and a FileModelView, and carries text the user types back into the view model.
 * Setters and observable callbacks only record what changed as bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the instance lock and updates
 * only the views whose masks match. Each watched observable has a local field id, 0 to 6, that
 * ties together updateRegistration, onFieldChange and its dirty bit. The two included layouts, the
 * toolbar header and the file picker, get the same invalidation, lifecycle owner and execution
 * calls after this binding's own work.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.FileModelView;
import com.is.android.billetique.nfc.sav.commons.SavInputModelView;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;
import com.is.android.billetique.nfc.sav.ui.transport.SavContactUsRequestViewModel;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class SavContactUsRequestFragmentBindingImpl extends SavContactUsRequestFragmentBinding  {

    /**
     * Declares that the view at binding index 1 hosts the toolbar_header_layout include, bound at
     * index 10, and that index 2 hosts sav_pick_file, bound at index 11. The size 26 matches the
     * bindings array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {10},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_pick_file"},
            new int[] {11},
            new int[] {R.layout.sav_pick_file});
        // Views that have a layout id but no expression get fixed slots 12 to 25 in the bindings
        // array. Slots 0 to 9 are found by mapBindings through their binding tags, and slots 10
        // and 11 hold the include bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 12);
        sViewsWithIds.put(R.id.title, 13);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.guideline_start, 15);
        sViewsWithIds.put(R.id.guideline_end, 16);
        sViewsWithIds.put(R.id.number_item, 17);
        sViewsWithIds.put(R.id.email_item, 18);
        sViewsWithIds.put(R.id.refund_form, 19);
        sViewsWithIds.put(R.id.tv_sav_validation_question, 20);
        sViewsWithIds.put(R.id.category_spinner, 21);
        sViewsWithIds.put(R.id.category_divider, 22);
        sViewsWithIds.put(R.id.tv_sav_rubrique, 23);
        sViewsWithIds.put(R.id.rubrique_spinner, 24);
        sViewsWithIds.put(R.id.item_offer_divider, 25);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener nameTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) callbackArg_0)
            String nameInputTextString = TextViewBindingAdapter.getTextString(nameInput);
            SavContactUsRequestViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelName = viewModel.getName();
                if (viewModelName != null) {
                    // Setting the field fires onChangeViewModelName, which schedules a rebind that
                    // writes the same text back. TextViewBindingAdapter.setText skips a view whose
                    // content already matches, so the echo stops there.
                    viewModelName.set(nameInputTextString);
                }
            }
        }
    };
    /**
     * Does the same write-back as the name listener, feeding emailInput's text into
     * viewModel.email. Each edit therefore marks bit 0x4 and re-runs only the email branch of
     * executeBindings.
     */
    private InverseBindingListener emailTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.get()
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            String emailInputTextString = TextViewBindingAdapter.getTextString(emailInput);
            SavContactUsRequestViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.set(emailInputTextString);
                }
            }
        }
    };
    /**
     * Does the same write-back for messageInput into viewModel.message, so each edit marks bit
     * 0x2.
     */
    private InverseBindingListener messageTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.message.get()
            //         is viewModel.message.set((java.lang.String) callbackArg_0)
            String messageInputTextString = TextViewBindingAdapter.getTextString(messageInput);
            SavContactUsRequestViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelMessage = viewModel.getMessage();
                if (viewModelMessage != null) {
                    viewModelMessage.set(messageInputTextString);
                }
            }
        }
    };

    /**
     * Bit set of pending work: 0x1 file picker binding, 0x2 message, 0x4 email, 0x8 messageValid,
     * 0x10 emailValid, 0x20 name, 0x40 nameValid, 0x100 fileModelView, 0x200 handler, 0x400
     * viewModel, 0x800 full refresh. It starts with every bit set and is read and written only
     * under the instance lock.
     */
    private long mDirtyFlags = -1L;

    /**
     * Binding of the toolbar header include at index 10. It is kept here so that invalidation, the
     * lifecycle owner and execution reach it.
     */
    private final ToolbarHeaderLayoutBinding mboundView10;
    private final ConstraintLayout mboundView2;
    /**
     * These three edit fields are written from the view model in executeBindings and read back by
     * the inverse listeners above.
     */
    private final TextInputEditText nameInput;
    private final TextInputEditText emailInput;
    private final TextInputEditText messageInput;

    public SavContactUsRequestFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 26-slot array, indexed as declared in
        // sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private SavContactUsRequestFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of local field ids, 0 to 6, that onFieldChange dispatches on. Each
        // cast must match the view type at its slot, or construction throws ClassCastException.
        super(bindingComponent, root, 7
            , (MaterialButton) bindings[9]
            , (MaterialCardView) bindings[12]
            , (View) bindings[22]
            , (MaterialSpinner) bindings[21]
            , (SavPickFileBinding) bindings[11]
            , (View) bindings[14]
            , (TextInputLayout) bindings[18]
            , (TextView) bindings[6]
            , (Guideline) bindings[16]
            , (Guideline) bindings[15]
            , (View) bindings[25]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextInputLayout) bindings[17]
            , (TextInputLayout) bindings[19]
            , (ScrollView) bindings[0]
            , (MaterialSpinner) bindings[24]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[23]
            , (AppCompatTextView) bindings[20]
            );
        // Clears the binding tags on the views that mapping located by tag, now that their
        // references are held.
        this.btnSubmit.setTag(null);
        // Marks the file picker include as contained by this binding, as is done for the header
        // include below.
        setContainedBinding(this.chooseFileContainer);
        this.emailWarning.setTag(null);
        this.mainContentInfoBloc.setTag(null);
        this.mboundView10 = (ToolbarHeaderLayoutBinding) bindings[10];
        setContainedBinding(this.mboundView10);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.nameInput = (TextInputEditText) bindings[3];
        this.nameInput.setTag(null);
        this.emailInput = (TextInputEditText) bindings[5];
        this.emailInput.setTag(null);
        this.messageInput = (TextInputEditText) bindings[7];
        this.messageInput.setTag(null);
        this.messageWarning.setTag(null);
        this.nameWarning.setTag(null);
        this.rootScrollView.setTag(null);
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // Replaces the all-ones starting value with the full refresh bit and schedules the first
        // pass. Every view is therefore filled from the current variables on the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x800 is part of every mask tested in
                // executeBindings, so any other pending bit would add nothing.
                mDirtyFlags = 0x800L;
        }
        // The included layouts keep their own dirty state, so each is invalidated separately
        // before the rebind request.
        mboundView10.invalidateAll();
        chooseFileContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or either include still has dirty state. The
            // lock only guards the read of the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (chooseFileContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. An unknown id returns false, so the caller can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.refundItem == variableId) {
            setRefundItem((SavInputModelView) variable);
        }
        else if (BR.fileModelView == variableId) {
            setFileModelView((FileModelView) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((SavRequestHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SavContactUsRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRefundItem(@Nullable SavInputModelView RefundItem) {
        this.mRefundItem = RefundItem;
    }
    @Override
    public void setFileModelView(@Nullable FileModelView FileModelView) {
        this.mFileModelView = FileModelView;
        synchronized(this) {
            // Bit 0x100 reaches executeBindings only through mask 0x900. A new FileModelView is
            // pushed to the file picker include and nothing else is redone.
            mDirtyFlags |= 0x100L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed.
        // requestRebind then schedules executeBindings instead of running it immediately.
        notifyPropertyChanged(BR.fileModelView);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable SavRequestHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x200 matches only mask 0xa00. A new handler has its send listener re-read and
            // re-attached to btnSubmit.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SavContactUsRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400 is in every view model mask (0xc7e and its narrower parts). A new view
            // model re-reads all six observables and re-registers each local id on the new
            // instances.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both includes so that any lifecycle-aware bindings inside them
        // follow the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
        chooseFileContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id comes from the updateRegistration call that watched the object, and
        // each case ORs in one dirty bit. Example: a change to emailValid arrives as id 4 and sets
        // 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeChooseFileContainer((SavPickFileBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmail((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelMessageValid((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelEmailValid((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelNameValid((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChooseFileContainer(SavPickFileBinding ChooseFileContainer, int fieldId) {
        // Only a change of the whole object (BR._all) counts. Any other field id returns false and
        // schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(ObservableField<String> ViewModelMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(ObservableField<String> ViewModelEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    /**
     * ObservableBoolean and ObservableField report a set as BR._all, so this is the branch that
     * fires when the validity flag changes.
     */
    private boolean onChangeViewModelMessageValid(ObservableBoolean ViewModelMessageValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailValid(ObservableBoolean ViewModelEmailValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameValid(ObservableBoolean ViewModelNameValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and the flags cleared under the lock. A change that arrives while
        // views are being updated sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelMessageGet = null;
        String viewModelEmailGet = null;
        String viewModelNameGet = null;
        FileModelView fileModelView = mFileModelView;
        SavRequestHandler handler = mHandler;
        View.OnClickListener handlerSendAndroidViewViewOnClickListener = null;
        SavContactUsRequestViewModel viewModel = mViewModel;
        int emailWarningAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int nameWarningAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int messageWarningAndroidViewViewVISIBLEAndroidViewViewGONE = 0;

        // Mask 0xa00 covers a new handler (0x200) or a full refresh (0x800). A null handler leaves
        // the listener null, which then clears btnSubmit's click listener.
        if ((dirtyFlags & 0xa00L) != 0) {
                if (handler != null) {
                    // read handler.send
                    handlerSendAndroidViewViewOnClickListener = handler.getSend();
                }
        }
        // Mask 0xc7e groups a full refresh, a new view model and the six observable bits 0x2 to
        // 0x40, and each inner test narrows to one observable. Example: with only 0x4 set, just
        // the email block runs.
        if ((dirtyFlags & 0xc7eL) != 0) {

            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<String> viewModelMessage = null;
                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
                // Points local id 1 at the current message field, or clears it when the field is
                // null, so later changes to the field come back through onFieldChange.
                updateRegistration(1, viewModelMessage);
                if (viewModelMessage != null) {
                    // read viewModel.message.get()
                    viewModelMessageGet = viewModelMessage.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableField<String> viewModelEmail = null;
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                updateRegistration(2, viewModelEmail);
                if (viewModelEmail != null) {
                    // read viewModel.email.get()
                    viewModelEmailGet = viewModelEmail.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableBoolean viewModelMessageValid = null;
                // A missing view model or missing field counts as invalid, which leaves the
                // warning visible.
                boolean viewModelMessageValidGet = false;
                if (viewModel != null) {
                    // read viewModel.messageValid
                    viewModelMessageValid = viewModel.getMessageValid();
                }
                updateRegistration(3, viewModelMessageValid);
                if (viewModelMessageValid != null) {
                    // read viewModel.messageValid.get()
                    viewModelMessageValidGet = viewModelMessageValid.get();
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModelMessageValidGet) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // hide the warning while the message is valid
                messageWarningAndroidViewViewVISIBLEAndroidViewViewGONE = viewModelMessageValidGet ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableBoolean viewModelEmailValid = null;
                boolean viewModelEmailValidGet = false;
                if (viewModel != null) {
                    // read viewModel.emailValid
                    viewModelEmailValid = viewModel.getEmailValid();
                }
                // Registers local id 4 on the current emailValid, which replaces any listener left
                // on a previous view model's field.
                updateRegistration(4, viewModelEmailValid);
                if (viewModelEmailValid != null) {
                    // read viewModel.emailValid.get()
                    viewModelEmailValidGet = viewModelEmailValid.get();
                }
                if ((dirtyFlags & 0xc10L) != 0) {
                    if (viewModelEmailValidGet) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // Example: emailValid true gives View.GONE for emailWarning; false, or a flag that
                // cannot be read, gives View.VISIBLE.
                emailWarningAndroidViewViewVISIBLEAndroidViewViewGONE = viewModelEmailValidGet ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                updateRegistration(5, viewModelName);
                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            // Mask 0xc40 runs this block for a nameValid change, a new view model or a full
            // refresh.
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableBoolean viewModelNameValid = null;
                boolean viewModelNameValidGet = false;
                if (viewModel != null) {
                    // read viewModel.nameValid
                    viewModelNameValid = viewModel.getNameValid();
                }
                updateRegistration(6, viewModelNameValid);
                if (viewModelNameValid != null) {
                    // read viewModel.nameValid.get()
                    viewModelNameValidGet = viewModelNameValid.get();
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                    if (viewModelNameValidGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                nameWarningAndroidViewViewVISIBLEAndroidViewViewGONE = viewModelNameValidGet ? View.GONE : View.VISIBLE;
            }
        }
        // batch finished
        if (((dirtyFlags & 0xa00L) != 0)) {
                // Each setter below is guarded by the same mask as the read that produced its
                // value. Locals that were not read still hold their defaults (null or 0) and would
                // wipe the views.
                this.btnSubmit.setOnClickListener(handlerSendAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x900L) != 0) {
                // Runs for mask 0x900, a new FileModelView or a full refresh. The include itself
                // rebinds at the end through executeBindingsOn.
                this.chooseFileContainer.setItem(fileModelView);
        }
        if (((dirtyFlags & 0xc10L) != 0)) {
                this.emailWarning.setVisibility(emailWarningAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        if (((dirtyFlags & 0xc20L) != 0)) {
                TextViewBindingAdapter.setText(this.nameInput, viewModelNameGet);
        }
        if (((dirtyFlags & 0x800L) != 0)) {
                // The text watchers are attached only on a full refresh, which means after
                // construction or invalidateAll. The null arguments leave the before, on and after
                // callbacks unset.
                TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameTextAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailTextAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, messageTextAttrChanged);
        }
        // Runs for mask 0xc04, so the email text is rewritten only when the email field, the view
        // model or a full refresh is pending.
        if (((dirtyFlags & 0xc04L) != 0)) {
                TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        if (((dirtyFlags & 0xc02L) != 0)) {
                TextViewBindingAdapter.setText(this.messageInput, viewModelMessageGet);
        }
        if (((dirtyFlags & 0xc08L) != 0)) {
                this.messageWarning.setVisibility(messageWarningAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        if (((dirtyFlags & 0xc40L) != 0)) {
                this.nameWarning.setVisibility(nameWarningAndroidViewViewVISIBLEAndroidViewViewGONE);
        }

        // The includes run their own pending bindings last, after this binding has passed them new
        // values such as the FileModelView.
        executeBindingsOn(mboundView10);
        executeBindingsOn(chooseFileContainer);
    }
}
