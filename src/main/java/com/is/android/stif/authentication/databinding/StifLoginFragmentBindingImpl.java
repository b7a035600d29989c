/*
 * Connects the login screen's views to a StifLoginViewModel and a StifLoginActionHandler, and
 * carries typed text back into the view model. The public constructor maps the layout's 21 binding
 * slots, including two included layouts, and marks everything for an initial pass. After that,
 * setHandler, setViewModel and the observable callbacks routed through onFieldChange each set one
 * bit in mDirtyFlags and request a rebind. executeBindings takes a copy of those bits and clears
 * them, re-reads only the view-model paths whose bits are set, moves observers onto the objects it
 * finds, and writes the results into the views and the two included bindings. The two
 * InverseBindingListener fields run the other way, from edit text to the form's content fields.
 */
package com.is.android.stif.authentication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.is.android.stif.authentication.BR;
import com.is.android.stif.authentication.R;

public class StifLoginFragmentBindingImpl extends StifLoginFragmentBinding  {

    /**
     * Tells mapBindings where included layouts sit. Slot 0, the root, holds the waiting-view
     * include at binding index 12. Slot 1, formContainer, holds the toolbar header include at
     * index 11.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 is the number of binding slots, 0 through 20, and must equal the count passed to
        // mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"stif_authentication_waiting_view"},
            new int[] {12},
            new int[] {com.is.android.stif.authentication.R.layout.stif_authentication_waiting_view});
        sIncludes.setIncludes(1, 
            new String[] {"stif_authentication_toolbar_header_layout"},
            new int[] {11},
            new int[] {com.is.android.stif.authentication.R.layout.stif_authentication_toolbar_header_layout});
        // Views that have ids but no bound expression, mapped to slots 13 to 20 so mapBindings can
        // place them in the array. These slots go only to the superclass constructor;
        // executeBindings never touches them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.rootScrollView, 13);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.login_form, 14);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.guideline_start, 15);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.guideline_end, 16);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.ic_connect, 17);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.login_help_text, 18);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.stif_provider_hint, 19);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.ic_stif_provider, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding of the waiting view, from slot 12. executeBindings sets its text once on the initial
     * pass and shows or hides its root from viewModel.isLogin.
     */
    @NonNull
    private final com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding mboundView01;
    /**
     * Binding of the toolbar header, from slot 11, nested inside formContainer. This class only
     * forwards lifecycle owner, invalidation, pending checks and execution to it.
     */
    @NonNull
    private final com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding mboundView1;
    // listeners
    private InverseBindingListener emailInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.form.email.content.get().value
            //         is viewModel.form.email.content.set((java.lang.String) value)
            String inverseSetviewModelFormEmailContentGet = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel.form.email.content != null
            boolean viewModelFormEmailContentJavaLangObjectNull = false;
            // viewModel.form.email.content
            androidx.databinding.ObservableField<java.lang.String> viewModelFormEmailContent = null;
            // viewModel.form
            com.is.android.stif.authentication.ui.login.LoginForm viewModelForm = null;
            // viewModel.form.email
            com.is.android.stif.authentication.ui.forms.FormItem viewModelFormEmail = null;
            // viewModel
            com.is.android.stif.authentication.ui.login.StifLoginViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModelForm = viewModel.getForm();
                if (viewModelForm != null) {
                    viewModelFormEmail = viewModelForm.getEmail();
                    if (viewModelFormEmail != null) {
                        viewModelFormEmailContent = viewModelFormEmail.getContent();
                        viewModelFormEmailContentJavaLangObjectNull = (viewModelFormEmailContent) != (null);
                        if (viewModelFormEmailContentJavaLangObjectNull) {
                            // Setting the field notifies its observers, including this binding
                            // under local id 4 once registered. That sets flag 0x10 and rewrites
                            // emailInput, and TextViewBindingAdapter.setText leaves the view alone
                            // when the text has not changed.
                            viewModelFormEmailContent.set(((java.lang.String) (inverseSetviewModelFormEmailContentGet)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same round trip for passwordInput and viewModel.form.password.content; the content field is
     * observed under local id 5 and flag 0x20.
     */
    private InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.form.password.content.get().value
            //         is viewModel.form.password.content.set((java.lang.String) value)
            String inverseSetviewModelFormPasswordContentGet = TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel.form.password.content
            androidx.databinding.ObservableField<java.lang.String> viewModelFormPasswordContent = null;
            // viewModel.form
            com.is.android.stif.authentication.ui.login.LoginForm viewModelForm = null;
            // viewModel.form.password.content != null
            boolean viewModelFormPasswordContentJavaLangObjectNull = false;
            // viewModel.form.password
            com.is.android.stif.authentication.ui.forms.FormItem viewModelFormPassword = null;
            // viewModel
            com.is.android.stif.authentication.ui.login.StifLoginViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModelForm = viewModel.getForm();
                if (viewModelForm != null) {
                    viewModelFormPassword = viewModelForm.getPassword();
                    if (viewModelFormPassword != null) {
                        viewModelFormPasswordContent = viewModelFormPassword.getContent();
                        viewModelFormPasswordContentJavaLangObjectNull = (viewModelFormPasswordContent) != (null);
                        if (viewModelFormPasswordContentJavaLangObjectNull) {
                            viewModelFormPasswordContent.set(((java.lang.String) (inverseSetviewModelFormPasswordContentGet)));
                        }
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 21-slot array using sIncludes and
     * sViewsWithIds. The private constructor then picks typed views and the two included bindings
     * out of that array.
     */
    public StifLoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private StifLoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable local fields; it matches ids 0 to 8 handled in
        // onFieldChange and passed to updateRegistration.
        super(bindingComponent, root, 9
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            );
        // Clears the tags that marked these views for mapBindings, now that each view has been
        // picked out of the array.
        this.btnForgotPasswd.setTag(null);
        this.btnLoginSubmit.setTag(null);
        this.emailInput.setTag(null);
        this.emailInputLayout.setTag(null);
        this.formContainer.setTag(null);
        this.frequentlyAskedQuestions.setTag(null);
        this.loginError.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) bindings[12];
        // Records the included binding as a child of this one, so its pending work and execution
        // are tied to this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding) bindings[11];
        setContainedBinding(this.mboundView1);
        this.passwordInput.setTag(null);
        this.passwordInputLayout.setTag(null);
        this.registerQuestion.setTag(null);
        // Stores this binding on the root view so later lookups from that view return this
        // instance.
        setRootTag(root);
        // mDirtyFlags starts with every bit set, but invalidateAll replaces that value with 0x800
        // before the first pass.
        invalidateAll();
    }

    /**
     * Sets mDirtyFlags to 0x800, the initial-binding flag, by assignment rather than OR. Every
     * mask tested in executeBindings (0xa00, 0xdff, 0xc10, 0x800, 0xd08 and the rest) contains
     * 0x800. So this one bit makes the next pass reread every path, rebind every view and
     * reinstall the text watchers. The included bindings are invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        mboundView1.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits or either included binding has its own.
     * Only the read of this binding's own flags is done under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the BR id. Returns false for any id other than handler or viewModel, so
     * callers can tell the variable was not taken. An object of the wrong type for either id fails
     * the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.stif.authentication.ui.login.StifLoginActionHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.stif.authentication.ui.login.StifLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 is flag 9. It selects the click-listener block, mask 0xa00, in executeBindings.
     * The handler's four listener getters are read only on such a pass, so a getter that later
     * returns a different listener is not picked up until setHandler or invalidateAll runs again.
     */
    public void setHandler(@Nullable com.is.android.stif.authentication.ui.login.StifLoginActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is flag 10. Every view-model mask in executeBindings includes it, so a new view
     * model (or null) rereads all view-model paths. updateRegistration then moves each observer
     * onto the new objects.
     */
    public void setViewModel(@Nullable com.is.android.stif.authentication.ui.login.StifLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The owner matters here because viewModel.isLogin is LiveData, registered with
     * updateLiveDataRegistration, and LiveData is observed against a lifecycle owner. The included
     * bindings get the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the id given to updateRegistration or updateLiveDataRegistration in
     * executeBindings. Id n sets bit 1<<n. For example, id 4 (email content) sets 0x10, which
     * later rewrites emailInput. An unknown id returns false and triggers nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormPasswordError((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelLoginError((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelFormPasswordHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelFormEmailHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelFormEmailContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFormPasswordContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelIsLogin((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelHasErrors((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelFormEmailError((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all, meaning the whole value, marks the field dirty and
     * returns true. Any other property id returns false, so no rebind follows. The seven handlers
     * after this one keep the same rule with their own bit.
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
    private boolean onChangeViewModelLoginError(androidx.databinding.ObservableInt ViewModelLoginError, int fieldId) {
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
    /**
     * Same rule for the isLogin LiveData, registered under local id 6. A new value sets 0x40,
     * which rereads the value and recomputes the waiting view's visibility.
     */
    private boolean onChangeViewModelIsLogin(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLogin, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the pass
        // runs sets fresh bits and is handled on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlerForget = null;
        int viewModelFormPasswordErrorGet = 0;
        int viewModelLoginErrorGet = 0;
        int viewModelFormEmailErrorGet = 0;
        java.lang.String viewModelFormEmailContentGet = null;
        androidx.databinding.ObservableInt viewModelFormEmailError = null;
        boolean viewModelFormPasswordHasErrorGet = false;
        com.is.android.stif.authentication.ui.forms.FormItem viewModelFormPassword = null;
        boolean viewModelIsLoginGetValueBoolean = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormEmailContent = null;
        com.is.android.stif.authentication.ui.forms.FormItem viewModelFormEmail = null;
        java.lang.String viewModelFormPasswordContentGet = null;
        androidx.databinding.ObservableInt viewModelFormPasswordError = null;
        boolean viewModelFormEmailHasErrorGet = false;
        androidx.databinding.ObservableBoolean viewModelFormEmailHasError = null;
        int viewModelIsLoginBooleanTrueViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelLoginError = null;
        com.is.android.stif.authentication.ui.login.LoginForm viewModelForm = null;
        android.view.View.OnClickListener handlerLogin = null;
        androidx.databinding.ObservableBoolean viewModelFormPasswordHasError = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLogin = null;
        boolean viewModelHasErrorsGet = false;
        int viewModelHasErrorsBooleanTrueViewVISIBLEViewGONE1 = 0;
        com.is.android.stif.authentication.ui.login.StifLoginActionHandler handler = mHandler;
        com.is.android.stif.authentication.ui.login.StifLoginViewModel viewModel = mViewModel;
        android.view.View.OnClickListener handlerFaq = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormPasswordContent = null;
        androidx.databinding.ObservableBoolean viewModelHasErrors = null;
        android.view.View.OnClickListener handlerRegister = null;
        java.lang.String androidRootStringWaitingAuthentication = null;

        // 0xa00 means the handler changed (0x200) or this is the initial pass (0x800). With a null
        // handler all four listeners stay null, which removes the click listeners on the buttons.
        if ((dirtyFlags & 0xa00L) != 0) {

                if (handler != null) {
                    // read handler.forget
                    handlerForget = handler.getForget();
                    // read handler.faq
                    handlerFaq = handler.getFaq();
                    // read handler.register
                    handlerRegister = handler.getRegister();
                    // read handler.login
                    handlerLogin = handler.getLogin();
                }
        }
        // 0xdff covers flags 0 to 8, the viewModel bit 0x400 and the initial bit 0x800, so any
        // view-model change enters; a change of handler alone skips this whole read phase.
        if ((dirtyFlags & 0xdffL) != 0) {


            // 0xd3d covers every path that goes through viewModel.form: email and password
            // content, error and hasError. loginError (0x2), isLogin (0x40) and hasErrors (0x80)
            // are left out because they are read straight from the view model.
            if ((dirtyFlags & 0xd3dL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.form
                            viewModelForm = viewModel.getForm();
                        }


                // 0xd18 covers the email-derived bits: hasError (0x8), content (0x10) and error
                // (0x100), plus 0x400 and 0x800.
                if ((dirtyFlags & 0xd18L) != 0) {

                        if (viewModelForm != null) {
                            // read viewModel.form.email
                            viewModelFormEmail = viewModelForm.getEmail();
                        }


                    // Email error and hasError are read together because both feed one
                    // setErrorMessage call, so a change in either (0x8 or 0x100) rereads both.
                    if ((dirtyFlags & 0xd08L) != 0) {

                                if (viewModelFormEmail != null) {
                                    // read viewModel.form.email.hasError
                                    viewModelFormEmailHasError = viewModelFormEmail.getHasError();
                                    // read viewModel.form.email.error
                                    viewModelFormEmailError = viewModelFormEmail.getError();
                                }
                        // updateRegistration moves this binding's listener from the previously
                        // registered observable to the one just read, or drops it when the new one
                        // is null. Ids 3 and 8 therefore track the current objects.
                        updateRegistration(3, viewModelFormEmailHasError);
                        updateRegistration(8, viewModelFormEmailError);


                                // When an observable is null, its value keeps the default (false
                                // or 0) declared above.
                                if (viewModelFormEmailHasError != null) {
                                    // read viewModel.form.email.hasError.get()
                                    viewModelFormEmailHasErrorGet = viewModelFormEmailHasError.get();
                                }
                                if (viewModelFormEmailError != null) {
                                    // read viewModel.form.email.error.get()
                                    viewModelFormEmailErrorGet = viewModelFormEmailError.get();
                                }
                    }
                    // 0xc10 is email content only; this value is later pushed into emailInput
                    // under the same mask.
                    if ((dirtyFlags & 0xc10L) != 0) {

                                if (viewModelFormEmail != null) {
                                    // read viewModel.form.email.content
                                    viewModelFormEmailContent = viewModelFormEmail.getContent();
                                }
                        updateRegistration(4, viewModelFormEmailContent);


                                if (viewModelFormEmailContent != null) {
                                    // read viewModel.form.email.content.get()
                                    viewModelFormEmailContentGet = viewModelFormEmailContent.get();
                                }
                    }
                }


                // 0xc25 covers the password-derived bits: error (0x1), hasError (0x4) and content
                // (0x20).
                if ((dirtyFlags & 0xc25L) != 0) {

                        if (viewModelForm != null) {
                            // read viewModel.form.password
                            viewModelFormPassword = viewModelForm.getPassword();
                        }


                    // As with email, password error and hasError are reread together for a single
                    // setErrorMessage call.
                    if ((dirtyFlags & 0xc05L) != 0) {

                                if (viewModelFormPassword != null) {
                                    // read viewModel.form.password.error
                                    viewModelFormPasswordError = viewModelFormPassword.getError();
                                    // read viewModel.form.password.hasError
                                    viewModelFormPasswordHasError = viewModelFormPassword.getHasError();
                                }
                        updateRegistration(0, viewModelFormPasswordError);
                        updateRegistration(2, viewModelFormPasswordHasError);


                                if (viewModelFormPasswordError != null) {
                                    // read viewModel.form.password.error.get()
                                    viewModelFormPasswordErrorGet = viewModelFormPasswordError.get();
                                }
                                if (viewModelFormPasswordHasError != null) {
                                    // read viewModel.form.password.hasError.get()
                                    viewModelFormPasswordHasErrorGet = viewModelFormPasswordHasError.get();
                                }
                    }
                    if ((dirtyFlags & 0xc20L) != 0) {

                                if (viewModelFormPassword != null) {
                                    // read viewModel.form.password.content
                                    viewModelFormPasswordContent = viewModelFormPassword.getContent();
                                }
                        updateRegistration(5, viewModelFormPasswordContent);


                                if (viewModelFormPasswordContent != null) {
                                    // read viewModel.form.password.content.get()
                                    viewModelFormPasswordContentGet = viewModelFormPasswordContent.get();
                                }
                    }
                }
            }

            // loginError is an ObservableInt registered under id 1. Its value reaches loginError
            // through TextView.setText(int), which takes a string resource id.
            if ((dirtyFlags & 0xc02L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loginError
                            viewModelLoginError = viewModel.getLoginError();
                        }
                updateRegistration(1, viewModelLoginError);


                        if (viewModelLoginError != null) {
                            // read viewModel.loginError.get()
                            viewModelLoginErrorGet = viewModelLoginError.get();
                        }
            }
            // isLogin maps to the waiting view's visibility. true gives View.VISIBLE; false or a
            // null value gives View.GONE.
            if ((dirtyFlags & 0xc40L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isLogin
                            viewModelIsLogin = viewModel.isLogin();
                        }
                // Registered as LiveData under id 6; observing it relies on the lifecycle owner
                // passed to setLifecycleOwner.
                updateLiveDataRegistration(6, viewModelIsLogin);


                        if (viewModelIsLogin != null) {
                            // read viewModel.isLogin.getValue()
                            viewModelIsLoginGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLogin.getValue());
                        }
                if ((dirtyFlags & 0xc40L) != 0) {
                    if (viewModelIsLoginGetValueBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                        // read viewModel.isLogin.getValue() ? View.VISIBLE : View.GONE
                        viewModelIsLoginBooleanTrueViewVISIBLEViewGONE = ((viewModelIsLoginGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // hasErrors drives loginError's visibility the same way: true gives View.VISIBLE,
            // false or a null observable gives View.GONE.
            if ((dirtyFlags & 0xc80L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hasErrors
                            viewModelHasErrors = viewModel.getHasErrors();
                        }
                updateRegistration(7, viewModelHasErrors);


                        if (viewModelHasErrors != null) {
                            // read viewModel.hasErrors.get()
                            viewModelHasErrorsGet = viewModelHasErrors.get();
                        }
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModelHasErrorsGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                        // read viewModel.hasErrors.get() ? View.VISIBLE : View.GONE
                        viewModelHasErrorsBooleanTrueViewVISIBLEViewGONE1 = ((viewModelHasErrorsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xa00L) != 0) {

            // Listeners are reattached only on a handler change or the initial pass; changes to
            // view-model bits leave them untouched.
            this.btnForgotPasswd.setOnClickListener(handlerForget);
            this.btnLoginSubmit.setOnClickListener(handlerLogin);
            this.frequentlyAskedQuestions.setOnClickListener(handlerRegister);
            this.registerQuestion.setOnClickListener(handlerFaq);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // Runs when email content changed, on a new view model or on the initial pass. setText
            // skips the update when the text is the same, which keeps the inverse listener from
            // feeding back on itself.
            TextViewBindingAdapter.setText(this.emailInput, viewModelFormEmailContentGet);
        }
        // Flag 0x800 is set only by invalidateAll, so the watchers and the waiting-view string are
        // applied on the first pass and again after each invalidateAll, not on ordinary updates.
        if ((dirtyFlags & 0x800L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailInputandroidTextAttrChanged);
            androidRootStringWaitingAuthentication = getRoot().getResources().getString(R.string.stif_authentication_waiting_authentication);
            this.mboundView01.setText(androidRootStringWaitingAuthentication);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd08L) != 0) {

            // Gets the layout, the hasError flag and the int error value, all read in the same
            // pass under the 0xd08 mask.
            com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.emailInputLayout, viewModelFormEmailHasErrorGet, viewModelFormEmailErrorGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            this.loginError.setText(viewModelLoginErrorGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // loginError's text (mask 0xc02) and its visibility (mask 0xc80) are updated
            // independently, each only when its own source changes.
            this.loginError.setVisibility(viewModelHasErrorsBooleanTrueViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // Visibility is set on the included binding's root view, not on a view held by this
            // class.
            this.mboundView01.getRoot().setVisibility(viewModelIsLoginBooleanTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelFormPasswordContentGet);
        }
        if ((dirtyFlags & 0xc05L) != 0) {

            com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.passwordInputLayout, viewModelFormPasswordHasErrorGet, viewModelFormPasswordErrorGet);
        }
        // The included bindings execute after this binding's writes, so the waiting text set just
        // above is flushed in the same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.form.password.error
        flag 1 (0x2L): viewModel.loginError
        flag 2 (0x4L): viewModel.form.password.hasError
        flag 3 (0x8L): viewModel.form.email.hasError
        flag 4 (0x10L): viewModel.form.email.content
        flag 5 (0x20L): viewModel.form.password.content
        flag 6 (0x40L): viewModel.isLogin
        flag 7 (0x80L): viewModel.hasErrors
        flag 8 (0x100L): viewModel.form.email.error
        flag 9 (0x200L): handler
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null (initial binding)
        flag 12 (0x1000L): viewModel.isLogin.getValue() ? View.VISIBLE : View.GONE (false)
        flag 13 (0x2000L): viewModel.isLogin.getValue() ? View.VISIBLE : View.GONE (true)
        flag 14 (0x4000L): viewModel.hasErrors.get() ? View.VISIBLE : View.GONE (false)
        flag 15 (0x8000L): viewModel.hasErrors.get() ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
