/*
 * Binds a change-address form screen to a ChangeAddressViewModel. The view model's form items feed
 * text into four input fields and error values into three layouts, and its loading, working-text
 * and error LiveData drive a waiting view, a group and an error text; edits in the fields flow
 * back into the form items. Each observed value owns one bit in mDirtyFlags (see the flag mapping
 * at the end of the class). Change callbacks and setViewModel set bits and request a rebind;
 * executeBindings later takes and clears the bits under the object lock, reads only the view-model
 * paths whose bits are set, then writes only the views those bits feed. The constructor locates
 * the views and calls invalidateAll, whose flag 11 makes the first pass also attach the click
 * callback and the four text watchers; a click on btnConfirm reaches _internalCallbackOnClick,
 * which calls change() on the current view model.
 */
package com.calberio.authentication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.calberio.authentication.BR;

/**
 * Implements the click Listener so the click wrapper created with id 1 routes back into
 * _internalCallbackOnClick; the view fields it inherits are filled by the super constructor call
 * below.
 */
public class AuthenticationChangeAddressFragmentBindingImpl extends AuthenticationChangeAddressFragmentBinding implements com.calberio.authentication.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: slot 1 of the 19-slot binding array, the
     * ConstraintLayout, contains the waiting-view layout, and that layout's binding is placed at
     * slot 12.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression, keyed by id and mapped to array slots 13
     * to 18; mapBindings uses this table to fill those slots so the base binding can expose them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 19 is the total slot count and must agree with the size passed to mapBindings in the
        // public constructor, since slots up to 18 are written into that array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"authentication_waiting_view"},
            new int[] {12},
            new int[] {com.calberio.authentication.R.layout.authentication_waiting_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calberio.authentication.R.id.form_header, 13);
        sViewsWithIds.put(com.calberio.authentication.R.id.main_form, 14);
        sViewsWithIds.put(com.calberio.authentication.R.id.guideline_start, 15);
        sViewsWithIds.put(com.calberio.authentication.R.id.guideline_end, 16);
        sViewsWithIds.put(com.calberio.authentication.R.id.address_details, 17);
        sViewsWithIds.put(com.calberio.authentication.R.id.btn_cancel, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Parent view at slot 1 that holds the included waiting view.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Binding of the included waiting view, from slot 12; this binding forwards invalidation,
     * pending-state checks, the lifecycle owner and execution to it.
     */
    @NonNull
    private final com.calberio.authentication.databinding.AuthenticationWaitingViewBinding mboundView11;
    /**
     * Group whose visibility input is always the negation of the loading value.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Entry point used with an inflated root: mapBindings walks the hierarchy once, collecting
     * tagged views, id-only views and the included binding into a 19-slot array that the private
     * constructor unpacks.
     */
    public AuthenticationChangeAddressFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AuthenticationChangeAddressFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the count of observable slots that onFieldChange distinguishes, ids 0 to 9;
        // each cast picks one array slot for an inherited view field, so these indices must match
        // the layout tags and the id table above.
        super(bindingComponent, root, 10
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Clearing the tags frees the views' tag after the views were located; only views found by
        // tag (slots 0 to 11 apart from the include) get this, while slots 13 to 18 were found by
        // id.
        this.btnConfirm.setTag(null);
        this.changePasswordConfirmation.setTag(null);
        this.inputAddress.setTag(null);
        this.inputDetailsField.setTag(null);
        this.inputLayoutAddress.setTag(null);
        this.inputLayoutPostalCode.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The included layout arrives as its own binding object rather than a view, and
        // setContainedBinding registers it as a child of this binding.
        this.mboundView11 = (com.calberio.authentication.databinding.AuthenticationWaitingViewBinding) bindings[12];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (androidx.constraintlayout.widget.Group) bindings[2];
        this.mboundView2.setTag(null);
        this.postalCode.setTag(null);
        this.stifResetConfirmPassword.setTag(null);
        this.tvError.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.calberio.authentication.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with flag 11 alone; because every
        // update mask also tests bit 11, the first pass reads every path, writes every view and
        // attaches the listeners.
        invalidateAll();
    }

    /**
     * Flag 11 (0x800) is the only bit that installs the click and text-watcher listeners;
     * assigning it instead of OR-ing loses nothing, since every other mask also tests bit 11. The
     * included binding is invalidated too, so its own views refresh in the same pass.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which change callbacks, setters and executeBindings all
        // touch; the child invalidation and the rebind request run outside it.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any local bit is set or the included waiting view has its own; the
     * lock is released before the child is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the BR.viewModel id is accepted; any other id leaves state untouched and returns false,
     * so a caller can tell the variable does not belong to this layout. A value of the wrong type
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.calberio.authentication.ui.profile.address.ChangeAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 10 (0x400), which appears in every read mask, so a new or null view model causes
     * each path to be re-read and each observable slot re-registered. Null is accepted: the reads
     * then yield null text, error values of 0 and a false loading flag.
     */
    @Override
    public void setViewModel(@Nullable com.calberio.authentication.ui.profile.address.ChangeAddressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Lets observers of this binding as an Observable see that the viewModel variable changed,
        // separately from the rebind that follows.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The LiveData in slots 4, 6 and 7 is observed through the owner passed here, and until an
     * owner is set their changes do not reach onFieldChange; forwarding the owner to the
     * waiting-view binding keeps that child's LiveData in step.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Set LiveData lifecycleOwner to any LiveData in a field
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called by the base class when an object registered under localFieldId changes. The id is the
     * first argument of updateRegistration or updateLiveDataRegistration in executeBindings, so
     * these case numbers must stay in step with those calls and with the flag mapping. A true
     * result tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormPostalCodeHasError((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelFormAddressHasError((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelFormCityHasError((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelFormAddressContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelFormAddressDetailContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelErrorMessage((androidx.lifecycle.LiveData<com.calberio.authentication.ui.common.AuthenticationError>) object, fieldId);
            case 7 :
                return onChangeViewModelWorkingText((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelFormPostalCodeContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelFormCityContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Slot ids above 9 are never registered by this class, so reaching here means there is
        // nothing to rebind.
        return false;
    }
    /**
     * Each handler below marks one bit equal to 1 shifted left by its slot id (slot 0 sets 0x1,
     * slot 9 sets 0x200), and only for the whole-object change id BR._all; a notification that
     * carries a specific property id sets nothing and returns false, so no rebind follows.
     */
    private boolean onChangeViewModelFormPostalCodeHasError(androidx.databinding.ObservableInt ViewModelFormPostalCodeHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFormAddressHasError(androidx.databinding.ObservableInt ViewModelFormAddressHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFormCityHasError(androidx.databinding.ObservableInt ViewModelFormCityHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFormAddressContent(androidx.databinding.ObservableField<java.lang.String> ViewModelFormAddressContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    /**
     * LiveData emissions use the same path; the slot 4 bit is what later re-reads loading and
     * updates both the waiting view and the group.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFormAddressDetailContent(androidx.databinding.ObservableField<java.lang.String> ViewModelFormAddressDetailContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(androidx.lifecycle.LiveData<com.calberio.authentication.ui.common.AuthenticationError> ViewModelErrorMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWorkingText(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelWorkingText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFormPostalCodeContent(androidx.databinding.ObservableField<java.lang.String> ViewModelFormPostalCodeContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFormCityContent(androidx.databinding.ObservableField<java.lang.String> ViewModelFormCityContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a change that arrives while views are being
     * written sets a fresh bit and is handled by the next pass instead of being lost. Locals start
     * at null, 0 or false, so a skipped branch or a null link in a path yields those defaults;
     * each write below is guarded by the same mask as its read, so a default only reaches a view
     * whose bits were set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFormPostalCodeContentGet = null;
        java.lang.String viewModelFormAddressDetailContentGet = null;
        java.lang.Integer viewModelWorkingTextGetValue = null;
        java.lang.String viewModelFormAddressContentGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormCityContent = null;
        com.calberio.authentication.ui.common.views.FormItem viewModelFormAddress = null;
        java.lang.String viewModelFormCityContentGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormAddressContent = null;
        int viewModelFormPostalCodeHasErrorGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormPostalCodeContent = null;
        androidx.databinding.ObservableInt viewModelFormCityHasError = null;
        androidx.databinding.ObservableInt viewModelFormPostalCodeHasError = null;
        com.calberio.authentication.ui.profile.address.ChangeAddressViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelWorkingText = null;
        boolean viewModelLoadingGetValueSafeUnbox = false;
        boolean viewModelLoadingNotSafeUnbox = false;
        int viewModelFormCityHasErrorGet = 0;
        androidx.databinding.ObservableInt viewModelFormAddressHasError = null;
        androidx.lifecycle.LiveData<com.calberio.authentication.ui.common.AuthenticationError> viewModelErrorMessage = null;
        com.calberio.authentication.ui.profile.address.ChangeAddressForm viewModelForm = null;
        com.calberio.authentication.ui.common.views.FormItem viewModelFormAddressDetail = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormAddressDetailContent = null;
        com.calberio.authentication.ui.common.AuthenticationError viewModelErrorMessageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        com.calberio.authentication.ui.common.views.FormItem viewModelFormPostalCode = null;
        int viewModelFormAddressHasErrorGet = 0;
        com.calberio.authentication.ui.common.views.FormItem viewModelFormCity = null;

        // 0xfff covers flags 0 to 11; when no bit is set, the whole read phase is skipped and,
        // with it, every write.
        if ((dirtyFlags & 0xfffL) != 0) {

            // 0xf2f is every form-related flag (0 to 3, 5, 8, 9) plus 10 and 11; viewModel.form is
            // read once here and shared by the postal-code, address-detail, address and city
            // branches below.
            if ((dirtyFlags & 0xf2fL) != 0) {

                    // With a null view model, form stays null and each nested read is skipped, yet
                    // the registration calls still run with null, which detaches the listeners
                    // from the previous view model's observables.
                    if (viewModel != null) {
                        // read viewModel.form
                        viewModelForm = viewModel.getForm();
                    }

                // 0xd01 joins postal-code hasError (flag 0) and content (flag 8) with flags 10 and
                // 11, so the postalCode item is fetched once for both. Example: typing a postal
                // code sets only 0x100; 0xd01 matches, the inner 0xc01 test gives 0 and skips
                // hasError, 0xd00 matches and reads the new text, and in the write phase only the
                // postalCode setText branch runs.
                if ((dirtyFlags & 0xd01L) != 0) {

                        if (viewModelForm != null) {
                            // read viewModel.form.postalCode
                            viewModelFormPostalCode = viewModelForm.getPostalCode();
                        }

                    if ((dirtyFlags & 0xc01L) != 0) {

                            if (viewModelFormPostalCode != null) {
                                // read viewModel.form.postalCode.hasError
                                viewModelFormPostalCodeHasError = viewModelFormPostalCode.getHasError();
                            }
                        // Moves the slot 0 listener to the ObservableInt just read, or drops it
                        // when that is null, so after the form item or view model is replaced,
                        // error changes are taken from the new object.
                        updateRegistration(0, viewModelFormPostalCodeHasError);

                            if (viewModelFormPostalCodeHasError != null) {
                                // read viewModel.form.postalCode.hasError.get()
                                viewModelFormPostalCodeHasErrorGet = viewModelFormPostalCodeHasError.get();
                            }
                    }
                    // 0xd00 is flag 8 plus 10 and 11; the content field is registered under slot 8
                    // before its current text is read.
                    if ((dirtyFlags & 0xd00L) != 0) {

                            if (viewModelFormPostalCode != null) {
                                // read viewModel.form.postalCode.content
                                viewModelFormPostalCodeContent = viewModelFormPostalCode.getContent();
                            }
                        updateRegistration(8, viewModelFormPostalCodeContent);

                            if (viewModelFormPostalCodeContent != null) {
                                // read viewModel.form.postalCode.content.get()
                                viewModelFormPostalCodeContentGet = viewModelFormPostalCodeContent.get();
                            }
                    }
                }
                // 0xc20 is flag 5 plus 10 and 11; address detail has no error value in this
                // layout, so only its content is read and registered under slot 5.
                if ((dirtyFlags & 0xc20L) != 0) {

                        if (viewModelForm != null) {
                            // read viewModel.form.addressDetail
                            viewModelFormAddressDetail = viewModelForm.getAddressDetail();
                        }

                        if (viewModelFormAddressDetail != null) {
                            // read viewModel.form.addressDetail.content
                            viewModelFormAddressDetailContent = viewModelFormAddressDetail.getContent();
                        }
                    updateRegistration(5, viewModelFormAddressDetailContent);

                        if (viewModelFormAddressDetailContent != null) {
                            // read viewModel.form.addressDetail.content.get()
                            viewModelFormAddressDetailContentGet = viewModelFormAddressDetailContent.get();
                        }
                }
                // 0xc0a joins address hasError (flag 1, 0x2) and content (flag 3, 0x8) with flags
                // 10 and 11; the address item is read once and each half is then guarded by its
                // own mask, 0xc02 or 0xc08.
                if ((dirtyFlags & 0xc0aL) != 0) {

                        if (viewModelForm != null) {
                            // read viewModel.form.address
                            viewModelFormAddress = viewModelForm.getAddress();
                        }

                    if ((dirtyFlags & 0xc02L) != 0) {

                            if (viewModelFormAddress != null) {
                                // read viewModel.form.address.hasError
                                viewModelFormAddressHasError = viewModelFormAddress.getHasError();
                            }
                        updateRegistration(1, viewModelFormAddressHasError);

                            if (viewModelFormAddressHasError != null) {
                                // read viewModel.form.address.hasError.get()
                                viewModelFormAddressHasErrorGet = viewModelFormAddressHasError.get();
                            }
                    }
                    if ((dirtyFlags & 0xc08L) != 0) {

                            if (viewModelFormAddress != null) {
                                // read viewModel.form.address.content
                                viewModelFormAddressContent = viewModelFormAddress.getContent();
                            }
                        updateRegistration(3, viewModelFormAddressContent);

                            if (viewModelFormAddressContent != null) {
                                // read viewModel.form.address.content.get()
                                viewModelFormAddressContentGet = viewModelFormAddressContent.get();
                            }
                    }
                }
                // 0xe04 pairs city hasError (flag 2) and content (flag 9); in the write phase the
                // city text goes to changePasswordConfirmation and the city error to
                // stifResetConfirmPassword.
                if ((dirtyFlags & 0xe04L) != 0) {

                        if (viewModelForm != null) {
                            // read viewModel.form.city
                            viewModelFormCity = viewModelForm.getCity();
                        }

                    if ((dirtyFlags & 0xc04L) != 0) {

                            if (viewModelFormCity != null) {
                                // read viewModel.form.city.hasError
                                viewModelFormCityHasError = viewModelFormCity.getHasError();
                            }
                        updateRegistration(2, viewModelFormCityHasError);

                            if (viewModelFormCityHasError != null) {
                                // read viewModel.form.city.hasError.get()
                                viewModelFormCityHasErrorGet = viewModelFormCityHasError.get();
                            }
                    }
                    if ((dirtyFlags & 0xe00L) != 0) {

                            if (viewModelFormCity != null) {
                                // read viewModel.form.city.content
                                viewModelFormCityContent = viewModelFormCity.getContent();
                            }
                        updateRegistration(9, viewModelFormCityContent);

                            if (viewModelFormCityContent != null) {
                                // read viewModel.form.city.content.get()
                                viewModelFormCityContentGet = viewModelFormCityContent.get();
                            }
                    }
                }
            }
            // 0xc10 is flag 4 plus 10 and 11. safeUnbox turns a null or missing loading value into
            // false, and the negation is computed here, so the two visibility writes always
            // receive opposite values. Example: true gives true for the waiting view and false for
            // the group; null gives false and true.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                // Loading is LiveData, so it is observed through the lifecycle owner rather than
                // as an Observable; slot 4 must match its case in onFieldChange.
                updateLiveDataRegistration(4, viewModelLoading);

                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }

                // read viewModel.loading.getValue().booleanValue()
                viewModelLoadingGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                // read !viewModel.loading.getValue().booleanValue()
                viewModelLoadingNotSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!viewModelLoadingGetValueSafeUnbox));
            }
            // Error LiveData is registered under slot 6, and its current AuthenticationError,
            // possibly null, is later passed as is to setInputMode on tvError.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMessage
                        viewModelErrorMessage = viewModel.getErrorMessage();
                    }
                updateLiveDataRegistration(6, viewModelErrorMessage);

                    if (viewModelErrorMessage != null) {
                        // read viewModel.errorMessage.getValue()
                        viewModelErrorMessageGetValue = viewModelErrorMessage.getValue();
                    }
            }
            // Working-text LiveData is registered under slot 7, and its Integer value, null
            // included, is handed unchanged to the waiting-view binding.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.workingText
                        viewModelWorkingText = viewModel.getWorkingText();
                    }
                updateLiveDataRegistration(7, viewModelWorkingText);

                    if (viewModelWorkingText != null) {
                        // read viewModel.workingText.getValue()
                        viewModelWorkingTextGetValue = viewModelWorkingText.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {

            // Only the full-invalidation flag installs listeners, so they are attached once per
            // invalidateAll rather than on every value change. Each text watcher gets null for the
            // before, on and after callbacks plus an inverse listener, which is called on every
            // text change and pushes the field's text into the matching form item.
            this.btnConfirm.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordConfirmation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, changePasswordConfirmationandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputDetailsField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputDetailsFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.postalCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, postalCodeandroidTextAttrChanged);
        }
        // City content is written to changePasswordConfirmation. On an edit, the inverse listener
        // sets the ObservableField, which marks flag 9 and rebinds; the library's setText then
        // finds the text unchanged and leaves the field alone, so the round trip does not loop.
        if ((dirtyFlags & 0xe00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordConfirmation, viewModelFormCityContentGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputAddress, viewModelFormAddressContentGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputDetailsField, viewModelFormAddressDetailContentGet);
        }
        // The int read from hasError, 0 when the item or value is missing, goes to the shared
        // adapter together with the address layout; the postal-code and city branches below do the
        // same with their own layouts.
        if ((dirtyFlags & 0xc02L) != 0) {

            com.calberio.authentication.ui.common.AuthenticationBindingAdaptor.setErrorMessage(this.inputLayoutAddress, viewModelFormAddressHasErrorGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            com.calberio.authentication.ui.common.AuthenticationBindingAdaptor.setErrorMessage(this.inputLayoutPostalCode, viewModelFormPostalCodeHasErrorGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // mboundView11 is a binding, not a view, so its root view is what receives the loading
            // flag.
            com.calberio.sdk.adapters.BindingAdapters.showHide(this.mboundView11.getRoot(), viewModelLoadingGetValueSafeUnbox);
            com.calberio.sdk.adapters.BindingAdapters.showHide(this.mboundView2, viewModelLoadingNotSafeUnbox);
        }
        // Goes through the included binding's setter; the executeBindingsOn call at the end
        // applies it in this pass.
        if ((dirtyFlags & 0xc80L) != 0) {

            this.mboundView11.setText(viewModelWorkingTextGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postalCode, viewModelFormPostalCodeContentGet);
        }
        // City error state is written to stifResetConfirmPassword, matching the city text written
        // to changePasswordConfirmation above.
        if ((dirtyFlags & 0xc04L) != 0) {

            com.calberio.authentication.ui.common.AuthenticationBindingAdaptor.setErrorMessage(this.stifResetConfirmPassword, viewModelFormCityHasErrorGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            com.calberio.authentication.ui.common.AuthenticationBindingAdaptor.setInputMode(this.tvError, viewModelErrorMessageGetValue);
        }
        // Runs the included waiting-view binding last, after its root and text were updated above,
        // so its own pending values are applied in this same pass.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.calberio.authentication.ui.profile.address.ChangeAddressViewModel viewModel = mViewModel;



        // Invoked through mCallback1 when btnConfirm is clicked; sourceId is not checked because 1
        // is the only callback id in use. The test and the call use the same local copy, so
        // change() goes to the object that was checked; with no view model the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.change();
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener changePasswordConfirmationandroidTextAttrChanged = new InverseBindingListener() {
        // Inverse of the city text binding: reads the current text of changePasswordConfirmation
        // and walks viewModel, form, city and content, stopping without effect at the first null
        // link, then stores the text. The set notifies slot 9, which sets 0x200 and leads back to
        // the 0xe00 write of the same text.
        @Override
        public void onChange() {
            // Inverse of viewModel.form.city.content
            //         is viewModel.form.city.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordConfirmation);
            // localize variables for thread safety
            // viewModel
            com.calberio.authentication.ui.profile.address.ChangeAddressViewModel viewModel = mViewModel;
            // viewModel.form.city
            com.calberio.authentication.ui.common.views.FormItem viewModelFormCity = null;
            // viewModel.form
            com.calberio.authentication.ui.profile.address.ChangeAddressForm viewModelForm = null;
            // viewModel.form.city.content
            androidx.databinding.ObservableField<java.lang.String> viewModelFormCityContent = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.form.city != null
            boolean viewModelFormCityJavaLangObjectNull = false;
            // viewModel.form != null
            boolean viewModelFormJavaLangObjectNull = false;
            // viewModel.form.city.content != null
            boolean viewModelFormCityContentJavaLangObjec = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelForm = viewModel.getForm();

                viewModelFormJavaLangObjectNull = (viewModelForm) != (null);
                if (viewModelFormJavaLangObjectNull) {


                    viewModelFormCity = viewModelForm.getCity();

                    viewModelFormCityJavaLangObjectNull = (viewModelFormCity) != (null);
                    if (viewModelFormCityJavaLangObjectNull) {


                        viewModelFormCityContent = viewModelFormCity.getContent();

                        viewModelFormCityContentJavaLangObjec = (viewModelFormCityContent) != (null);
                        if (viewModelFormCityContentJavaLangObjec) {




                            // The text is read from the view as a String, so an emptied field
                            // stores an empty string rather than null.
                            viewModelFormCityContent.set(((java.lang.String) (callbackArg0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same walk for address content: the text of inputAddress goes to
     * viewModel.form.address.content when every link is non-null, and the resulting slot 3 change
     * (0x8) returns through the 0xc08 write of the same text.
     */
    private InverseBindingListener inputAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.form.address.content
            //         is viewModel.form.address.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputAddress);
            // localize variables for thread safety
            // viewModel.form.address.content != null
            boolean viewModelFormAddressContentJavaLangO = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.calberio.authentication.ui.profile.address.ChangeAddressViewModel viewModel = mViewModel;
            // viewModel.form
            com.calberio.authentication.ui.profile.address.ChangeAddressForm viewModelForm = null;
            // viewModel.form.address
            com.calberio.authentication.ui.common.views.FormItem viewModelFormAddress = null;
            // viewModel.form.address.content
            androidx.databinding.ObservableField<java.lang.String> viewModelFormAddressContent = null;
            // viewModel.form != null
            boolean viewModelFormJavaLangObjectNull = false;
            // viewModel.form.address != null
            boolean viewModelFormAddressJavaLangObjectNu = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelForm = viewModel.getForm();

                viewModelFormJavaLangObjectNull = (viewModelForm) != (null);
                if (viewModelFormJavaLangObjectNull) {


                    viewModelFormAddress = viewModelForm.getAddress();

                    viewModelFormAddressJavaLangObjectNu = (viewModelFormAddress) != (null);
                    if (viewModelFormAddressJavaLangObjectNu) {


                        viewModelFormAddressContent = viewModelFormAddress.getContent();

                        viewModelFormAddressContentJavaLangO = (viewModelFormAddressContent) != (null);
                        if (viewModelFormAddressContentJavaLangO) {




                            viewModelFormAddressContent.set(((java.lang.String) (callbackArg0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same walk for address detail: the text of inputDetailsField goes to
     * viewModel.form.addressDetail.content, and the slot 5 change (0x20) returns through the 0xc20
     * write.
     */
    private InverseBindingListener inputDetailsFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.form.addressDetail.content
            //         is viewModel.form.addressDetail.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputDetailsField);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.calberio.authentication.ui.profile.address.ChangeAddressViewModel viewModel = mViewModel;
            // viewModel.form
            com.calberio.authentication.ui.profile.address.ChangeAddressForm viewModelForm = null;
            // viewModel.form.addressDetail != null
            boolean viewModelFormAddressDetailJavaLangObj = false;
            // viewModel.form.addressDetail
            com.calberio.authentication.ui.common.views.FormItem viewModelFormAddressDetail = null;
            // viewModel.form.addressDetail.content != null
            boolean viewModelFormAddressDetailContentJav = false;
            // viewModel.form.addressDetail.content
            androidx.databinding.ObservableField<java.lang.String> viewModelFormAddressDetailContent = null;
            // viewModel.form != null
            boolean viewModelFormJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelForm = viewModel.getForm();

                viewModelFormJavaLangObjectNull = (viewModelForm) != (null);
                if (viewModelFormJavaLangObjectNull) {


                    viewModelFormAddressDetail = viewModelForm.getAddressDetail();

                    viewModelFormAddressDetailJavaLangObj = (viewModelFormAddressDetail) != (null);
                    if (viewModelFormAddressDetailJavaLangObj) {


                        viewModelFormAddressDetailContent = viewModelFormAddressDetail.getContent();

                        viewModelFormAddressDetailContentJav = (viewModelFormAddressDetailContent) != (null);
                        if (viewModelFormAddressDetailContentJav) {




                            viewModelFormAddressDetailContent.set(((java.lang.String) (callbackArg0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same walk for the postal code: the text of postalCode goes to
     * viewModel.form.postalCode.content, and the slot 8 change (0x100) returns through the 0xd00
     * write.
     */
    private InverseBindingListener postalCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.form.postalCode.content
            //         is viewModel.form.postalCode.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(postalCode);
            // localize variables for thread safety
            // viewModel.form.postalCode != null
            boolean viewModelFormPostalCodeJavaLangObjec = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.calberio.authentication.ui.profile.address.ChangeAddressViewModel viewModel = mViewModel;
            // viewModel.form.postalCode.content != null
            boolean viewModelFormPostalCodeContentJavaLa = false;
            // viewModel.form
            com.calberio.authentication.ui.profile.address.ChangeAddressForm viewModelForm = null;
            // viewModel.form.postalCode
            com.calberio.authentication.ui.common.views.FormItem viewModelFormPostalCode = null;
            // viewModel.form.postalCode.content
            androidx.databinding.ObservableField<java.lang.String> viewModelFormPostalCodeContent = null;
            // viewModel.form != null
            boolean viewModelFormJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelForm = viewModel.getForm();

                viewModelFormJavaLangObjectNull = (viewModelForm) != (null);
                if (viewModelFormJavaLangObjectNull) {


                    viewModelFormPostalCode = viewModelForm.getPostalCode();

                    viewModelFormPostalCodeJavaLangObjec = (viewModelFormPostalCode) != (null);
                    if (viewModelFormPostalCodeJavaLangObjec) {


                        viewModelFormPostalCodeContent = viewModelFormPostalCode.getContent();

                        viewModelFormPostalCodeContentJavaLa = (viewModelFormPostalCodeContent) != (null);
                        if (viewModelFormPostalCodeContentJavaLa) {




                            viewModelFormPostalCodeContent.set(((java.lang.String) (callbackArg0)));
                        }
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.form.postalCode.hasError
        flag 1 (0x2L): viewModel.form.address.hasError
        flag 2 (0x4L): viewModel.form.city.hasError
        flag 3 (0x8L): viewModel.form.address.content
        flag 4 (0x10L): viewModel.loading
        flag 5 (0x20L): viewModel.form.addressDetail.content
        flag 6 (0x40L): viewModel.errorMessage
        flag 7 (0x80L): viewModel.workingText
        flag 8 (0x100L): viewModel.form.postalCode.content
        flag 9 (0x200L): viewModel.form.city.content
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
