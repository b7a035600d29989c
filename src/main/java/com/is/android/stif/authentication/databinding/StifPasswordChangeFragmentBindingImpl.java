/*
 * Binds a password-change screen to a view model and a click handler: three password edit texts,
 * their three input layouts, confirm and cancel buttons, a hint image, an error text and an
 * included waiting overlay. Setters and observed fields record what changed as bits in one long
 * mask, always under the instance lock, and then ask for a rebind. executeBindings takes and
 * clears that mask, reads the view-model paths whose bits are set, and pushes the results to the
 * views. Text typed into the edit texts travels the other way through three inverse listeners into
 * each form item's content field. The included waiting view and toolbar header are child bindings,
 * and this binding forwards invalidation, lifecycle owner and execution to both of them.
 */
package com.is.android.stif.authentication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.is.android.stif.authentication.BR;
import com.is.android.stif.authentication.R;

/**
 * Keeps the views and child bindings that are not handed to the superclass constructor: the two
 * root ConstraintLayouts, the hint image and the two included bindings. It also holds the three
 * inverse listeners and the dirty mask that every setter and field callback writes into.
 */
public class StifPasswordChangeFragmentBindingImpl extends StifPasswordChangeFragmentBinding  {

    /**
     * Included layouts keyed by the index of their parent view in the binding array. Index 0
     * includes the waiting view, stored at slot 13, and index 1 includes the toolbar header,
     * stored at slot 12.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 19 is the total number of binding slots, 0 to 18, and must match the count passed to
        // mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
                new String[] {"stif_authentication_waiting_view"},
                new int[] {13},
                new int[] {R.layout.stif_authentication_waiting_view});
        sIncludes.setIncludes(1, 
                new String[] {"stif_authentication_toolbar_header_layout"},
                new int[] {12},
                new int[] {R.layout.stif_authentication_toolbar_header_layout});
        // These views are found by resource id and given slots 14 to 18. They carry no binding
        // expressions, so the constructor never clears their tags and executeBindings never
        // touches them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootScrollView, 14);
        sViewsWithIds.put(R.id.login_form, 15);
        sViewsWithIds.put(R.id.guideline_start, 16);
        sViewsWithIds.put(R.id.guideline_end, 17);
        sViewsWithIds.put(R.id.tv_birthday_info_description, 18);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Child binding for the waiting overlay. Its root is shown or hidden from
     * viewModel.isExecutingRequest, and its text is set once on each full invalidation.
     */
    @Nullable
    private final com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding mboundView01;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding mboundView11;
    /**
     * Image at slot 6 that receives the handler's hint click listener, or null when there is no
     * handler.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView6;
    // listeners
    private InverseBindingListener changePasswordConfirmationTextWatcher = new InverseBindingListener() {
        // Runs when the confirmation edit text changes. It reads the text and walks viewModel,
        // changePasswordForm, confirmNewPassword and content one link at a time. If any link is
        // null it does nothing, so text typed before a view model is set is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.changePasswordForm.confirmNewPassword.content
            //         is viewModel.changePasswordForm.confirmNewPassword.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordConfirmation);
            // localize variables for thread safety
            // viewModel.changePasswordForm.confirmNewPassword
            com.is.android.stif.authentication.ui.forms.FormItem viewModelChangePasswordFormConfirmNewPassword = null;
            // viewModel.changePasswordForm
            com.is.android.stif.authentication.ui.passwordchange.ChangePasswordForm viewModelChangePasswordForm = null;
            // viewModel.changePasswordForm.confirmNewPassword.content
            androidx.databinding.ObservableField<java.lang.String> viewModelChangePasswordFormConfirmNewPasswordContent = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeViewModel viewModel = mViewModel;



            // One boolean is reused for every null check in turn; each new assignment guards only
            // the next link in the chain.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChangePasswordForm = viewModel.getChangePasswordForm();

                viewModelJavaLangObjectNull = (viewModelChangePasswordForm) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelChangePasswordFormConfirmNewPassword = viewModelChangePasswordForm.getConfirmNewPassword();

                    viewModelJavaLangObjectNull = (viewModelChangePasswordFormConfirmNewPassword) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelChangePasswordFormConfirmNewPasswordContent = viewModelChangePasswordFormConfirmNewPassword.getContent();

                        viewModelJavaLangObjectNull = (viewModelChangePasswordFormConfirmNewPasswordContent) != (null);
                        if (viewModelJavaLangObjectNull) {




                            // set() notifies this binding under local id 10, which marks 0x400,
                            // and the next pass writes the text back into the view.
                            // TextViewBindingAdapter.setText returns early when the text has not
                            // changed, so this round trip does not loop.
                            viewModelChangePasswordFormConfirmNewPasswordContent.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same pattern for the current-password edit text. Its text goes into oldPassword.content,
     * which is observed under local id 4 (bit 0x10).
     */
    private InverseBindingListener changePasswordCurrentTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.changePasswordForm.oldPassword.content
            //         is viewModel.changePasswordForm.oldPassword.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordCurrent);
            // localize variables for thread safety
            // viewModel.changePasswordForm.oldPassword
            com.is.android.stif.authentication.ui.forms.FormItem viewModelChangePasswordFormOldPassword = null;
            // viewModel.changePasswordForm
            com.is.android.stif.authentication.ui.passwordchange.ChangePasswordForm viewModelChangePasswordForm = null;
            // viewModel.changePasswordForm.oldPassword.content
            androidx.databinding.ObservableField<java.lang.String> viewModelChangePasswordFormOldPasswordContent = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChangePasswordForm = viewModel.getChangePasswordForm();

                viewModelJavaLangObjectNull = (viewModelChangePasswordForm) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelChangePasswordFormOldPassword = viewModelChangePasswordForm.getOldPassword();

                    viewModelJavaLangObjectNull = (viewModelChangePasswordFormOldPassword) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelChangePasswordFormOldPasswordContent = viewModelChangePasswordFormOldPassword.getContent();

                        viewModelJavaLangObjectNull = (viewModelChangePasswordFormOldPasswordContent) != (null);
                        if (viewModelJavaLangObjectNull) {




                            viewModelChangePasswordFormOldPasswordContent.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same pattern for the new-password edit text and newPassword.content, observed under local id
     * 1 (bit 0x2). This one keeps a separate flag for each null check, with the same result.
     */
    private InverseBindingListener changePasswordNewTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.changePasswordForm.newPassword.content
            //         is viewModel.changePasswordForm.newPassword.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordNew);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeViewModel viewModel = mViewModel;
            // viewModel.changePasswordForm
            com.is.android.stif.authentication.ui.passwordchange.ChangePasswordForm viewModelChangePasswordForm = null;
            // viewModel.changePasswordForm != null
            boolean viewModelChangePasswordFormJavaLangObjectNull = false;
            // viewModel.changePasswordForm.newPassword
            com.is.android.stif.authentication.ui.forms.FormItem viewModelChangePasswordFormNewPassword = null;
            // viewModel.changePasswordForm.newPassword != null
            boolean viewModelChangePasswordFormNewPasswordJavaLangObjectNull = false;
            // viewModel.changePasswordForm.newPassword.content
            androidx.databinding.ObservableField<java.lang.String> viewModelChangePasswordFormNewPasswordContent = null;
            // viewModel.changePasswordForm.newPassword.content != null
            boolean viewModelChangePasswordFormNewPasswordContentJavaLangObjectNull = false;



            // If the view model is null, all three later checks are skipped and their flags stay
            // false, so nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChangePasswordForm = viewModel.getChangePasswordForm();

                viewModelChangePasswordFormJavaLangObjectNull = (viewModelChangePasswordForm) != (null);
                if (viewModelChangePasswordFormJavaLangObjectNull) {




                    viewModelChangePasswordFormNewPassword = viewModelChangePasswordForm.getNewPassword();

                    viewModelChangePasswordFormNewPasswordJavaLangObjectNull = (viewModelChangePasswordFormNewPassword) != (null);
                    if (viewModelChangePasswordFormNewPasswordJavaLangObjectNull) {




                        viewModelChangePasswordFormNewPasswordContent = viewModelChangePasswordFormNewPassword.getContent();

                        viewModelChangePasswordFormNewPasswordContentJavaLangObjectNull = (viewModelChangePasswordFormNewPasswordContent) != (null);
                        if (viewModelChangePasswordFormNewPasswordContentJavaLangObjectNull) {




                            viewModelChangePasswordFormNewPasswordContent.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    // Dirty flag values
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.changePasswordForm.oldPassword.hasError
        flag 1 (0x2L): viewModel.changePasswordForm.newPassword.content
        flag 2 (0x4L): viewModel.changePasswordForm.oldPassword.error
        flag 3 (0x8L): viewModel.isExecutingRequest
        flag 4 (0x10L): viewModel.changePasswordForm.oldPassword.content
        flag 5 (0x20L): viewModel.responseError
        flag 6 (0x40L): viewModel.changePasswordForm.newPassword.error
        flag 7 (0x80L): viewModel.changePasswordForm.confirmNewPassword.hasError
        flag 8 (0x100L): viewModel.changePasswordForm.newPassword.hasError
        flag 9 (0x200L): viewModel.hasResponseError
        flag 10 (0x400L): viewModel.changePasswordForm.confirmNewPassword.content
        flag 11 (0x800L): viewModel.changePasswordForm.confirmNewPassword.error
        flag 12 (0x1000L): handler
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
    flag mapping end*/

    public StifPasswordChangeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills the 19-slot array, using sIncludes for
        // the two included layouts and sViewsWithIds for views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private StifPasswordChangeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of local observable ids, 0 to 11, that updateRegistration and
        // onFieldChange share. The casts decide which array slot feeds each view reference of the
        // superclass.
        super(bindingComponent, root, 12
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Views that were found by binding tag have the tag cleared once they are stored here.
        this.btnResetPasswordCancel.setTag(null);
        this.btnResetPasswordConfirm.setTag(null);
        this.changePasswordConfirmation.setTag(null);
        this.changePasswordCurrent.setTag(null);
        this.changePasswordNew.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The included layouts arrive in the array as bindings, not views, and are then registered
        // as children.
        this.mboundView01 = (com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) bindings[13];
        // Registering the child routes any rebind it requests to this binding. This binding then
        // runs both children at the end of its own executeBindings.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding) bindings[12];
        setContainedBinding(this.mboundView11);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.stifResetConfirmPassword.setTag(null);
        this.stifResetCurrentPassword.setTag(null);
        this.stifResetNewPassword.setTag(null);
        this.tvError.setTag(null);
        // Maps the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Starts with a full invalidation, so the first pass pushes every value and installs the
        // three text watchers.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with 0x4000 rather than adding to it, which also overwrites the
     * starting value of -1L. Every mask tested in executeBindings includes 0x4000, so one pass
     * refreshes all views, and only this bit installs the watchers and the waiting text.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // The children are invalidated too, because their pending bindings are run from this
        // binding's executeBindings.
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or either included binding still has changes that have not been
     * pushed to the views. The binding's own mask is read under the same lock that the setters and
     * callbacks use.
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
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the matching setter. For any other id it returns false, so
     * the caller can tell that this layout does not declare that variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler and marks bit 0x1000. Only the 0x5000 blocks test that bit, so a new
     * handler resets just the three click listeners and re-reads nothing from the view model.
     */
    @Override
    public void setHandler(@Nullable com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    /**
     * Marks bit 0x2000, which is part of every view-model mask (0x6xxx). A new view model, or a
     * null one, therefore re-reads every path and moves each observer registration to the new
     * objects.
     */
    @Override
    public void setViewModel(@Nullable com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The owner is also passed to both children. On this binding, the owner is what lets
     * updateLiveDataRegistration observe the isExecutingRequest LiveData.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed object notifies. localFieldId is the id given to updateRegistration,
     * and it selects the callback that sets bit 1 << id. For example, id 7
     * (confirmNewPassword.hasError) sets 0x80. An id outside 0 to 11 returns false, and false
     * means no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChangePasswordFormOldPasswordHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelChangePasswordFormNewPasswordContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelChangePasswordFormOldPasswordError((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelIsExecutingRequest((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelChangePasswordFormOldPasswordContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelResponseError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelChangePasswordFormNewPasswordError((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelChangePasswordFormConfirmNewPasswordHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelChangePasswordFormNewPasswordHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelHasResponseError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelChangePasswordFormConfirmNewPasswordContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelChangePasswordFormConfirmNewPasswordError((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * The bit is set and true returned only for a whole-object change (BR._all). A notification
     * carrying any other property id returns false and changes nothing. The eleven callbacks below
     * follow the same rule, each with its own bit.
     */
    private boolean onChangeViewModelChangePasswordFormOldPasswordHasError(androidx.databinding.ObservableBoolean ViewModelChangePasswordFormOldPasswordHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChangePasswordFormNewPasswordContent(androidx.databinding.ObservableField<java.lang.String> ViewModelChangePasswordFormNewPasswordContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChangePasswordFormOldPasswordError(androidx.databinding.ObservableInt ViewModelChangePasswordFormOldPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the LiveData, the observer reports every new value as BR._all, so each emission sets
     * 0x8.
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
    private boolean onChangeViewModelChangePasswordFormOldPasswordContent(androidx.databinding.ObservableField<java.lang.String> ViewModelChangePasswordFormOldPasswordContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResponseError(androidx.databinding.ObservableField<java.lang.String> ViewModelResponseError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChangePasswordFormNewPasswordError(androidx.databinding.ObservableInt ViewModelChangePasswordFormNewPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChangePasswordFormConfirmNewPasswordHasError(androidx.databinding.ObservableBoolean ViewModelChangePasswordFormConfirmNewPasswordHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChangePasswordFormNewPasswordHasError(androidx.databinding.ObservableBoolean ViewModelChangePasswordFormNewPasswordHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasResponseError(androidx.databinding.ObservableBoolean ViewModelHasResponseError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChangePasswordFormConfirmNewPasswordContent(androidx.databinding.ObservableField<java.lang.String> ViewModelChangePasswordFormConfirmNewPasswordContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChangePasswordFormConfirmNewPasswordError(androidx.databinding.ObservableInt ViewModelChangePasswordFormConfirmNewPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the mask under the lock, then works only from the copy. A change that
     * arrives during this pass sets new bits and requests another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        // The copy keeps the pass stable even if other threads set bits while the views are being
        // updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.changePasswordForm.oldPassword.hasError
        androidx.databinding.ObservableBoolean viewModelChangePasswordFormOldPasswordHasError = null;
        // viewModel.changePasswordForm.newPassword.content
        androidx.databinding.ObservableField<java.lang.String> viewModelChangePasswordFormNewPasswordContent = null;
        // viewModel.isExecutingRequest
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsExecutingRequest = null;
        // viewModel.changePasswordForm.oldPassword.content
        androidx.databinding.ObservableField<java.lang.String> viewModelChangePasswordFormOldPasswordContent = null;
        // viewModel.responseError
        androidx.databinding.ObservableField<java.lang.String> viewModelResponseError = null;
        // handler
        com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeHandler handler = mHandler;
        // handler.cancel
        android.view.View.OnClickListener handlerCancel = null;
        // handler.change
        android.view.View.OnClickListener handlerChange = null;
        // handler.hint
        android.view.View.OnClickListener handlerHint = null;
        // viewModel.hasResponseError
        androidx.databinding.ObservableBoolean viewModelHasResponseError = null;
        // viewModel.changePasswordForm.confirmNewPassword.error
        androidx.databinding.ObservableInt viewModelChangePasswordFormConfirmNewPasswordError = null;
        // viewModel.changePasswordForm.confirmNewPassword
        com.is.android.stif.authentication.ui.forms.FormItem viewModelChangePasswordFormConfirmNewPassword = null;
        // viewModel.changePasswordForm
        com.is.android.stif.authentication.ui.passwordchange.ChangePasswordForm viewModelChangePasswordForm = null;
        // viewModel.changePasswordForm.oldPassword
        com.is.android.stif.authentication.ui.forms.FormItem viewModelChangePasswordFormOldPassword = null;
        // viewModel
        com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeViewModel viewModel = mViewModel;
        // viewModel.changePasswordForm.newPassword
        com.is.android.stif.authentication.ui.forms.FormItem viewModelChangePasswordFormNewPassword = null;
        // Default values for any link that turns out null: null for strings, false for booleans
        // and 0 for ints. The views receive these defaults in that case, so a missing form shows
        // empty fields with no error and no overlay.
        java.lang.String viewModelChangePasswordFormNewPasswordContentGet = null;
        boolean viewModelIsExecutingRequestGetJavaLangObjectNullUnboxViewModelIsExecutingRequestGetJavaLangBooleanFalse = false;
        java.lang.String viewModelChangePasswordFormOldPasswordContentGet = null;
        boolean viewModelHasResponseErrorGet = false;
        java.lang.String viewModelResponseErrorGet = null;
        java.lang.String viewModelChangePasswordFormConfirmNewPasswordContentGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormNewPasswordErrorGet = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormConfirmNewPasswordHasErrorGet = false;
        androidx.databinding.ObservableBoolean viewModelChangePasswordFormConfirmNewPasswordHasError1 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormOldPasswordHasErrorGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelChangePasswordFormConfirmNewPasswordContent1 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormNewPasswordHasErrorGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormConfirmNewPasswordErrorGet = 0;
        androidx.databinding.ObservableInt viewModelChangePasswordFormNewPasswordError1 = null;
        androidx.databinding.ObservableBoolean viewModelChangePasswordFormNewPasswordHasError1 = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormOldPasswordErrorGet = 0;
        androidx.databinding.ObservableInt viewModelChangePasswordFormOldPasswordError1 = null;

        // 0x5000 is the handler bit plus the full-invalidation bit. With a null handler, all three
        // listeners stay null, and null is then set on the views, which removes any earlier
        // listener.
        if ((dirtyFlags & 0x5000L) != 0) {

                if (handler != null) {
                    // read handler.change
                    handlerChange = handler.getChange();
                    // read handler.cancel
                    handlerCancel = handler.getCancel();
                    // read handler.hint
                    handlerHint = handler.getHint();
                }
        }
        // 0x6fff covers every bit except the handler bit (0x1000), that is, any view-model change,
        // observed field change or full invalidation.
        if ((dirtyFlags & 0x6fffL) != 0) {


            // 0x6dd7 is 0x4000 and 0x2000 plus the nine form bits 0, 1, 2, 4, 6, 7, 8, 10 and 11.
            // A change to bit 3, 5 or 9 alone (isExecutingRequest, responseError,
            // hasResponseError) skips reading the form.
            if ((dirtyFlags & 0x6dd7L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.changePasswordForm
                        viewModelChangePasswordForm = viewModel.getChangePasswordForm();
                    }


                    // 0x6142 groups newPassword's content, error and hasError bits (0x2, 0x40,
                    // 0x100). Any of these needs the newPassword item before its own observable
                    // can be read.
                    if ((dirtyFlags & 0x6142L) != 0) {

                            if (viewModelChangePasswordForm != null) {
                                // read viewModel.changePasswordForm.newPassword
                                viewModelChangePasswordFormNewPassword = viewModelChangePasswordForm.getNewPassword();
                            }
                    }
                    // Content is re-registered on every read, so a replaced item moves the
                    // observer to the new field. A null field removes the registration for id 1.
                    if ((dirtyFlags & 0x6002L) != 0) {



                                if (viewModelChangePasswordFormNewPassword != null) {
                                    // read viewModel.changePasswordForm.newPassword.content
                                    viewModelChangePasswordFormNewPasswordContent = viewModelChangePasswordFormNewPassword.getContent();
                                }
                                updateRegistration(1, viewModelChangePasswordFormNewPasswordContent);


                                if (viewModelChangePasswordFormNewPasswordContent != null) {
                                    // read viewModel.changePasswordForm.newPassword.content.get()
                                    viewModelChangePasswordFormNewPasswordContentGet = viewModelChangePasswordFormNewPasswordContent.get();
                                }
                    }
                    // 0x6140 covers error and hasError together, because one widget call below
                    // takes both values. A change to either bit re-reads and re-registers both
                    // ids, 6 and 8.
                    if ((dirtyFlags & 0x6140L) != 0) {



                                if (viewModelChangePasswordFormNewPassword != null) {
                                    // read viewModel.changePasswordForm.newPassword.error
                                    viewModelChangePasswordFormNewPasswordError1 = viewModelChangePasswordFormNewPassword.getError();
                                    // read viewModel.changePasswordForm.newPassword.hasError
                                    viewModelChangePasswordFormNewPasswordHasError1 = viewModelChangePasswordFormNewPassword.getHasError();
                                }
                                updateRegistration(6, viewModelChangePasswordFormNewPasswordError1);
                                updateRegistration(8, viewModelChangePasswordFormNewPasswordHasError1);


                                // get() returns a primitive here. When the observable is null, the
                                // 0 and false defaults stay in place.
                                if (viewModelChangePasswordFormNewPasswordError1 != null) {
                                    // read viewModel.changePasswordForm.newPassword.error.get()
                                    androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormNewPasswordErrorGet = viewModelChangePasswordFormNewPasswordError1.get();
                                }
                                if (viewModelChangePasswordFormNewPasswordHasError1 != null) {
                                    // read viewModel.changePasswordForm.newPassword.hasError.get()
                                    androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormNewPasswordHasErrorGet = viewModelChangePasswordFormNewPasswordHasError1.get();
                                }
                    }
                    // 0x6c80 groups confirmNewPassword's hasError, content and error bits (0x80,
                    // 0x400, 0x800), any of which needs the confirmNewPassword item.
                    if ((dirtyFlags & 0x6c80L) != 0) {

                            if (viewModelChangePasswordForm != null) {
                                // read viewModel.changePasswordForm.confirmNewPassword
                                viewModelChangePasswordFormConfirmNewPassword = viewModelChangePasswordForm.getConfirmNewPassword();
                            }
                    }
                    // 0x6880 pairs hasError (id 7) with error (id 11) for the confirmation
                    // layout's error call.
                    if ((dirtyFlags & 0x6880L) != 0) {



                                if (viewModelChangePasswordFormConfirmNewPassword != null) {
                                    // read viewModel.changePasswordForm.confirmNewPassword.hasError
                                    viewModelChangePasswordFormConfirmNewPasswordHasError1 = viewModelChangePasswordFormConfirmNewPassword.getHasError();
                                    // read viewModel.changePasswordForm.confirmNewPassword.error
                                    viewModelChangePasswordFormConfirmNewPasswordError = viewModelChangePasswordFormConfirmNewPassword.getError();
                                }
                                updateRegistration(7, viewModelChangePasswordFormConfirmNewPasswordHasError1);
                                updateRegistration(11, viewModelChangePasswordFormConfirmNewPasswordError);


                                if (viewModelChangePasswordFormConfirmNewPasswordHasError1 != null) {
                                    // read viewModel.changePasswordForm.confirmNewPassword.hasError.get()
                                    androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormConfirmNewPasswordHasErrorGet = viewModelChangePasswordFormConfirmNewPasswordHasError1.get();
                                }
                                if (viewModelChangePasswordFormConfirmNewPasswordError != null) {
                                    // read viewModel.changePasswordForm.confirmNewPassword.error.get()
                                    androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormConfirmNewPasswordErrorGet = viewModelChangePasswordFormConfirmNewPasswordError.get();
                                }
                    }
                    // Confirmation content is observed under id 10. This is the same field that
                    // the confirmation inverse listener writes into.
                    if ((dirtyFlags & 0x6400L) != 0) {



                                if (viewModelChangePasswordFormConfirmNewPassword != null) {
                                    // read viewModel.changePasswordForm.confirmNewPassword.content
                                    viewModelChangePasswordFormConfirmNewPasswordContent1 = viewModelChangePasswordFormConfirmNewPassword.getContent();
                                }
                                updateRegistration(10, viewModelChangePasswordFormConfirmNewPasswordContent1);


                                if (viewModelChangePasswordFormConfirmNewPasswordContent1 != null) {
                                    // read viewModel.changePasswordForm.confirmNewPassword.content.get()
                                    viewModelChangePasswordFormConfirmNewPasswordContentGet = viewModelChangePasswordFormConfirmNewPasswordContent1.get();
                                }
                    }
                    // 0x6015 groups oldPassword's hasError, error and content bits (0x1, 0x4,
                    // 0x10).
                    if ((dirtyFlags & 0x6015L) != 0) {

                            if (viewModelChangePasswordForm != null) {
                                // read viewModel.changePasswordForm.oldPassword
                                viewModelChangePasswordFormOldPassword = viewModelChangePasswordForm.getOldPassword();
                            }
                    }
                    // 0x6005 pairs hasError (id 0) with error (id 2) for the current-password
                    // layout.
                    if ((dirtyFlags & 0x6005L) != 0) {



                                if (viewModelChangePasswordFormOldPassword != null) {
                                    // read viewModel.changePasswordForm.oldPassword.hasError
                                    viewModelChangePasswordFormOldPasswordHasError = viewModelChangePasswordFormOldPassword.getHasError();
                                    // read viewModel.changePasswordForm.oldPassword.error
                                    viewModelChangePasswordFormOldPasswordError1 = viewModelChangePasswordFormOldPassword.getError();
                                }
                                updateRegistration(0, viewModelChangePasswordFormOldPasswordHasError);
                                updateRegistration(2, viewModelChangePasswordFormOldPasswordError1);


                                if (viewModelChangePasswordFormOldPasswordHasError != null) {
                                    // read viewModel.changePasswordForm.oldPassword.hasError.get()
                                    androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormOldPasswordHasErrorGet = viewModelChangePasswordFormOldPasswordHasError.get();
                                }
                                if (viewModelChangePasswordFormOldPasswordError1 != null) {
                                    // read viewModel.changePasswordForm.oldPassword.error.get()
                                    androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormOldPasswordErrorGet = viewModelChangePasswordFormOldPasswordError1.get();
                                }
                    }
                    // Current-password content is observed under id 4, the field that
                    // changePasswordCurrentTextWatcher fills.
                    if ((dirtyFlags & 0x6010L) != 0) {



                                if (viewModelChangePasswordFormOldPassword != null) {
                                    // read viewModel.changePasswordForm.oldPassword.content
                                    viewModelChangePasswordFormOldPasswordContent = viewModelChangePasswordFormOldPassword.getContent();
                                }
                                updateRegistration(4, viewModelChangePasswordFormOldPasswordContent);


                                if (viewModelChangePasswordFormOldPasswordContent != null) {
                                    // read viewModel.changePasswordForm.oldPassword.content.get()
                                    viewModelChangePasswordFormOldPasswordContentGet = viewModelChangePasswordFormOldPasswordContent.get();
                                }
                    }
            }
            // The view-model paths below do not go through the form. Each is gated by its own bit
            // plus 0x6000, so a change to one does not re-read the other two.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isExecutingRequest
                        viewModelIsExecutingRequest = viewModel.isExecutingRequest();
                    }
                    // Registered as LiveData under id 3, so it is observed only while a lifecycle
                    // owner is set.
                    updateLiveDataRegistration(3, viewModelIsExecutingRequest);


                    // safeUnbox turns a null Boolean into false. A LiveData with no value
                    // therefore keeps the waiting view hidden.
                    if (viewModelIsExecutingRequest != null) {
                        // read viewModel.isExecutingRequest.getValue()
                        viewModelIsExecutingRequestGetJavaLangObjectNullUnboxViewModelIsExecutingRequestGetJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsExecutingRequest.getValue());
                    }
            }
            // The response error text is observed under id 5 and read separately from
            // hasResponseError (id 9). The text and its visibility are refreshed independently.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.responseError
                        viewModelResponseError = viewModel.getResponseError();
                    }
                    updateRegistration(5, viewModelResponseError);


                    if (viewModelResponseError != null) {
                        // read viewModel.responseError.get()
                        viewModelResponseErrorGet = viewModelResponseError.get();
                    }
            }
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasResponseError
                        viewModelHasResponseError = viewModel.getHasResponseError();
                    }
                    updateRegistration(9, viewModelHasResponseError);


                    if (viewModelHasResponseError != null) {
                        // read viewModel.hasResponseError.get()
                        viewModelHasResponseErrorGet = viewModelHasResponseError.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5000L) != 0) {

            // Confirm gets the handler's change listener, cancel gets its cancel listener, and the
            // hint image gets its hint listener.
            this.btnResetPasswordCancel.setOnClickListener(handlerCancel);
            this.btnResetPasswordConfirm.setOnClickListener(handlerChange);
            this.mboundView6.setOnClickListener(handlerHint);
        }
        // Confirmation text is rewritten only when its own content bit or a full or view-model bit
        // is set. An error change never resets the text or the cursor.
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordConfirmation, viewModelChangePasswordFormConfirmNewPasswordContentGet);
        }
        // Bit 0x4000 is tested alone here. The watchers and the waiting text are set only on full
        // invalidation, and a later change of view model leaves the installed watchers in place.
        if ((dirtyFlags & 0x4000L) != 0) {

            // The before, on and after callbacks are passed as null, so the only thing notified of
            // text changes is the inverse listener, which pushes the text into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordConfirmation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, changePasswordConfirmationTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordCurrent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, changePasswordCurrentTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordNew, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, changePasswordNewTextWatcher);
            // The waiting overlay's text comes from a string resource rather than the view model,
            // so it is set only during a full invalidation.
            this.mboundView01.setText(getRoot().getResources().getString(R.string.stif_authentication_waiting_renew_password));
        }
        // Current-password text, written when oldPassword.content or a full or view-model bit
        // changed.
        if ((dirtyFlags & 0x6010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordCurrent, viewModelChangePasswordFormOldPasswordContentGet);
        }
        // New-password text, written when newPassword.content or a full or view-model bit changed.
        if ((dirtyFlags & 0x6002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordNew, viewModelChangePasswordFormNewPasswordContentGet);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            // Passes the waiting view's root and the unboxed isExecutingRequest flag to showHide.
            com.calberio.sdk.adapters.BindingAdapters.showHide(this.mboundView01.getRoot(), viewModelIsExecutingRequestGetJavaLangObjectNullUnboxViewModelIsExecutingRequestGetJavaLangBooleanFalse);
        }
        // Passes the confirmation input layout both the hasError flag and the error int, so a
        // change to either one refreshes the pair.
        if ((dirtyFlags & 0x6880L) != 0) {

            com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.stifResetConfirmPassword, androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormConfirmNewPasswordHasErrorGet, androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormConfirmNewPasswordErrorGet);
        }
        // Same error call for the current-password input layout, using oldPassword's hasError and
        // error values.
        if ((dirtyFlags & 0x6005L) != 0) {

            com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.stifResetCurrentPassword, androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormOldPasswordHasErrorGet, androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormOldPasswordErrorGet);
        }
        // Same error call for the new-password input layout, using newPassword's hasError and
        // error values.
        if ((dirtyFlags & 0x6140L) != 0) {

            com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.stifResetNewPassword, androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormNewPasswordHasErrorGet, androidxDatabindingViewDataBindingSafeUnboxViewModelChangePasswordFormNewPasswordErrorGet);
        }
        // The error text and its visibility use separate masks (0x6020 and 0x6200), so each one
        // updates without the other.
        if ((dirtyFlags & 0x6020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvError, viewModelResponseErrorGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            com.calberio.sdk.adapters.BindingAdapters.showHide(this.tvError, viewModelHasResponseErrorGet);
        }
        // The children run last, after this binding's own values, including the waiting view's
        // text and visibility, have been applied for this pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }
}
