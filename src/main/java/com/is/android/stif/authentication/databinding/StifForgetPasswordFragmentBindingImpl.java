/*
 * Binds the forgot-password screen's views to a StifForgetPasswordViewModel and a
 * StifForgetPasswordHandler. It keeps the email field in two-way sync, shows a waiting overlay and
 * shows reset error text. Setters and observable callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock, re-reads only the
 * view-model values whose bits are set, and pushes them to the views. Six observed values are
 * registered under local field ids 0–5, and onFieldChange maps each id back to its dirty bit. The
 * included toolbar header and waiting view are child bindings that are invalidated, given the
 * lifecycle owner and executed together with this one.
 */
package com.is.android.stif.authentication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.is.android.stif.authentication.BR;
import com.is.android.stif.authentication.R;
import com.is.android.stif.authentication.ui.forget.ForgetPasswordForm;
import com.is.android.stif.authentication.ui.forms.FormItem;

public class StifForgetPasswordFragmentBindingImpl extends StifForgetPasswordFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots, the same count later passed to mapBindings, give indexes 0–13. Indexes
        // 0–7 hold tagged views and include bindings; indexes 8–13 hold views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The root view at index 0 includes the waiting view layout, and that include's binding is
        // stored at index 7.
        sIncludes.setIncludes(0, 
            new String[] {"stif_authentication_waiting_view"},
            new int[] {7},
            new int[] {R.layout.stif_authentication_waiting_view});
        // The view at index 1 includes the toolbar header layout, and its binding is stored at
        // index 6.
        sIncludes.setIncludes(1, 
            new String[] {"stif_authentication_toolbar_header_layout"},
            new int[] {6},
            new int[] {R.layout.stif_authentication_toolbar_header_layout});
        // Views with no binding expressions are looked up by resource id into indexes 8–13. The
        // private constructor casts them to scroll view, card, guidelines, image and help text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootScrollView, 8);
        sViewsWithIds.put(R.id.login_form, 9);
        sViewsWithIds.put(R.id.guideline_start, 10);
        sViewsWithIds.put(R.id.guideline_end, 11);
        sViewsWithIds.put(R.id.ic_connect, 12);
        sViewsWithIds.put(R.id.reset_password_help_text, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // include
    @NonNull
    private final com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding mboundView11;
    // include
    @NonNull
    private final com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding mboundView01;
    /**
     * Two-way listener for the email field. It reads the edit text's current string and writes it
     * into viewModel.form.email.content, checking each link of that chain and dropping the value
     * if any link is null. It is attached as the text watcher only when the invalidate-all bit
     * 0x100 is set.
     */
    private InverseBindingListener etEmailInfoInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.form.email.content
            //         is viewModel.form.email.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmailInfoInput);
            // localize variables for thread safety
            // viewModel.form.email.content
            androidx.databinding.ObservableField<java.lang.String> viewModelFormEmailContent = null;
            // viewModel.form
            com.is.android.stif.authentication.ui.forget.ForgetPasswordForm viewModelForm = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.form != null
            boolean viewModelFormJavaLangObjectNull = false;
            // viewModel.form.email != null
            boolean viewModelFormEmailJavaLangObjectNull = false;
            // viewModel.form.email.content != null
            boolean viewModelFormEmailContentJavaLangObjectNull = false;
            // viewModel.form.email
            com.is.android.stif.authentication.ui.forms.FormItem viewModelFormEmail = null;
            // viewModel
            com.is.android.stif.authentication.ui.forget.StifForgetPasswordViewModel viewModel = mViewModel;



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
                            // Setting the ObservableField fires local field 1, which marks bit 0x2
                            // dirty, so executeBindings pushes the same text back to the edit
                            // text. TextViewBindingAdapter.setText skips an unchanged value, so
                            // the echo does not loop.
                            viewModelFormEmailContent.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the root view with sIncludes and sViewsWithIds and fills a 14-slot array,
     * which the private constructor then unpacks.
     */
    public StifForgetPasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StifForgetPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 6 is the number of observed local fields (ids 0–5 in onFieldChange). Each
        // bindings index must match the view type it is cast to.
        super(bindingComponent, root, 6
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.ScrollView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            );
        // Bound views have their tags cleared once mapping has located them.
        this.btnInfoNameSubmit.setTag(null);
        this.etEmailInfoInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) bindings[7];
        // Registers the waiting-view include as a child binding of this one.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.resetPasswordError.setTag(null);
        this.tilEmailInfoEmail.setTag(null);
        setRootTag(root);
        // Starts with every bit pending, so the first executeBindings sets all views and registers
        // all observers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the invalidate-all bit, and every mask tested in executeBindings
                // contains it (0x140, 0x1bf, 0x181, 0x182, 0x184, 0x188, 0x1b0, 0x1b2). Assigning
                // it therefore runs every section even though it overwrites other pending bits.
                mDirtyFlags = 0x100L;
        }
        // The includes are invalidated too, because executeBindings runs them at its end.
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit here or in either include counts as a pending binding.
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
        boolean variableSet = true;
        // Unknown ids leave variableSet false so the caller knows the variable does not belong to
        // this layout. A value of the wrong type fails the cast.
        if (BR.handler == variableId) {
            setHandler((com.is.android.stif.authentication.ui.forget.StifForgetPasswordHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.stif.authentication.ui.forget.StifForgetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.is.android.stif.authentication.ui.forget.StifForgetPasswordHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x40 is the handler bit. Only the submit button's click listener depends on it,
            // through mask 0x140.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.is.android.stif.authentication.ui.forget.StifForgetPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is the view-model bit, and it appears in every view-model mask (0x1bf, 0x181,
            // 0x182, 0x184, 0x188, 0x1b0, 0x1b2). A new view model therefore re-reads and
            // re-registers all six observed values.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // A lifecycle owner is needed for the LiveData isWorking (field 2) to be observed, and the
        // includes receive the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings. Each handler below sets bit 1 << id, for example id 3 (hasErrors) sets
        // 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResetError((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelFormEmailContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsWorking((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelHasErrors((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelFormEmailError((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelFormEmailHasError((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Ids outside 0–5 report no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelResetError(androidx.databinding.ObservableInt ViewModelResetError, int fieldId) {
        // Only a whole-value change (BR._all) marks the bit; any other property id returns false
        // and is ignored. The five handlers below follow the same rule with their own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormEmailContent(androidx.databinding.ObservableField<java.lang.String> ViewModelFormEmailContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsWorking(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsWorking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasErrors(androidx.databinding.ObservableBoolean ViewModelHasErrors, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormEmailError(androidx.databinding.ObservableInt ViewModelFormEmailError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormEmailHasError(androidx.databinding.ObservableBoolean ViewModelFormEmailHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a change arriving during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // handler and viewModel are read once into locals, so a setter running mid-pass cannot mix
        // old and new objects.
        com.is.android.stif.authentication.ui.forget.StifForgetPasswordHandler handler = mHandler;
        android.view.View.OnClickListener account_infoJavaLangObjectNullMHandlerGet = null;
        int viewModelResetErrorGetValue = 0;
        java.lang.Boolean viewModelIsWorkingBooleanViewVISIBLEViewGONEJavaLangInstanceofUninitializedProperty = null;
        java.lang.String viewModelFormEmailContentGetValue = null;
        androidx.databinding.ObservableInt viewModelResetError = null;
        androidx.databinding.ObservableInt viewModelFormEmailError = null;
        androidx.databinding.ObservableBoolean viewModelHasErrors = null;
        boolean viewModelFormEmailHasErrorGetValue = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormEmailContent = null;
        int viewModelFormEmailErrorGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsWorking = null;
        boolean viewModelHasErrorsGetValue = false;
        int viewModelHasErrorsLoginErrorProgressIndicatorVISIBLELoginErrorGONE = 0;
        androidx.databinding.ObservableBoolean viewModelFormEmailHasError = null;
        int account_infoisWorkingViewVISIBLEViewGONE = 0;
        com.is.android.stif.authentication.ui.forget.StifForgetPasswordViewModel viewModel = mViewModel;
        ForgetPasswordForm mForm = null;
        FormItem viewModelFormEmail = null;

        // 0x140 means the handler changed or everything was invalidated.
        if ((dirtyFlags & 0x140L) != 0) {

                // A null handler leaves the listener null, which clears the button's click
                // listener below.
                if (handler != null) {
                    // read handler::getSend
                    account_infoJavaLangObjectNullMHandlerGet = (((com.is.android.stif.authentication.ui.forget.StifForgetPasswordHandler) handler).getSend());
                }
        }
        // 0x1bf covers bits 0–5, 7 and 8, meaning anything except a handler-only change.
        if ((dirtyFlags & 0x1bfL) != 0) {


                // 0x181 covers resetError, viewModel or invalidate-all.
                if ((dirtyFlags & 0x181L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.resetError
                            viewModelResetError = viewModel.getResetError();
                        }
                        // Re-registers field id 0 with the current ObservableInt, replacing the
                        // previous one; a null view model unregisters it.
                        updateRegistration(0, viewModelResetError);


                        if (viewModelResetError != null) {
                            // read viewModel.resetError.get()
                            viewModelResetErrorGetValue = viewModelResetError.get();
                        }
                }
                // 0x1b2 covers content, error, hasError, viewModel and all. form and email are
                // read here once and shared by the two inner blocks.
                if ((dirtyFlags & 0x1b2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.form
                            mForm = viewModel.getForm();
                        }



                        if (mForm != null) {
                            // read viewModel.form.email
                            viewModelFormEmail = mForm.getEmail();
                        }


                    // 0x182 covers the email content, viewModel or all.
                    if ((dirtyFlags & 0x182L) != 0) {


                        if (viewModelFormEmail != null) {
                            // read viewModel.form.email.content
                            viewModelFormEmailContent = viewModelFormEmail.getContent();
                        }
                        updateRegistration(1, viewModelFormEmailContent);


                        if (viewModelFormEmailContent != null) {
                            // read viewModel.form.email.content.get()
                            viewModelFormEmailContentGetValue = viewModelFormEmailContent.get();
                        }
                    }
                    // 0x1b0 covers the email error or hasError. Both are read together because the
                    // widget binder below needs both values.
                    if ((dirtyFlags & 0x1b0L) != 0) {

                            if (viewModelFormEmail != null) {
                                // read viewModel.form.email.error
                                viewModelFormEmailError = viewModelFormEmail.getError();
                                // read viewModel.form.email.hasError
                                viewModelFormEmailHasError = viewModelFormEmail.getHasError();
                            }
                            updateRegistration(4, viewModelFormEmailError);
                            updateRegistration(5, viewModelFormEmailHasError);


                            if (viewModelFormEmailError != null) {
                                // read viewModel.form.email.error.get()
                                viewModelFormEmailErrorGetValue = viewModelFormEmailError.get();
                            }

                            if (viewModelFormEmailHasError != null) {
                                // read viewModel.form.email.hasError.get()
                                viewModelFormEmailHasErrorGetValue = viewModelFormEmailHasError.get();
                            }
                    }
                }
                // 0x184 covers isWorking, viewModel or all.
                if ((dirtyFlags & 0x184L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isWorking
                            viewModelIsWorking = viewModel.isWorking();
                        }
                        // LiveData is registered through updateLiveDataRegistration, which
                        // observes using the lifecycle owner set on this binding.
                        updateLiveDataRegistration(2, viewModelIsWorking);


                        if (viewModelIsWorking != null) {
                            // read viewModel.isWorking.getValue()
                            viewModelIsWorkingBooleanViewVISIBLEViewGONEJavaLangInstanceofUninitializedProperty = viewModelIsWorking.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isWorking.getValue())
                        boolean viewModelIsWorkingBooleanViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsWorkingBooleanViewVISIBLEViewGONEJavaLangInstanceofUninitializedProperty);
                        // safeUnbox turns a null LiveData value into false. Bits 0x1000 and 0x800
                        // on the local copy record which branch of the visibility ternary applies,
                        // matching flags 12 and 11.
                        if((dirtyFlags & 0x184L) != 0) {
                            if(viewModelIsWorkingBooleanViewVISIBLEViewGONE) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                        }


                        // read viewModel.isWorking.getValue() ? View.VISIBLE : View.GONE
                        account_infoisWorkingViewVISIBLEViewGONE = ((viewModelIsWorkingBooleanViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x188 covers hasErrors, viewModel or all.
                if ((dirtyFlags & 0x188L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hasErrors
                            viewModelHasErrors = viewModel.getHasErrors();
                        }
                        updateRegistration(3, viewModelHasErrors);


                        if (viewModelHasErrors != null) {
                            // read viewModel.hasErrors.get()
                            viewModelHasErrorsGetValue = viewModelHasErrors.get();
                        }
                    if((dirtyFlags & 0x188L) != 0) {
                        // true maps to VISIBLE; false, or a null view model or observable, maps to
                        // GONE. Bits 0x400 and 0x200 record the branch.
                        if(viewModelHasErrorsGetValue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read viewModel.hasErrors.get() ? View.VISIBLE : View.GONE
                        viewModelHasErrorsLoginErrorProgressIndicatorVISIBLELoginErrorGONE = ((viewModelHasErrorsGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x140L) != 0) {

            // For example, when the handler is replaced, only this line runs, and it installs the
            // new handler's getSend() listener.
            this.btnInfoNameSubmit.setOnClickListener(account_infoJavaLangObjectNullMHandlerGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // Pushes the view model's email text into the edit text. A null content field pushes
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmailInfoInput, viewModelFormEmailContentGetValue);
        }
        // These run only on a full invalidate: the two-way watcher and the waiting text are set
        // once and stay in place.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmailInfoInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailInfoInputandroidTextAttrChanged);
            // The waiting overlay always shows the fixed renew-password waiting string.
            this.mboundView01.setText(this.getRoot().getResources().getString(R.string.stif_authentication_waiting_renew_password));
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // The overlay's root view follows isWorking: true shows it, and false or no value
            // hides it with GONE.
            this.mboundView01.getRoot().setVisibility(account_infoisWorkingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The int is passed to setText as a string resource id, not as text.
            this.resetPasswordError.setText(viewModelResetErrorGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.resetPasswordError.setVisibility(viewModelHasErrorsLoginErrorProgressIndicatorVISIBLELoginErrorGONE);
        }
        if ((dirtyFlags & 0x1b0L) != 0) {

            // The email layout's error display receives both the hasError flag and the error
            // resource id in one call.
            com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.tilEmailInfoEmail, viewModelFormEmailHasErrorGetValue, viewModelFormEmailErrorGetValue);
        }
        // The includes are bound after this binding's own views, in the same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.resetError
        flag 1 (0x2L): viewModel.form.email.content
        flag 2 (0x4L): viewModel.isWorking
        flag 3 (0x8L): viewModel.hasErrors
        flag 4 (0x10L): viewModel.form.email.error
        flag 5 (0x20L): viewModel.form.email.hasError
        flag 6 (0x40L): handler
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null (invalidate all)
        flag 9 (0x200L): viewModel.hasErrors.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.hasErrors.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.isWorking.getValue() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.isWorking.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
