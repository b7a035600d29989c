/*
 * Connects the password reset screen's views to a view model and a click handler through Android
 * data binding. Observable values read from the view model are registered under local ids 0 to 8,
 * and each change sets one bit in mDirtyFlags. A later executeBindings pass copies and clears
 * those bits, re-reads only the values whose bits are set, and pushes them into the views. Text
 * typed into the two password fields flows back into the form's content fields, and every edit
 * also calls resetErrors. The waiting view and toolbar header are included child bindings that
 * follow this binding's invalidation, lifecycle owner and execution.
 */
package com.is.android.stif.authentication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.is.android.stif.authentication.BR;
import com.is.android.stif.authentication.R;

/**
 * Implementing the OnTextChanged listener lets both text callback objects route their events back
 * to _internalCallbackOnTextChanged, tagged with their source id.
 */
public class PasswordResetFragmentBindingImpl extends PasswordResetFragmentBinding implements com.is.android.stif.authentication.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table has 16 slots, matching the array size given to mapBindings. The two includes
        // below take slots 11 and 10, and the ids after them take slots 12 to 15.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The waiting view is included under the view at slot 0 and lands in slot 11. The
        // constructor casts that slot to mboundView01.
        sIncludes.setIncludes(0, new String[] {"stif_authentication_waiting_view"}, new int[] {11}, new int[] {R.layout.stif_authentication_waiting_view});
        // The toolbar header is included under the view at slot 1 and lands in slot 10, which
        // becomes mboundView11.
        sIncludes.setIncludes(1, new String[] {"stif_authentication_toolbar_header_layout"}, new int[] {10}, new int[] {R.layout.stif_authentication_toolbar_header_layout});
        // These views carry ids but no bound expressions. The map tells mapBindings which slot
        // each one fills, and the constructor passes them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootScrollView, 12);
        sViewsWithIds.put(R.id.guideline_start, 13);
        sViewsWithIds.put(R.id.guideline_end, 14);
        sViewsWithIds.put(R.id.reset_help_text, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding mboundView01;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding mboundView11;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView5;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback2;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener changePasswordConfirmationandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in changePasswordConfirmation and copies the text into
        // viewModel.resetPasswordForm.confirmNewPassword.content.
        @Override
        public void onChange() {
            // Inverse of viewModel.resetPasswordForm.confirmNewPassword.content
            //         is viewModel.resetPasswordForm.confirmNewPassword.content.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordConfirmation);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.is.android.stif.authentication.ui.passwordreset.StifPasswordResetViewModel viewModel = mViewModel;
            // viewModel.resetPasswordForm
            com.is.android.stif.authentication.ui.passwordreset.ResetPasswordForm viewModelResetPasswordForm = null;
            // viewModel.resetPasswordForm.confirmNewPassword
            com.is.android.stif.authentication.ui.forms.FormItem viewModelResetPasswordFormConfirmNewPassword = null;
            // viewModel.resetPasswordForm.confirmNewPassword.content
            androidx.databinding.ObservableField<java.lang.String> viewModelResetPasswordFormConfirmNewPasswordContent = null;
            // viewModel.resetPasswordForm != null
            boolean viewModelResetPasswordFormJavaLangObjectNull = false;
            // viewModel.resetPasswordForm.confirmNewPassword != null
            boolean viewModelResetPasswordFormConfirmNewPasswordJavaLangObjectNull = false;
            // viewModel.resetPasswordForm.confirmNewPassword.content != null
            boolean viewModelResetPasswordFormConfirmNewPasswordContentJavaLangObjectNull = false;



            // Each link of the chain is checked in turn. If the view model, form, field or content
            // is null, the typed text stays only in the view and nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelResetPasswordForm = viewModel.getResetPasswordForm();

                viewModelResetPasswordFormJavaLangObjectNull = (viewModelResetPasswordForm) != (null);
                if (viewModelResetPasswordFormJavaLangObjectNull) {


                    viewModelResetPasswordFormConfirmNewPassword = viewModelResetPasswordForm.getConfirmNewPassword();

                    viewModelResetPasswordFormConfirmNewPasswordJavaLangObjectNull = (viewModelResetPasswordFormConfirmNewPassword) != (null);
                    if (viewModelResetPasswordFormConfirmNewPasswordJavaLangObjectNull) {


                        viewModelResetPasswordFormConfirmNewPasswordContent = viewModelResetPasswordFormConfirmNewPassword.getContent();

                        viewModelResetPasswordFormConfirmNewPasswordContentJavaLangObjectNull = (viewModelResetPasswordFormConfirmNewPasswordContent) != (null);
                        if (viewModelResetPasswordFormConfirmNewPasswordContentJavaLangObjectNull) {




                            // Setting the field notifies its observers, which arrive at
                            // onFieldChange with local id 0 and schedule a rebind.
                            // TextViewBindingAdapter.setText skips text equal to what is shown, so
                            // this round trip does not loop.
                            viewModelResetPasswordFormConfirmNewPasswordContent.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    private InverseBindingListener changePasswordNewandroidTextAttrChanged = new InverseBindingListener() {
        // Same write-back as the confirmation listener, but for changePasswordNew into
        // newPassword.content, whose changes return under local id 2.
        @Override
        public void onChange() {
            // Inverse of viewModel.resetPasswordForm.newPassword.content
            //         is viewModel.resetPasswordForm.newPassword.content.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordNew);
            // localize variables for thread safety
            // viewModel.resetPasswordForm
            com.is.android.stif.authentication.ui.passwordreset.ResetPasswordForm viewModelResetPasswordForm = null;
            // viewModel.resetPasswordForm.newPassword.content
            androidx.databinding.ObservableField<java.lang.String> viewModelResetPasswordFormNewPasswordContent = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.is.android.stif.authentication.ui.passwordreset.StifPasswordResetViewModel viewModel = mViewModel;
            // viewModel.resetPasswordForm.newPassword != null
            boolean viewModelResetPasswordFormNewPasswordJavaLangObjectNull = false;
            // viewModel.resetPasswordForm != null
            boolean viewModelResetPasswordFormJavaLangObjectNull = false;
            // viewModel.resetPasswordForm.newPassword
            com.is.android.stif.authentication.ui.forms.FormItem viewModelResetPasswordFormNewPassword = null;
            // viewModel.resetPasswordForm.newPassword.content != null
            boolean viewModelResetPasswordFormNewPasswordContentJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelResetPasswordForm = viewModel.getResetPasswordForm();

                viewModelResetPasswordFormJavaLangObjectNull = (viewModelResetPasswordForm) != (null);
                if (viewModelResetPasswordFormJavaLangObjectNull) {


                    viewModelResetPasswordFormNewPassword = viewModelResetPasswordForm.getNewPassword();

                    viewModelResetPasswordFormNewPasswordJavaLangObjectNull = (viewModelResetPasswordFormNewPassword) != (null);
                    if (viewModelResetPasswordFormNewPasswordJavaLangObjectNull) {


                        viewModelResetPasswordFormNewPasswordContent = viewModelResetPasswordFormNewPassword.getContent();

                        viewModelResetPasswordFormNewPasswordContentJavaLangObjectNull = (viewModelResetPasswordFormNewPasswordContent) != (null);
                        if (viewModelResetPasswordFormNewPasswordContentJavaLangObjectNull) {




                            // The write goes through only when every object in the chain is
                            // non-null, so a missing view model silently drops the input.
                            viewModelResetPasswordFormNewPasswordContent.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public PasswordResetFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 16-slot array using the include
        // table and the id map. The private constructor then reads that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PasswordResetFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the local field count, matching the ids 0 to 8 handled in onFieldChange. The
        // casts pick slots by index and must keep the superclass constructor's parameter order.
        // For example, slot 7 is the confirmation text field and slot 4 is the new password field.
        super(bindingComponent, root, 9
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.ScrollView) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clearing the tags that mapBindings used to locate views frees them for other uses.
        this.btnResetPasswordConfirm.setTag(null);
        this.changePasswordConfirmation.setTag(null);
        this.changePasswordNew.setTag(null);
        this.loginForm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) bindings[11];
        // Registers the included waiting view binding as a child, so its rebind requests are
        // handled through this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding) bindings[10];
        setContainedBinding(this.mboundView11);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.stifResetConfirmPassword.setTag(null);
        this.stifResetNewPassword.setTag(null);
        this.tvError.setTag(null);
        // Storing this binding on the root view lets DataBindingUtil.getBinding find it from the
        // view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.is.android.stif.authentication.generated.callback.OnTextChanged(this, 2);
        mCallback1 = new com.is.android.stif.authentication.generated.callback.OnTextChanged(this, 1);
        // Done last, after every view field is assigned, because the first pass it schedules
        // touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing. Bit 11 alone is enough, because every mask
                // tested in executeBindings contains 0x800. All values are re-read, and the
                // one-time block that installs text watchers also runs.
                mDirtyFlags = 0x800L;
        }
        // Children are invalidated as well, so the included layouts redraw fully on the next pass.
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check is true when this binding or either included child still has unapplied
            // changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the handler and viewModel ids are accepted. Any other id returns false so the
        // caller knows the variable is not part of this layout. A value of the wrong type fails at
        // the cast.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.stif.authentication.ui.passwordreset.StifPasswordHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.stif.authentication.ui.passwordreset.StifPasswordResetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.is.android.stif.authentication.ui.passwordreset.StifPasswordHandler Handler) {
        // Bit 9 (0x200) is part of only the 0xa00 mask, so a handler change rebinds just the two
        // click listeners.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.is.android.stif.authentication.ui.passwordreset.StifPasswordResetViewModel ViewModel) {
        // Bit 10 (0x400) is in every mask except 0xa00. A new view model therefore re-reads and
        // re-registers every observable derived from it, dropping listeners on the old one.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down to both included bindings. The LiveData registered under local id
        // 3 is observed only once an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local id given to updateRegistration to the matching handler. A true result
        // asks for a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResetPasswordFormConfirmNewPasswordContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelResetPasswordFormNewPasswordHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelResetPasswordFormNewPasswordContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsExecutingRequest((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelResponseError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelResetPasswordFormConfirmNewPasswordHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelResetPasswordFormNewPasswordError((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelHasResponseError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelResetPasswordFormConfirmNewPasswordError((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResetPasswordFormConfirmNewPasswordContent(androidx.databinding.ObservableField<java.lang.String> ViewModelResetPasswordFormConfirmNewPasswordContent, int fieldId) {
        // Only whole-object notifications (BR._all) count, which is what ObservableField.set
        // sends. The bit 0x1 then reaches the 0xc01 block, which refreshes the confirmation text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reaches the 0xc42 blocks, which re-read the new password field's error state and
     * message.
     */
    private boolean onChangeViewModelResetPasswordFormNewPasswordHasError(androidx.databinding.ObservableBoolean ViewModelResetPasswordFormNewPasswordHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches the 0xc04 blocks, which refresh the new password field's text.
     */
    private boolean onChangeViewModelResetPasswordFormNewPasswordContent(androidx.databinding.ObservableField<java.lang.String> ViewModelResetPasswordFormNewPasswordContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches the 0xc08 blocks, which switch visibility between the form and the waiting
     * view.
     */
    private boolean onChangeViewModelIsExecutingRequest(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsExecutingRequest, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reaches the 0xc10 blocks, which refresh the text of tvError.
     */
    private boolean onChangeViewModelResponseError(androidx.databinding.ObservableField<java.lang.String> ViewModelResponseError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reaches the 0xd20 blocks, which refresh the confirmation field's error display.
     */
    private boolean onChangeViewModelResetPasswordFormConfirmNewPasswordHasError(androidx.databinding.ObservableBoolean ViewModelResetPasswordFormConfirmNewPasswordHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 shares the 0xc42 blocks with bit 0x2, because the error flag and the error value
     * feed one setErrorMessage call.
     */
    private boolean onChangeViewModelResetPasswordFormNewPasswordError(androidx.databinding.ObservableInt ViewModelResetPasswordFormNewPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reaches the 0xc80 blocks, which show or hide tvError.
     */
    private boolean onChangeViewModelHasResponseError(androidx.databinding.ObservableBoolean ViewModelHasResponseError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 shares the 0xd20 blocks with bit 0x20 for the confirmation field's error display.
     */
    private boolean onChangeViewModelResetPasswordFormConfirmNewPasswordError(androidx.databinding.ObservableInt ViewModelResetPasswordFormConfirmNewPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives while this pass
        // runs sets new bits and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.is.android.stif.authentication.ui.passwordreset.StifPasswordResetViewModel viewModel = mViewModel;
        // handler
        com.is.android.stif.authentication.ui.passwordreset.StifPasswordHandler handler = mHandler;
        // handler.reset
        View.OnClickListener handlerReset = null;
        // handler.hint
        View.OnClickListener handlerHint = null;
        // viewModel.resetPasswordForm.confirmNewPassword.content.get()
        java.lang.String viewModelResetPasswordFormConfirmNewPasswordContentGet = null;
        // viewModel.resetPasswordForm.confirmNewPassword.hasError.get()
        boolean viewModelResetPasswordFormConfirmNewPasswordHasErrorGet = false;
        // viewModel.resetPasswordForm.confirmNewPassword.error.get()
        int viewModelResetPasswordFormConfirmNewPasswordErrorGet = 0;
        // viewModel.resetPasswordForm.newPassword.content.get()
        java.lang.String viewModelResetPasswordFormNewPasswordContentGet = null;
        // viewModel.resetPasswordForm.newPassword.hasError.get()
        boolean viewModelResetPasswordFormNewPasswordHasErrorGet = false;
        // viewModel.resetPasswordForm.newPassword.error.get()
        int viewModelResetPasswordFormNewPasswordErrorGet = 0;
        // viewModel.responseError.get()
        java.lang.String viewModelResponseErrorGet = null;
        // viewModel.isExecutingRequest() ? View.VISIBLE : View.GONE
        int viewModelIsExecutingRequestViewVISIBLEViewGONE = 0;
        // viewModel.isExecutingRequest() ? View.GONE : View.VISIBLE
        int viewModelIsExecutingRequestViewGONEViewVISIBLE = 0;
        // viewModel.hasResponseError.get() ? View.VISIBLE : View.GONE
        int viewModelHasResponseErrorViewVISIBLEViewGONE = 0;

        // The 0xa00 mask means the handler changed or everything was invalidated. A null handler
        // leaves both listeners null, which clears them on the views.
        if ((dirtyFlags & 0xa00L) != 0) {
            if (handler != null) {
                // read handler.reset
                handlerReset = handler.getReset();
                // read handler.hint
                handlerHint = handler.getHint();
            }
        }
        // The 0xdff mask covers bits 0 to 8, 10 and 11, so everything derived from the view model
        // is considered. A handler-only change skips this whole section.
        if ((dirtyFlags & 0xdffL) != 0) {


            // The 0xd67 mask holds bits 0, 1, 2, 5, 6, 8, 10 and 11. These are the values reached
            // through resetPasswordForm, so the form is fetched only when one of them is set.
            if ((dirtyFlags & 0xd67L) != 0) {
                // viewModel.resetPasswordForm
                com.is.android.stif.authentication.ui.passwordreset.ResetPasswordForm viewModelResetPasswordForm = null;

                if (viewModel != null) {
                    // read viewModel.resetPasswordForm
                    viewModelResetPasswordForm = viewModel.getResetPasswordForm();
                }
                // The 0xd21 mask holds bits 0, 5, 8, 10 and 11, the values under
                // confirmNewPassword.
                if ((dirtyFlags & 0xd21L) != 0) {
                    // viewModel.resetPasswordForm.confirmNewPassword
                    com.is.android.stif.authentication.ui.forms.FormItem viewModelResetPasswordFormConfirmNewPassword = null;

                    if (viewModelResetPasswordForm != null) {
                        // read viewModel.resetPasswordForm.confirmNewPassword
                        viewModelResetPasswordFormConfirmNewPassword = viewModelResetPasswordForm.getConfirmNewPassword();
                    }
                    // The 0xc01 mask holds bit 0 plus a view model change or full invalidation.
                    if ((dirtyFlags & 0xc01L) != 0) {
                        // viewModel.resetPasswordForm.confirmNewPassword.content
                        androidx.databinding.ObservableField<java.lang.String> viewModelResetPasswordFormConfirmNewPasswordContent = null;

                        if (viewModelResetPasswordFormConfirmNewPassword != null) {
                            // read viewModel.resetPasswordForm.confirmNewPassword.content
                            viewModelResetPasswordFormConfirmNewPasswordContent = viewModelResetPasswordFormConfirmNewPassword.getContent();
                        }
                        // The listener moves to whatever object is current. Passing null removes
                        // the old registration, so a replaced or vanished field stops triggering
                        // rebinds.
                        updateRegistration(0, viewModelResetPasswordFormConfirmNewPasswordContent);

                        if (viewModelResetPasswordFormConfirmNewPasswordContent != null) {
                            // read viewModel.resetPasswordForm.confirmNewPassword.content.get()
                            viewModelResetPasswordFormConfirmNewPasswordContentGet = viewModelResetPasswordFormConfirmNewPasswordContent.get();
                        }
                    }
                    // The 0xd20 mask holds bits 5 and 8, the confirmation field's error flag and
                    // error value.
                    if ((dirtyFlags & 0xd20L) != 0) {
                        // viewModel.resetPasswordForm.confirmNewPassword.hasError
                        androidx.databinding.ObservableBoolean viewModelResetPasswordFormConfirmNewPasswordHasError = null;
                        // viewModel.resetPasswordForm.confirmNewPassword.error
                        androidx.databinding.ObservableInt viewModelResetPasswordFormConfirmNewPasswordError = null;

                        if (viewModelResetPasswordFormConfirmNewPassword != null) {
                            // read viewModel.resetPasswordForm.confirmNewPassword.hasError
                            viewModelResetPasswordFormConfirmNewPasswordHasError = viewModelResetPasswordFormConfirmNewPassword.getHasError();
                            // read viewModel.resetPasswordForm.confirmNewPassword.error
                            viewModelResetPasswordFormConfirmNewPasswordError = viewModelResetPasswordFormConfirmNewPassword.getError();
                        }
                        // Both observables are registered because either one changing must redraw
                        // the same error message.
                        updateRegistration(5, viewModelResetPasswordFormConfirmNewPasswordHasError);
                        updateRegistration(8, viewModelResetPasswordFormConfirmNewPasswordError);

                        if (viewModelResetPasswordFormConfirmNewPasswordHasError != null) {
                            // read viewModel.resetPasswordForm.confirmNewPassword.hasError.get()
                            viewModelResetPasswordFormConfirmNewPasswordHasErrorGet = viewModelResetPasswordFormConfirmNewPasswordHasError.get();
                        }
                        if (viewModelResetPasswordFormConfirmNewPasswordError != null) {
                            // read viewModel.resetPasswordForm.confirmNewPassword.error.get()
                            viewModelResetPasswordFormConfirmNewPasswordErrorGet = viewModelResetPasswordFormConfirmNewPasswordError.get();
                        }
                    }
                }
                // The 0xc46 mask holds bits 1, 2 and 6, the values under newPassword.
                if ((dirtyFlags & 0xc46L) != 0) {
                    // viewModel.resetPasswordForm.newPassword
                    com.is.android.stif.authentication.ui.forms.FormItem viewModelResetPasswordFormNewPassword = null;

                    if (viewModelResetPasswordForm != null) {
                        // read viewModel.resetPasswordForm.newPassword
                        viewModelResetPasswordFormNewPassword = viewModelResetPasswordForm.getNewPassword();
                    }
                    // The 0xc42 mask holds bits 1 and 6, the new password field's error flag and
                    // error value.
                    if ((dirtyFlags & 0xc42L) != 0) {
                        // viewModel.resetPasswordForm.newPassword.hasError
                        androidx.databinding.ObservableBoolean viewModelResetPasswordFormNewPasswordHasError = null;
                        // viewModel.resetPasswordForm.newPassword.error
                        androidx.databinding.ObservableInt viewModelResetPasswordFormNewPasswordError = null;

                        if (viewModelResetPasswordFormNewPassword != null) {
                            // read viewModel.resetPasswordForm.newPassword.hasError
                            viewModelResetPasswordFormNewPasswordHasError = viewModelResetPasswordFormNewPassword.getHasError();
                            // read viewModel.resetPasswordForm.newPassword.error
                            viewModelResetPasswordFormNewPasswordError = viewModelResetPasswordFormNewPassword.getError();
                        }
                        // The same registration swap as for the confirmation field, under ids 1
                        // and 6.
                        updateRegistration(1, viewModelResetPasswordFormNewPasswordHasError);
                        updateRegistration(6, viewModelResetPasswordFormNewPasswordError);

                        if (viewModelResetPasswordFormNewPasswordHasError != null) {
                            // read viewModel.resetPasswordForm.newPassword.hasError.get()
                            viewModelResetPasswordFormNewPasswordHasErrorGet = viewModelResetPasswordFormNewPasswordHasError.get();
                        }
                        if (viewModelResetPasswordFormNewPasswordError != null) {
                            // read viewModel.resetPasswordForm.newPassword.error.get()
                            viewModelResetPasswordFormNewPasswordErrorGet = viewModelResetPasswordFormNewPasswordError.get();
                        }
                    }
                    // The 0xc04 mask holds bit 2, the new password field's content.
                    if ((dirtyFlags & 0xc04L) != 0) {
                        // viewModel.resetPasswordForm.newPassword.content
                        androidx.databinding.ObservableField<java.lang.String> viewModelResetPasswordFormNewPasswordContent = null;

                        if (viewModelResetPasswordFormNewPassword != null) {
                            // read viewModel.resetPasswordForm.newPassword.content
                            viewModelResetPasswordFormNewPasswordContent = viewModelResetPasswordFormNewPassword.getContent();
                        }
                        // Registration under id 2 is what the write-back listener for
                        // changePasswordNew ends up triggering.
                        updateRegistration(2, viewModelResetPasswordFormNewPasswordContent);

                        if (viewModelResetPasswordFormNewPasswordContent != null) {
                            // read viewModel.resetPasswordForm.newPassword.content.get()
                            viewModelResetPasswordFormNewPasswordContentGet = viewModelResetPasswordFormNewPasswordContent.get();
                        }
                    }
                }
            }
            // The 0xc08 mask holds bit 3, the request-in-progress LiveData.
            if ((dirtyFlags & 0xc08L) != 0) {
                // viewModel.isExecutingRequest()
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsExecutingRequest = null;
                // viewModel.isExecutingRequest().getValue()
                java.lang.Boolean viewModelIsExecutingRequestGetValue = null;

                if (viewModel != null) {
                    // read viewModel.isExecutingRequest()
                    viewModelIsExecutingRequest = viewModel.isExecutingRequest();
                }
                // LiveData is registered through the lifecycle-aware path, unlike the Observable
                // fields above.
                updateLiveDataRegistration(3, viewModelIsExecutingRequest);

                // When the view model or its value is null, safeUnbox yields false. The form is
                // then VISIBLE and the waiting view GONE.
                if (viewModelIsExecutingRequest != null) {
                    // read viewModel.isExecutingRequest().getValue()
                    viewModelIsExecutingRequestGetValue = viewModelIsExecutingRequest.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isExecutingRequest().getValue())
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsExecutingRequestGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsExecutingRequestGetValue);
                if((dirtyFlags & 0xc08L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsExecutingRequestGetValue) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.isExecutingRequest() ? View.VISIBLE : View.GONE
                    viewModelIsExecutingRequestViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsExecutingRequestGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isExecutingRequest() ? View.GONE : View.VISIBLE
                    viewModelIsExecutingRequestViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsExecutingRequestGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The 0xc10 mask holds bit 4, the response error text.
            if ((dirtyFlags & 0xc10L) != 0) {
                // viewModel.responseError
                androidx.databinding.ObservableField<java.lang.String> viewModelResponseError = null;

                if (viewModel != null) {
                    // read viewModel.responseError
                    viewModelResponseError = viewModel.getResponseError();
                }
                // Re-registered on every view model change so tvError follows the current
                // responseError field.
                updateRegistration(4, viewModelResponseError);

                if (viewModelResponseError != null) {
                    // read viewModel.responseError.get()
                    viewModelResponseErrorGet = viewModelResponseError.get();
                }
            }
            // The 0xc80 mask holds bit 7, the flag that shows or hides the response error.
            if ((dirtyFlags & 0xc80L) != 0) {
                // viewModel.hasResponseError
                androidx.databinding.ObservableBoolean viewModelHasResponseError = null;
                // viewModel.hasResponseError.get()
                boolean viewModelHasResponseErrorGet = false;

                if (viewModel != null) {
                    // read viewModel.hasResponseError
                    viewModelHasResponseError = viewModel.getHasResponseError();
                }
                updateRegistration(7, viewModelHasResponseError);

                if (viewModelHasResponseError != null) {
                    // read viewModel.hasResponseError.get()
                    viewModelHasResponseErrorGet = viewModelHasResponseError.get();
                }
                // When hasResponseError is missing, the flag stays false and tvError is GONE.
                if((dirtyFlags & 0xc80L) != 0) {
                    if(viewModelHasResponseErrorGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.hasResponseError.get() ? View.VISIBLE : View.GONE
                    viewModelHasResponseErrorViewVISIBLEViewGONE = ((viewModelHasResponseErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xa00L) != 0) {

            // Listeners are set even when null, so removing the handler also removes the click
            // behaviour.
            this.btnResetPasswordConfirm.setOnClickListener(handlerReset);
            this.mboundView5.setOnClickListener(handlerHint);
        }
        // The confirmation text is pushed only when its content or the view model changed.
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordConfirmation, viewModelResetPasswordFormConfirmNewPasswordContentGet);
        }
        // This block runs only under bit 0x800, which only invalidateAll sets, so the watchers are
        // installed once at construction. Each watcher pairs the resetErrors callback with the
        // write-back listener.
        if ((dirtyFlags & 0x800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordConfirmation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback2, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)changePasswordConfirmationandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordNew, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback1, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)changePasswordNewandroidTextAttrChanged);
            // The waiting view's label is a fixed string resource, so it is set only on full
            // invalidation.
            this.mboundView01.setText(getRoot().getResources().getString(R.string.stif_authentication_waiting_renew_password));
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordNew, viewModelResetPasswordFormNewPasswordContentGet);
        }
            // The two visibilities are always opposite. While a request runs, the form is GONE and
            // the waiting view VISIBLE.
            if ((dirtyFlags & 0xc08L) != 0) {

                this.loginForm.setVisibility(viewModelIsExecutingRequestViewGONEViewVISIBLE);
                this.mboundView01.getRoot().setVisibility(viewModelIsExecutingRequestViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0xd20L) != 0) {

                // The error flag and the integer error from the confirmation field are handed
                // together to StifAuthenticationWidgetBinder.setErrorMessage for its input layout.
                com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.stifResetConfirmPassword, viewModelResetPasswordFormConfirmNewPasswordHasErrorGet, viewModelResetPasswordFormConfirmNewPasswordErrorGet);
            }
            if ((dirtyFlags & 0xc42L) != 0) {

                // Same call for the new password input layout, using the values read under mask
                // 0xc42.
                com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.stifResetNewPassword, viewModelResetPasswordFormNewPasswordHasErrorGet, viewModelResetPasswordFormNewPasswordErrorGet);
            }
        if ((dirtyFlags & 0xc10L) != 0) {

            // A null responseError reaches setText as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvError, viewModelResponseErrorGet);
        }
            if ((dirtyFlags & 0xc80L) != 0) {

                // The visibility comes from hasResponseError, separate from the text set just
                // above.
                this.tvError.setVisibility(viewModelHasResponseErrorViewVISIBLEViewGONE);
            }
        // batch finished
        executeBindingsOn(mboundView11);
        // Included child bindings are executed after this binding's own views, so one pass updates
        // the whole screen.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence s, int start, int before, int count) {
        // localize variables for thread safety
        // viewModel
        com.is.android.stif.authentication.ui.passwordreset.StifPasswordResetViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source 2 is the confirmation field and source 1 is the new password field. Both call
        // resetErrors on every edit, and nothing happens while the view model is null.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.resetErrors();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.resetErrors();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.resetPasswordForm.confirmNewPassword.content
        flag 1 (0x2L): viewModel.resetPasswordForm.newPassword.hasError
        flag 2 (0x4L): viewModel.resetPasswordForm.newPassword.content
        flag 3 (0x8L): viewModel.isExecutingRequest()
        flag 4 (0x10L): viewModel.responseError
        flag 5 (0x20L): viewModel.resetPasswordForm.confirmNewPassword.hasError
        flag 6 (0x40L): viewModel.resetPasswordForm.newPassword.error
        flag 7 (0x80L): viewModel.hasResponseError
        flag 8 (0x100L): viewModel.resetPasswordForm.confirmNewPassword.error
        flag 9 (0x200L): handler
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
