/*
 * Keeps the validation form's views in step with a view model and an action handler. The
 * constructor maps the inflated view tree into fields and calls invalidateAll, which schedules the
 * first pass. Setters and observable callbacks set bits in mDirtyFlags. executeBindings takes and
 * clears those bits under the lock, then reads only the view-model paths those bits touch and
 * re-registers listeners on the observables it finds. It then writes text, error state, visibility
 * and the click listener to the views. Two inverse listeners copy typed email and password text
 * back into the form, and the two included layouts share this binding's lifecycle owner,
 * invalidation and execution pass.
 */
package com.is.android.stif.authentication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.is.android.stif.authentication.BR;
import com.is.android.stif.authentication.R;

/**
 * Concrete binding whose view fields come from the parent class; only the root view and the two
 * included-layout bindings are held here.
 */
public class StifValidationFragmentBindingImpl extends StifValidationFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 16 matches the slot count passed to mapBindings. Slot 0 (the root) includes the
        // waiting view, which fills slot 9. Slot 1 (the form container) includes the toolbar
        // header, which fills slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"stif_authentication_waiting_view"},
            new int[] {9},
            new int[] {R.layout.stif_authentication_waiting_view});
        sIncludes.setIncludes(1, 
            new String[] {"stif_authentication_toolbar_header_layout"},
            new int[] {8},
            new int[] {R.layout.stif_authentication_toolbar_header_layout});
        // Views that carry an id but no binding expression, mapped to slots 10 to 15; the private
        // constructor casts these slots to the scroll view, card, guidelines, icon and help text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootScrollView, 10);
        sViewsWithIds.put(R.id.login_form, 11);
        sViewsWithIds.put(R.id.guideline_start, 12);
        sViewsWithIds.put(R.id.guideline_end, 13);
        sViewsWithIds.put(R.id.ic_connect, 14);
        sViewsWithIds.put(R.id.request_code_help_text, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Child binding for the included waiting view; its root's visibility follows
     * viewModel.isWorking, and its text variable is set once during the first pass.
     */
    private final com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding waitingViewBinding;
    /**
     * Child binding for the included toolbar header; it takes part in invalidateAll,
     * hasPendingBindings, setLifecycleOwner and executeBindings together with this binding.
     */
    private final com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding toolbarHeaderBinding;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailInputandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of emailInput once setTextWatcher has installed this listener.
        // Each link of viewModel.form.email.content is checked for null, and a null anywhere drops
        // the typed value. A successful set fires the content observable, setting flag 0x10 and
        // leading to setText on the same field. TextViewBindingAdapter.setText returns early when
        // the text is unchanged, so the round trip settles.
        @Override
        public void onChange() {
            // Inverse of viewModel.form.email.content.get()
            //         is viewModel.form.email.content.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.is.android.stif.authentication.ui.validation.StifValidationViewModel viewModel = mViewModel;
            // viewModel.form != null
            boolean viewModelFormJavaLangObjectNull = false;
            // viewModel.form
            com.is.android.stif.authentication.ui.validation.ValidationForm viewModelForm = null;
            // viewModel.form.email != null
            boolean viewModelFormEmailJavaLangObjectNull = false;
            // viewModel.form.email
            com.is.android.stif.authentication.ui.forms.FormItem viewModelFormEmail = null;
            // viewModel.form.email.content != null
            boolean viewModelFormEmailContentJavaLangObjectNull = false;
            // viewModel.form.email.content
            androidx.databinding.ObservableField<java.lang.String> viewModelFormEmailContent = null;

            // Reads mViewModel into a local once, so a concurrent setViewModel cannot swap it
            // between the null check and the getForm call.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelForm = viewModel.getForm();
                viewModelFormJavaLangObjectNull = (viewModelForm) != (null);
                if (viewModelFormJavaLangObjectNull) {


                    viewModelFormEmail = viewModelForm.getEmail();
                    viewModelFormEmailJavaLangObjectNull = (viewModelFormEmail) != (null);
                    if (viewModelFormEmailJavaLangObjectNull) {


                        viewModelFormEmailContent = viewModelFormEmail.getContent();
                        viewModelFormEmailContentJavaLangObjectNull = (viewModelFormEmailContent) != (null);
                        if (viewModelFormEmailContentJavaLangObjectNull) {




                            // Stores the field's current text, as returned by getTextString, into
                            // the observable the email view is bound to.
                            viewModelFormEmailContent.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same path as the email listener, for passwordInput and viewModel.form.password.content; a
     * null link drops the typed value.
     */
    private InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.form.password.content.get()
            //         is viewModel.form.password.content.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel
            com.is.android.stif.authentication.ui.validation.StifValidationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.form
            com.is.android.stif.authentication.ui.validation.ValidationForm viewModelForm = null;
            // viewModel.form != null
            boolean viewModelFormJavaLangObjectNull = false;
            // viewModel.form.password
            com.is.android.stif.authentication.ui.forms.FormItem viewModelFormPassword = null;
            // viewModel.form.password != null
            boolean viewModelFormPasswordJavaLangObjectNull = false;
            // viewModel.form.password.content
            androidx.databinding.ObservableField<java.lang.String> viewModelFormPasswordContent = null;
            // viewModel.form.password.content != null
            boolean viewModelFormPasswordContentJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelForm = viewModel.getForm();
                viewModelFormJavaLangObjectNull = (viewModelForm) != (null);
                if (viewModelFormJavaLangObjectNull) {


                    viewModelFormPassword = viewModelForm.getPassword();
                    viewModelFormPasswordJavaLangObjectNull = (viewModelFormPassword) != (null);
                    if (viewModelFormPasswordJavaLangObjectNull) {


                        viewModelFormPasswordContent = viewModelFormPassword.getContent();
                        viewModelFormPasswordContentJavaLangObjectNull = (viewModelFormPasswordContent) != (null);
                        if (viewModelFormPasswordContentJavaLangObjectNull) {




                            // Writing here fires the password content observable (slot 5, flag
                            // 0x20), which makes the next pass re-read it and call setText on
                            // passwordInput.
                            viewModelFormPasswordContent.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 16-slot array, using sIncludes for the two included
     * layouts and sViewsWithIds for the id-only views.
     */
    public StifValidationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed to the parent is the number of observable slots, numbered 0 to 8 in
     * onFieldChange and updateRegistration; each bindings[] index is cast to the view type the
     * parent expects.
     */
    private StifValidationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.ScrollView) bindings[10]
            );
        // Clears the tags the layout used to mark bound views during mapping.
        this.btnLoginSubmit.setTag(null);
        this.emailInput.setTag(null);
        this.emailInputLayout.setTag(null);
        this.formContainer.setTag(null);
        this.loginError.setTag(null);
        // Slot 0 holds the outer ConstraintLayout, the root of this layout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.waitingViewBinding = (com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) bindings[9];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.waitingViewBinding);
        this.toolbarHeaderBinding = (com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding) bindings[8];
        setContainedBinding(this.toolbarHeaderBinding);
        this.passwordInput.setTag(null);
        this.passwordInputLayout.setTag(null);
        // Stores this binding on the root view, so a later bind or lookup on that view finds it.
        setRootTag(root);
        // Must come last, after every field is assigned, because the first pass writes to all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: exactly flag 11 (0x800). Every mask tested in executeBindings
        // includes 0x800 (for example 0xa00 = 0x800 | 0x200), so the next pass runs every block.
        // The block at 567, which tests 0x800 alone, runs only after this call.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        toolbarHeaderBinding.invalidateAll();
        waitingViewBinding.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding or either included binding still has dirty state; the children are
     * checked outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarHeaderBinding.hasPendingBindings()) {
            return true;
        }
        if (waitingViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by BR id to the typed setter; returns false for any other id without touching the
     * value, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.stif.authentication.ui.validation.StifValidationActionHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.stif.authentication.ui.validation.StifValidationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x200 (flag 9) is only in masks 0xa00 at 559, so a handler change re-sets just the
     * submit button's click listener.
     */
    @Override
    public void setHandler(@Nullable com.is.android.stif.authentication.ui.validation.StifValidationActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    /**
     * Flag 0x400 is included in every view-model mask, so a new view model makes the next pass
     * re-read and re-register all nine observables.
     */
    @Override
    public void setViewModel(@Nullable com.is.android.stif.authentication.ui.validation.StifValidationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Propagates the owner to both included bindings so they observe with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarHeaderBinding.setLifecycleOwner(lifecycleOwner);
        waitingViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot number given to updateRegistration in executeBindings; each case
     * sets the dirty bit for that observable. An unknown slot returns false, meaning no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormPasswordError((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelValidationCodeError((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelFormPasswordHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelFormEmailHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelFormEmailContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFormPasswordContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelIsWorking((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelHasErrors((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelFormEmailError((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) marks the field dirty and returns true. Example:
     * password.error changes, bit 0x1 is set, and the next pass matches mask 0xc05 and re-applies
     * the password layout's error.
     */
    private boolean onChangeViewModelFormPasswordError(androidx.databinding.ObservableInt ViewModelFormPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidationCodeError(androidx.databinding.ObservableInt ViewModelValidationCodeError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormPasswordHasError(androidx.databinding.ObservableBoolean ViewModelFormPasswordHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormEmailHasError(androidx.databinding.ObservableBoolean ViewModelFormEmailHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormEmailContent(androidx.databinding.ObservableField<java.lang.String> ViewModelFormEmailContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormPasswordContent(androidx.databinding.ObservableField<java.lang.String> ViewModelFormPasswordContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsWorking(androidx.databinding.ObservableBoolean ViewModelIsWorking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasErrors(androidx.databinding.ObservableBoolean ViewModelHasErrors, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormEmailError(androidx.databinding.ObservableInt ViewModelFormEmailError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so a change arriving during this pass sets bits
     * for the next pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at 0, false or null. A null view model or a null link in the chain
        // leaves them at these defaults, and those defaults are what get written to the views.
        int viewModelHasErrorsViewVISIBLEViewGONE = 0;
        com.is.android.stif.authentication.ui.validation.StifValidationActionHandler handler = mHandler;
        java.lang.String viewModelFormPasswordContentJavaLangString = null;
        int viewModelFormPasswordErrorInt0 = 0;
        boolean viewModelHasErrors = false;
        com.is.android.stif.authentication.ui.validation.ValidationForm viewModelForm = null;
        int viewModelFormEmailErrorInt0 = 0;
        int viewModelIsWorkingViewVISIBLEViewGONE = 0;
        com.is.android.stif.authentication.ui.forms.FormItem viewModelFormEmail = null;
        java.lang.String viewModelFormEmailContentJavaLangString = null;
        boolean viewModelFormEmailHasError = false;
        com.is.android.stif.authentication.ui.forms.FormItem viewModelFormPassword = null;
        boolean viewModelFormPasswordHasError = false;
        com.is.android.stif.authentication.ui.validation.StifValidationViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelHasErrors1 = null;
        androidx.databinding.ObservableInt viewModelValidationCodeError = null;
        boolean viewModelIsWorking1 = false;
        androidx.databinding.ObservableBoolean viewModelIsWorking = null;
        androidx.databinding.ObservableBoolean viewModelFormEmailHasError1 = null;
        int viewModelValidationCodeErrorInt = 0;
        androidx.databinding.ObservableBoolean viewModelFormPasswordHasError1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormEmailContent1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormPasswordContent1 = null;
        androidx.databinding.ObservableInt viewModelFormPasswordError1 = null;
        androidx.databinding.ObservableInt viewModelFormEmailError = null;

        // 0xdff covers bits 0 to 8, 10 and 11 but not bit 9, so a change to the handler alone
        // skips every view-model read.
        if ((dirtyFlags & 0xdffL) != 0) {


            // 0xc02 is validationCodeError (0x2), viewModel (0x400) or a full invalidate (0x800).
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.validationCodeError
                        viewModelValidationCodeError = viewModel.getValidationCodeError();
                    }
                    // Moves slot 1's listener to the current observable; with null it drops the
                    // previous registration.
                    updateRegistration(1, viewModelValidationCodeError);


                    if (viewModelValidationCodeError != null) {
                        // read viewModel.validationCodeError.get()
                        viewModelValidationCodeErrorInt = viewModelValidationCodeError.get();
                    }
            }
            // 0xd3d gathers every flag that depends on viewModel.form (bits 0, 2, 3, 4, 5, 8),
            // plus viewModel and full invalidate, so form is read only when one of those paths is
            // needed.
            if ((dirtyFlags & 0xd3dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.form
                        viewModelForm = viewModel.getForm();
                    }

                // 0xd18 is the email subset: email hasError (0x8), content (0x10) and error
                // (0x100).
                if ((dirtyFlags & 0xd18L) != 0) {

                        if (viewModelForm != null) {
                            // read viewModel.form.email
                            viewModelFormEmail = viewModelForm.getEmail();
                        }

                    // hasError and error are read together because both feed one setErrorMessage
                    // call; a change to either (0x8 or 0x100) refreshes both.
                    if ((dirtyFlags & 0xd08L) != 0) {

                            if (viewModelFormEmail != null) {
                                // read viewModel.form.email.hasError
                                viewModelFormEmailHasError1 = viewModelFormEmail.getHasError();
                                // read viewModel.form.email.error
                                viewModelFormEmailError = viewModelFormEmail.getError();
                            }
                            // Registers slots 3 and 8 to the email observables just read, so later
                            // changes reach onFieldChange.
                            updateRegistration(3, viewModelFormEmailHasError1);
                            updateRegistration(8, viewModelFormEmailError);


                            if (viewModelFormEmailHasError1 != null) {
                                // read viewModel.form.email.hasError.get()
                                viewModelFormEmailHasError = viewModelFormEmailHasError1.get();
                            }
                            if (viewModelFormEmailError != null) {
                                // read viewModel.form.email.error.get()
                                viewModelFormEmailErrorInt0 = viewModelFormEmailError.get();
                            }
                    }
                    // 0xc10 re-reads email content only, separate from its error state.
                    if ((dirtyFlags & 0xc10L) != 0) {

                            if (viewModelFormEmail != null) {
                                // read viewModel.form.email.content
                                viewModelFormEmailContent1 = viewModelFormEmail.getContent();
                            }
                            updateRegistration(4, viewModelFormEmailContent1);


                            if (viewModelFormEmailContent1 != null) {
                                // read viewModel.form.email.content.get()
                                viewModelFormEmailContentJavaLangString = viewModelFormEmailContent1.get();
                            }
                    }
                }
                // 0xc25 is the password subset: error (0x1), hasError (0x4) and content (0x20).
                if ((dirtyFlags & 0xc25L) != 0) {

                        if (viewModelForm != null) {
                            // read viewModel.form.password
                            viewModelFormPassword = viewModelForm.getPassword();
                        }

                    // As with email, password error and hasError are read as a pair for one
                    // setErrorMessage call.
                    if ((dirtyFlags & 0xc05L) != 0) {

                            if (viewModelFormPassword != null) {
                                // read viewModel.form.password.error
                                viewModelFormPasswordError1 = viewModelFormPassword.getError();
                                // read viewModel.form.password.hasError
                                viewModelFormPasswordHasError1 = viewModelFormPassword.getHasError();
                            }
                            // Registers slots 0 and 2 to the password observables just read, so
                            // later changes reach onFieldChange.
                            updateRegistration(0, viewModelFormPasswordError1);
                            updateRegistration(2, viewModelFormPasswordHasError1);


                            if (viewModelFormPasswordError1 != null) {
                                // read viewModel.form.password.error.get()
                                viewModelFormPasswordErrorInt0 = viewModelFormPasswordError1.get();
                            }
                            if (viewModelFormPasswordHasError1 != null) {
                                // read viewModel.form.password.hasError.get()
                                viewModelFormPasswordHasError = viewModelFormPasswordHasError1.get();
                            }
                    }
                    // 0xc20 re-reads password content only.
                    if ((dirtyFlags & 0xc20L) != 0) {

                            if (viewModelFormPassword != null) {
                                // read viewModel.form.password.content
                                viewModelFormPasswordContent1 = viewModelFormPassword.getContent();
                            }
                            updateRegistration(5, viewModelFormPasswordContent1);


                            if (viewModelFormPasswordContent1 != null) {
                                // read viewModel.form.password.content.get()
                                viewModelFormPasswordContentJavaLangString = viewModelFormPasswordContent1.get();
                            }
                    }
                }
            }
            // Reads isWorking and registers slot 6. true maps to VISIBLE; false, or a missing
            // observable, maps to GONE.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isWorking
                        viewModelIsWorking = viewModel.isWorking();
                    }
                    updateRegistration(6, viewModelIsWorking);


                    if (viewModelIsWorking != null) {
                        // read viewModel.isWorking.get()
                        viewModelIsWorking1 = viewModelIsWorking.get();
                    }
                if((dirtyFlags & 0xc40L) != 0) {
                    if(viewModelIsWorking1) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.isWorking.get() ? View.VISIBLE : View.GONE
                    viewModelIsWorkingViewVISIBLEViewGONE = ((viewModelIsWorking1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Reads hasErrors and registers slot 7. true maps to VISIBLE; false, or a missing
            // observable, maps to GONE for loginError.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasErrors
                        viewModelHasErrors1 = viewModel.getHasErrors();
                    }
                    updateRegistration(7, viewModelHasErrors1);


                    if (viewModelHasErrors1 != null) {
                        // read viewModel.hasErrors.get()
                        viewModelHasErrors = viewModelHasErrors1.get();
                    }
                if((dirtyFlags & 0xc80L) != 0) {
                    if(viewModelHasErrors) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.hasErrors.get() ? View.VISIBLE : View.GONE
                    viewModelHasErrorsViewVISIBLEViewGONE = ((viewModelHasErrors) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0xa00 is handler or full invalidate. A null handler passes a null listener, which clears
        // any earlier click listener on the button.
        if ((dirtyFlags & 0xa00L) != 0) {

            this.btnLoginSubmit.setOnClickListener(((android.view.View.OnClickListener)((handler) != (null) ? handler.getValidate() : (android.view.View.OnClickListener)null)));
        }
        // Pushes email content to the field, using the same mask that read it.
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelFormEmailContentJavaLangString);
        }
        // Runs only after invalidateAll (flag 11 alone). It installs both inverse text watchers
        // and sets the waiting view's text from resources, so this happens once per invalidate and
        // not on each change.
        if ((dirtyFlags & 0x800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailInputandroidTextAttrChanged);
                this.waitingViewBinding.setText(this.getRoot().getResources().getString(R.string.stif_authentication_waiting_validation));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd08L) != 0) {

            // Passes the email hasError boolean and the error int to the widget binder in one
            // call; both come from the 0xd08 read.
            com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.emailInputLayout, viewModelFormEmailHasError, viewModelFormEmailErrorInt0);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // TextView.setText(int) treats the value as a string resource id.
            this.loginError.setText(viewModelValidationCodeErrorInt);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.loginError.setVisibility(viewModelHasErrorsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // Shows or hides the whole included waiting view through its root.
            this.waitingViewBinding.getRoot().setVisibility(viewModelIsWorkingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // Pushes password content to the field, using the same mask that read it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelFormPasswordContentJavaLangString);
        }
        if ((dirtyFlags & 0xc05L) != 0) {

            // Same error binding as for email, applied to the password layout with values from the
            // 0xc05 read.
            com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.passwordInputLayout, viewModelFormPasswordHasError, viewModelFormPasswordErrorInt0);
        }
        // Runs the included bindings after this one's own views, so the waiting text set at 570 is
        // applied in the same pass.
        executeBindingsOn(toolbarHeaderBinding);
        executeBindingsOn(waitingViewBinding);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.form.password.error
        flag 1 (0x2L): viewModel.validationCodeError
        flag 2 (0x4L): viewModel.form.password.hasError
        flag 3 (0x8L): viewModel.form.email.hasError
        flag 4 (0x10L): viewModel.form.email.content
        flag 5 (0x20L): viewModel.form.password.content
        flag 6 (0x40L): viewModel.isWorking
        flag 7 (0x80L): viewModel.hasErrors
        flag 8 (0x100L): viewModel.form.email.error
        flag 9 (0x200L): handler
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
        flag 12 (0x1000L): viewModel.hasErrors.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.hasErrors.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.isWorking.get() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.isWorking.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
