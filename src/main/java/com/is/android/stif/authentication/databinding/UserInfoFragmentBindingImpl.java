/*
 * Binds the user info registration screen to a RegistrationViewModel and a UserInfoHandler. It
 * keeps six edit texts, five field error displays, a warning text and an included waiting view in
 * step with observable values, and it keeps click listeners in step with the handler. Construction
 * maps the inflated view tree into a 26-slot array, takes the views and two nested bindings from
 * it, and marks everything for a full pass. Setters and observer callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits, re-reads
 * only the affected values, re-points the observer slots and writes the views. In the other
 * direction, six InverseBindingListener fields copy edited text back into the matching form item's
 * content, and that write flags the field again for the next pass.
 */
package com.is.android.stif.authentication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.is.android.stif.authentication.BR;

/**
 * Concrete binding whose state is three things: the two variables mHandler and mViewModel, twenty
 * observer slots numbered 0 to 19, and a dirty mask of 23 meaningful bits whose meanings are
 * listed in the flag mapping at the end of the class. A slot number always equals the dirty bit it
 * sets. For example, slot 10 observes email content and sets 0x400, which is 1 << 10.
 */
public class UserInfoFragmentBindingImpl extends UserInfoFragmentBinding  {

    /**
     * Shared by every instance and read only by mapBindings in the public constructor, which uses
     * it to place the two included layouts into the bindings array as nested bindings rather than
     * plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots 20 to 25 for views that have an id but no binding expression.
     * mapBindings finds these views by id, and executeBindings never writes to them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The capacity 26 matches the size of the bindings array that mapBindings fills, so every
        // slot index used below, 0 through 25, must stay under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Slot 0 is the root ConstraintLayout. The waiting view layout it includes becomes the
        // nested binding stored at slot 19, which the constructor later casts and keeps as
        // mboundView01.
        sIncludes.setIncludes(0, 
            new String[] {"stif_authentication_waiting_view"},
            new int[] {19},
            new int[] {com.is.android.stif.authentication.R.layout.stif_authentication_waiting_view});
        // Slot 1 is the ConstraintLayout passed to the superclass as registrationContainer. The
        // toolbar header layout it includes becomes the nested binding at slot 18, which the
        // constructor keeps as mboundView1.
        sIncludes.setIncludes(1, 
            new String[] {"stif_authentication_toolbar_header_layout"},
            new int[] {18},
            new int[] {com.is.android.stif.authentication.R.layout.stif_authentication_toolbar_header_layout});
        // Each put pairs a layout id with a slot. The slot numbers continue after the 20 tagged
        // slots (0 to 19) and must stay below the array size of 26.
        sViewsWithIds = new SparseIntArray();
        // Slots 20 and 21 are handed to the superclass only as a NestedScrollView and a
        // MaterialCardView. The views with these ids must have those types, or the constructor's
        // casts throw.
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.rootScrollView, 20);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.registration_form, 21);
        // The two guidelines take slots 22 and 23. They reach the superclass constructor in the
        // order 23, then 22, so the slot order and the argument order differ here.
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.guideline_start, 22);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.guideline_end, 23);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.ic_connect, 24);
        // The view with this id lands in slot 25 and is passed to the superclass as a
        // TextInputLayout. No value is ever bound to it.
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.tv_birthday_info_data, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Nested binding for the included waiting view. Its root is shown or hidden from
     * viewModel.isRegistering, and its text variable is fed from viewModel.workingText.
     */
    @NonNull
    private final com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding mboundView01;
    /**
     * Nested binding for the included toolbar header. This class sets no variables on it; it only
     * forwards invalidation, pending-binding checks, the lifecycle owner and execution.
     */
    @NonNull
    private final com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding mboundView1;
    /**
     * Image view from slot 13. Its only binding is the click listener taken from
     * handler.getHintPassword().
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView13;
    /**
     * Image views in slots 4 and 7 both receive the same listener, taken from
     * handler.getHintName(), so changing that listener changes both.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView7;
    // listeners
    private InverseBindingListener etNameInfoLastnameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs whenever the text watcher on etNameInfoLastname reports a change. It copies that
        // view's text into viewModel.registrationForm.birthDate.content, which is the same
        // observable that executeBindings writes back into this view through slot 9.
        @Override
        public void onChange() {
            // Inverse of viewModel.registrationForm.birthDate.content
            //         is viewModelRegistrationFormBirthDateContent((androidx.databinding.ObservableField<java.lang.String>) null)
            //         is viewModel.registrationForm.birthDate.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNameInfoLastname);
            // localize variables for thread safety
            // viewModel
            com.is.android.stif.authentication.ui.registration.RegistrationViewModel viewModel = mViewModel;
            // viewModel.registrationForm.birthDate.content
            androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormBirthDateContent = null;
            // viewModel.registrationForm.birthDate
            com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormBirthDate = null;
            // viewModel.registrationForm
            com.is.android.stif.authentication.ui.registration.RegisterUserForm viewModelRegistrationForm = null;



            // The chain locals are reset to null so that any link missing below leaves them null
            // and the final set is skipped.
            viewModelRegistrationFormBirthDateContent = null;
            // viewModel.registrationForm
            viewModelRegistrationForm = null;

            // When no view model is bound yet, or setViewModel received null, the typed text stays
            // only in the view and no exception is thrown.
            if ((viewModel) != null) {
                // read viewModel.registrationForm
                viewModelRegistrationForm = viewModel.getRegistrationForm();


                if ((viewModelRegistrationForm) != null) {
                    // read viewModel.registrationForm.birthDate
                    viewModelRegistrationFormBirthDate = viewModelRegistrationForm.getBirthDate();


                    // A form that has no birth date item also drops the edit silently. Each link
                    // of viewModel, form, item and content is checked before it is used.
                    if ((viewModelRegistrationFormBirthDate) != null) {
                        // read viewModel.registrationForm.birthDate.content
                        viewModelRegistrationFormBirthDateContent = viewModelRegistrationFormBirthDate.getContent();


                        // Setting the content makes the observable notify slot 9.
                        // onChangeViewModelRegistrationFormBirthDateContent then sets 0x200 and a
                        // rebind follows, in which setText finds the view already shows the same
                        // text and leaves it unchanged, so the round trip stops there.
                        if ((viewModelRegistrationFormBirthDateContent) != null) {
                            // viewModel.registrationForm.birthDate.content.set((java.lang.String) callbackArg_0)
                            viewModelRegistrationFormBirthDateContent.set(((java.lang.String) callbackArg_0));
                        }
                    }
                }
            }
        }
    };
    /**
     * Does the same for registrationEmail and email.content. Its write reaches slot 10 and bit
     * 0x400, so the next pass enters only the email content read block (mask 0x600400) and skips
     * the email error block (mask 0x600900), whose bits 8 and 11 are untouched.
     */
    private InverseBindingListener registrationEmailandroidTextAttrChanged = new InverseBindingListener() {
        // Called from the watcher attached in executeBindings under bit 22. Until the first full
        // pass has run, edits to registrationEmail are not copied anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.registrationForm.email.content
            //         is viewModelRegistrationFormEmailContent((androidx.databinding.ObservableField<java.lang.String>) null)
            //         is viewModel.registrationForm.email.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(registrationEmail);
            // localize variables for thread safety
            // viewModel
            com.is.android.stif.authentication.ui.registration.RegistrationViewModel viewModel = mViewModel;
            // viewModel.registrationForm.email
            com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormEmail = null;
            // viewModel.registrationForm.email.content
            androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormEmailContent = null;
            // viewModel.registrationForm
            com.is.android.stif.authentication.ui.registration.RegisterUserForm viewModelRegistrationForm = null;



            viewModelRegistrationFormEmailContent = null;
            // viewModel.registrationForm
            viewModelRegistrationForm = null;

            // With a null mViewModel, the whole chain is skipped and only the view holds the new
            // text.
            if ((viewModel) != null) {
                // read viewModel.registrationForm
                viewModelRegistrationForm = viewModel.getRegistrationForm();


                if ((viewModelRegistrationForm) != null) {
                    // read viewModel.registrationForm.email
                    viewModelRegistrationFormEmail = viewModelRegistrationForm.getEmail();


                    if ((viewModelRegistrationFormEmail) != null) {
                        // read viewModel.registrationForm.email.content
                        viewModelRegistrationFormEmailContent = viewModelRegistrationFormEmail.getContent();


                        // Example: the field shows "jo" and the user types "n". getTextString
                        // returns "jon", which is stored here. The resulting pass passes "jon"
                        // back to TextViewBindingAdapter.setText, which sees equal text and
                        // returns without touching the view or its cursor.
                        if ((viewModelRegistrationFormEmailContent) != null) {
                            // viewModel.registrationForm.email.content.set((java.lang.String) callbackArg_0)
                            viewModelRegistrationFormEmailContent.set(((java.lang.String) callbackArg_0));
                        }
                    }
                }
            }
        }
    };
    /**
     * Copies registrationFirstname's text into firstName.content. The write is observed in slot 12
     * and sets 0x1000, so only the first name content block in executeBindings (mask 0x601000)
     * re-reads and re-applies the text.
     */
    private InverseBindingListener registrationFirstnameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.registrationForm.firstName.content
            //         is viewModelRegistrationFormFirstNameContent((androidx.databinding.ObservableField<java.lang.String>) null)
            //         is viewModel.registrationForm.firstName.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(registrationFirstname);
            // localize variables for thread safety
            // viewModelRegistrationFormFirstNameContent
            androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormFirstNameContent = null;
            // viewModel
            com.is.android.stif.authentication.ui.registration.RegistrationViewModel viewModel = mViewModel;
            // viewModel.registrationForm.firstName
            com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormFirstName = null;
            // viewModel.registrationForm.firstName.content
            androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormFirstNameContent1 = null;
            // viewModel.registrationForm
            com.is.android.stif.authentication.ui.registration.RegisterUserForm viewModelRegistrationForm = null;



            viewModelRegistrationFormFirstNameContent1 = null;
            // viewModel.registrationForm
            viewModelRegistrationForm = null;

            // Reads mViewModel through the local copy made above, so a view model swapped on
            // another thread during this callback is not read twice in the same chain.
            if ((viewModel) != null) {
                // read viewModel.registrationForm
                viewModelRegistrationForm = viewModel.getRegistrationForm();


                if ((viewModelRegistrationForm) != null) {
                    // read viewModel.registrationForm.firstName
                    viewModelRegistrationFormFirstName = viewModelRegistrationForm.getFirstName();


                    if ((viewModelRegistrationFormFirstName) != null) {
                        // read viewModel.registrationForm.firstName.content
                        viewModelRegistrationFormFirstNameContent1 = viewModelRegistrationFormFirstName.getContent();
                        // viewModelRegistrationFormFirstNameContent = viewModel.registrationForm.firstName.content
                        viewModelRegistrationFormFirstNameContent = viewModelRegistrationFormFirstNameContent1;


                        // The value is stored as returned by getTextString. It is not trimmed or
                        // checked here, so any rule on the name's content is applied by the form
                        // item's own consumers, if anywhere.
                        if ((viewModelRegistrationFormFirstNameContent) != null) {
                            // viewModel.registrationForm.firstName.content.set((java.lang.String) callbackArg_0)
                            viewModelRegistrationFormFirstNameContent.set(((java.lang.String) callbackArg_0));
                        }
                    }
                }
            }
        }
    };
    /**
     * Copies registrationLastname's text into lastName.content, which is observed in slot 13 (bit
     * 0x2000). The lastName error and hasError values in slots 1 and 15 are not changed by this
     * write.
     */
    private InverseBindingListener registrationLastnameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.registrationForm.lastName.content
            //         is viewModelRegistrationFormLastNameContent((androidx.databinding.ObservableField<java.lang.String>) null)
            //         is viewModel.registrationForm.lastName.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(registrationLastname);
            // localize variables for thread safety
            // viewModel.registrationForm.lastName.content
            androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormLastNameContent = null;
            // viewModel.registrationForm.lastName
            com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormLastName = null;
            // viewModel
            com.is.android.stif.authentication.ui.registration.RegistrationViewModel viewModel = mViewModel;
            // viewModel.registrationForm
            com.is.android.stif.authentication.ui.registration.RegisterUserForm viewModelRegistrationForm = null;



            viewModelRegistrationFormLastNameContent = null;
            // viewModel.registrationForm
            viewModelRegistrationForm = null;

            // A null view model ends the callback right here. A missing form, item or content
            // field likewise ends it at its own check below.
            if ((viewModel) != null) {
                // read viewModel.registrationForm
                viewModelRegistrationForm = viewModel.getRegistrationForm();


                if ((viewModelRegistrationForm) != null) {
                    // read viewModel.registrationForm.lastName
                    viewModelRegistrationFormLastName = viewModelRegistrationForm.getLastName();


                    if ((viewModelRegistrationFormLastName) != null) {
                        // read viewModel.registrationForm.lastName.content
                        viewModelRegistrationFormLastNameContent = viewModelRegistrationFormLastName.getContent();


                        // Storing the text triggers
                        // onChangeViewModelRegistrationFormLastNameContent, which sets 0x2000 and
                        // requests a rebind that rewrites registrationLastname with the same text.
                        if ((viewModelRegistrationFormLastNameContent) != null) {
                            // viewModel.registrationForm.lastName.content.set((java.lang.String) callbackArg_0)
                            viewModelRegistrationFormLastNameContent.set(((java.lang.String) callbackArg_0));
                        }
                    }
                }
            }
        }
    };
    /**
     * Copies registrationPassword's text into password.content, which is observed in slot 0, the
     * lowest dirty bit 0x1. The follow-up pass enters the password group (mask 0x600049) but only
     * its content sub-block (mask 0x600001).
     */
    private InverseBindingListener registrationPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.registrationForm.password.content
            //         is viewModelRegistrationFormPasswordContent((androidx.databinding.ObservableField<java.lang.String>) null)
            //         is viewModel.registrationForm.password.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(registrationPassword);
            // localize variables for thread safety
            // viewModel.registrationForm.password.content
            androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormPasswordContent = null;
            // viewModel.registrationForm.password
            com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormPassword = null;
            // viewModel
            com.is.android.stif.authentication.ui.registration.RegistrationViewModel viewModel = mViewModel;
            // viewModel.registrationForm
            com.is.android.stif.authentication.ui.registration.RegisterUserForm viewModelRegistrationForm = null;



            viewModelRegistrationFormPasswordContent = null;
            // viewModel.registrationForm
            viewModelRegistrationForm = null;

            // Every link is checked before use, so a partly built view model, for example one
            // whose form has no password item, leaves the edit only in the view.
            if ((viewModel) != null) {
                // read viewModel.registrationForm
                viewModelRegistrationForm = viewModel.getRegistrationForm();


                if ((viewModelRegistrationForm) != null) {
                    // read viewModel.registrationForm.password
                    viewModelRegistrationFormPassword = viewModelRegistrationForm.getPassword();


                    if ((viewModelRegistrationFormPassword) != null) {
                        // read viewModel.registrationForm.password.content
                        viewModelRegistrationFormPasswordContent = viewModelRegistrationFormPassword.getContent();


                        // The password text is written to the observable in full. The error
                        // display for this field is driven only by password.hasError and
                        // password.error in slots 3 and 6, not by this content.
                        if ((viewModelRegistrationFormPasswordContent) != null) {
                            // viewModel.registrationForm.password.content.set((java.lang.String) callbackArg_0)
                            viewModelRegistrationFormPasswordContent.set(((java.lang.String) callbackArg_0));
                        }
                    }
                }
            }
        }
    };
    /**
     * Copies registrationPasswordConfirmation's text into confirmPassword.content, which is
     * observed in slot 5 (bit 0x20). The confirmation's error state lives separately in slots 16
     * and 18.
     */
    private InverseBindingListener registrationPasswordConfirmationandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.registrationForm.confirmPassword.content
            //         is viewModelRegistrationFormConfirmPasswordContent((androidx.databinding.ObservableField<java.lang.String>) null)
            //         is viewModel.registrationForm.confirmPassword.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(registrationPasswordConfirmation);
            // localize variables for thread safety
            // viewModel
            com.is.android.stif.authentication.ui.registration.RegistrationViewModel viewModel = mViewModel;
            // viewModel.registrationForm.confirmPassword.content
            androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormConfirmPasswordContent = null;
            // viewModel.registrationForm.confirmPassword
            com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormConfirmPassword = null;
            // viewModel.registrationForm
            com.is.android.stif.authentication.ui.registration.RegisterUserForm viewModelRegistrationForm = null;



            viewModelRegistrationFormConfirmPasswordContent = null;
            // viewModel.registrationForm
            viewModelRegistrationForm = null;

            // The local viewModel may be null if setViewModel has not run yet; in that case the
            // confirmation text is not copied.
            if ((viewModel) != null) {
                // read viewModel.registrationForm
                viewModelRegistrationForm = viewModel.getRegistrationForm();


                if ((viewModelRegistrationForm) != null) {
                    // read viewModel.registrationForm.confirmPassword
                    viewModelRegistrationFormConfirmPassword = viewModelRegistrationForm.getConfirmPassword();


                    if ((viewModelRegistrationFormConfirmPassword) != null) {
                        // read viewModel.registrationForm.confirmPassword.content
                        viewModelRegistrationFormConfirmPasswordContent = viewModelRegistrationFormConfirmPassword.getContent();


                        // Setting the content notifies slot 5, which sets 0x20. The next pass
                        // reaches the confirmPassword group (mask 0x650020) and its content block
                        // (mask 0x600020), then rewrites this view with the same text.
                        if ((viewModelRegistrationFormConfirmPasswordContent) != null) {
                            // viewModel.registrationForm.confirmPassword.content.set((java.lang.String) callbackArg_0)
                            viewModelRegistrationFormConfirmPasswordContent.set(((java.lang.String) callbackArg_0));
                        }
                    }
                }
            }
        }
    };

    /**
     * Runs mapBindings over the inflated root to collect 26 views or nested bindings into an
     * array, using sIncludes for the two includes and sViewsWithIds for the id-only views. It then
     * hands that array to the private constructor.
     */
    public UserInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Takes each view from the bindings array by slot and casts it. Each cast must match the type
     * of the view in that slot of the layout, or construction fails with a ClassCastException.
     */
    private UserInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 tells the base class how many observer slots to allocate, which matches the local
        // field ids 0 to 19 used by updateRegistration and onFieldChange. The remaining arguments
        // are slot values in the parameter order the superclass constructor takes, not in slot
        // order.
        super(bindingComponent, root, 20
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            );
        // Clears the binding tags that mapBindings used to find each bound view, leaving every
        // view's tag free once the view has been captured.
        this.btnInfoNameSubmit.setTag(null);
        this.etNameInfoLastname.setTag(null);
        // The root view from slot 0 is kept here as mboundView0 rather than in a superclass field;
        // no binding expression writes to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The nested waiting view binding comes from slot 19. setContainedBinding records this
        // binding as its container before any values flow into it.
        this.mboundView01 = (com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) bindings[19];
        setContainedBinding(this.mboundView01);
        // The toolbar header binding comes from slot 18 and is linked as a contained binding in
        // the same way, even though no variable is ever set on it.
        this.mboundView1 = (com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding) bindings[18];
        setContainedBinding(this.mboundView1);
        // The three hint image views in slots 13, 4 and 7 are kept as local fields because their
        // click listeners are set in executeBindings.
        this.mboundView13 = (androidx.appcompat.widget.AppCompatImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.registrationContainer.setTag(null);
        this.registrationEmail.setTag(null);
        this.registrationFirstname.setTag(null);
        this.registrationLastname.setTag(null);
        this.registrationPassword.setTag(null);
        this.registrationPasswordConfirmation.setTag(null);
        this.stifRegistrationFirstname.setTag(null);
        this.stifRegistrationLastname.setTag(null);
        this.stifRegistrationPasswordConfirmation.setTag(null);
        this.tilEmailInfoEmail.setTag(null);
        this.tilPasswordInfoInput.setTag(null);
        this.userInfoWarning.setTag(null);
        // Stores this binding on the root view, so the binding can later be found from that view.
        setRootTag(root);
        // The mDirtyFlags field initializer has already set all 64 bits before this body runs.
        // invalidateAll replaces that value with just bit 22, which every mask in executeBindings
        // includes, so the first pass reads and writes everything and attaches the text watchers.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x400000 instead of adding to them. Nothing is lost, because
     * that one bit enters every read and write block in executeBindings, including the text
     * watcher block, which only that bit enters.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400000L;
        }
        // The nested bindings keep their own dirty state, so each one is invalidated on its own.
        // requestRebind then schedules a single pass, which reaches them through executeBindingsOn
        // at its end.
        mboundView1.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding or either nested binding has changes not yet executed. The
     * own flags are read under the same lock that the setters and executeBindings use.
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
     * Dispatches by BR id to the typed setters and returns false for any other id, so the caller
     * can tell that the variable does not belong to this layout. A value of the wrong type for a
     * known id throws a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.stif.authentication.ui.registration.UserInfoHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.stif.authentication.ui.registration.RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler and flags bit 20 (0x100000). In the next pass only the click listener
     * blocks run, because they test 0x500000, while the view model blocks test 0x6fffff, which
     * leaves out bit 20.
     */
    @Override
    public void setHandler(@Nullable com.is.android.stif.authentication.ui.registration.UserInfoHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        // Notifies property listeners of this binding about the handler change, then schedules the
        // rebind that applies it.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    /**
     * Stores the view model and flags bit 21 (0x200000). Every view model read and write mask in
     * executeBindings includes 0x600000, so any new value re-reads, re-registers and rewrites
     * every view model driven view. A null value falls back to null, false or 0 everywhere and
     * releases all observed objects.
     */
    @Override
    public void setViewModel(@Nullable com.is.android.stif.authentication.ui.registration.RegistrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        // Property listeners hear about the new view model before the scheduled pass has applied
        // it to the views.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the owner on to both nested bindings as well. LiveData registered through
     * updateLiveDataRegistration, here isRegistering in slot 7, is observed only while a lifecycle
     * owner is set.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an object observed in a slot notifies. localFieldId is the slot given to
     * updateRegistration or updateLiveDataRegistration, and each case casts the object to the type
     * stored in that slot. A true result makes the base class request a rebind; false means
     * nothing was flagged.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Case numbers must match the slot numbers used in executeBindings. If a slot were
            // moved there but not here, the cast would target the wrong type or the wrong bit
            // would be set.
            case 0 :
                return onChangeViewModelRegistrationFormPasswordContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRegistrationFormLastNameError((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelRegistrationFormFirstNameError((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelRegistrationFormPasswordHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelRegistrationFormFirstNameHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelRegistrationFormConfirmPasswordContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelRegistrationFormPasswordError((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelIsRegistering((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelRegistrationFormEmailError((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelRegistrationFormBirthDateContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelRegistrationFormEmailContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelRegistrationFormEmailHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelRegistrationFormFirstNameContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelRegistrationFormLastNameContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelRegistrationError((androidx.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelRegistrationFormLastNameHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelRegistrationFormConfirmPasswordHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelHasRegistrationError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelRegistrationFormConfirmPasswordError((androidx.databinding.ObservableInt) object, fieldId);
            case 19 :
                return onChangeViewModelWorkingText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Slot ids outside 0 to 19 fall through to false, so they cause no rebind.
        return false;
    }
    /**
     * Acts only on a whole-value change, which is BR._all and is what the observable field types
     * send when set. Any other property id is ignored, and 0x1 brings back only the password
     * content block.
     */
    private boolean onChangeViewModelRegistrationFormPasswordContent(androidx.databinding.ObservableField<java.lang.String> ViewModelRegistrationFormPasswordContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 brings the next pass into the lastName group (mask 0x60a002) and its error block
     * (mask 0x608002). That block re-reads both error and hasError and calls setErrorMessage on
     * stifRegistrationLastname with the pair.
     */
    private boolean onChangeViewModelRegistrationFormLastNameError(androidx.databinding.ObservableInt ViewModelRegistrationFormLastNameError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-enters the firstName error block (mask 0x600014). That block reads error and
     * hasError together, so the call on stifRegistrationFirstname always gets a matching pair.
     */
    private boolean onChangeViewModelRegistrationFormFirstNameError(androidx.databinding.ObservableInt ViewModelRegistrationFormFirstNameError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is one of the two bits, with 0x40, that open the password error block (mask
     * 0x600048). That block ends in setErrorMessage on tilPasswordInfoInput.
     */
    private boolean onChangeViewModelRegistrationFormPasswordHasError(androidx.databinding.ObservableBoolean ViewModelRegistrationFormPasswordHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 belongs to the firstName error pair (bits 2 and 4). Either bit alone re-reads both
     * values.
     */
    private boolean onChangeViewModelRegistrationFormFirstNameHasError(androidx.databinding.ObservableBoolean ViewModelRegistrationFormFirstNameHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 re-reads confirmPassword.content and rewrites registrationPasswordConfirmation. It
     * does not touch the confirmation's error display.
     */
    private boolean onChangeViewModelRegistrationFormConfirmPasswordContent(androidx.databinding.ObservableField<java.lang.String> ViewModelRegistrationFormConfirmPasswordContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is the password error value. It shares the block with hasError, so a change to
     * either one refreshes the whole password error display.
     */
    private boolean onChangeViewModelRegistrationFormPasswordError(androidx.databinding.ObservableInt ViewModelRegistrationFormPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The slot 7 listener reports isRegistering changes here. Bit 0x80 re-reads the LiveData value
     * and shows or hides the waiting view's root.
     */
    private boolean onChangeViewModelIsRegistering(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRegistering, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is email.error. Along with 0x800 (hasError), it opens the email error block (mask
     * 0x600900) that drives tilEmailInfoEmail.
     */
    private boolean onChangeViewModelRegistrationFormEmailError(androidx.databinding.ObservableInt ViewModelRegistrationFormEmailError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 rewrites etNameInfoLastname from birthDate.content. An edit made in that view
     * comes back through here once.
     */
    private boolean onChangeViewModelRegistrationFormBirthDateContent(androidx.databinding.ObservableField<java.lang.String> ViewModelRegistrationFormBirthDateContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 rewrites registrationEmail from email.content and nothing else.
     */
    private boolean onChangeViewModelRegistrationFormEmailContent(androidx.databinding.ObservableField<java.lang.String> ViewModelRegistrationFormEmailContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 is email.hasError. A change refreshes the email error display together with
     * email.error.
     */
    private boolean onChangeViewModelRegistrationFormEmailHasError(androidx.databinding.ObservableBoolean ViewModelRegistrationFormEmailHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 rewrites registrationFirstname from firstName.content.
     */
    private boolean onChangeViewModelRegistrationFormFirstNameContent(androidx.databinding.ObservableField<java.lang.String> ViewModelRegistrationFormFirstNameContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 rewrites registrationLastname from lastName.content.
     */
    private boolean onChangeViewModelRegistrationFormLastNameContent(androidx.databinding.ObservableField<java.lang.String> ViewModelRegistrationFormLastNameContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 re-reads viewModel.registrationError, which is an integer, and passes it to
     * userInfoWarning's setText.
     */
    private boolean onChangeViewModelRegistrationError(androidx.databinding.ObservableInt ViewModelRegistrationError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 is lastName.hasError. It shares the lastName error block with bit 0x2.
     */
    private boolean onChangeViewModelRegistrationFormLastNameHasError(androidx.databinding.ObservableBoolean ViewModelRegistrationFormLastNameHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 is confirmPassword.hasError. Along with 0x40000, it opens the confirmation error
     * block (mask 0x650000).
     */
    private boolean onChangeViewModelRegistrationFormConfirmPasswordHasError(androidx.databinding.ObservableBoolean ViewModelRegistrationFormConfirmPasswordHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 only toggles whether userInfoWarning is shown. The warning text itself depends
     * on bit 0x4000.
     */
    private boolean onChangeViewModelHasRegistrationError(androidx.databinding.ObservableBoolean ViewModelHasRegistrationError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 is confirmPassword.error. It is read together with hasError for
     * stifRegistrationPasswordConfirmation.
     */
    private boolean onChangeViewModelRegistrationFormConfirmPasswordError(androidx.databinding.ObservableInt ViewModelRegistrationFormConfirmPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 re-reads viewModel.workingText and passes it to the waiting view binding.
     */
    private boolean onChangeViewModelWorkingText(androidx.databinding.ObservableField<java.lang.String> ViewModelWorkingText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are copied and cleared in one locked step. A change that arrives while
        // the views are being written sets fresh bits and leads to another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler and view model are read once into locals, so the whole pass works against
        // one consistent pair even if a setter runs meanwhile.
        com.is.android.stif.authentication.ui.registration.UserInfoHandler handler = mHandler;
        com.is.android.stif.authentication.ui.registration.RegistrationViewModel viewModel = mViewModel;
        // These defaults stay whenever a source is null or its read block is skipped. Each write
        // block tests the same mask as the read block that fills its value, so a default is never
        // written over a value that was merely not re-read in this pass.
        android.view.View.OnClickListener handlerPickDate = null;
        android.view.View.OnClickListener handlerHintName = null;
        android.view.View.OnClickListener handlerHintPassword = null;
        android.view.View.OnClickListener handlerRegister = null;
        boolean viewModelIsRegisteringGetValue = false;
        java.lang.String viewModelRegistrationFormPasswordContentGet = null;
        boolean viewModelRegistrationFormPasswordHasErrorGet = false;
        int viewModelRegistrationFormPasswordErrorGet = 0;
        java.lang.String viewModelRegistrationFormBirthDateContentGet = null;
        int viewModelRegistrationFormEmailErrorGet = 0;
        boolean viewModelRegistrationFormEmailHasErrorGet = false;
        java.lang.String viewModelRegistrationFormEmailContentGet = null;
        int viewModelRegistrationFormFirstNameErrorGet = 0;
        boolean viewModelRegistrationFormFirstNameHasErrorGet = false;
        java.lang.String viewModelRegistrationFormFirstNameContentGet = null;
        java.lang.String viewModelRegistrationFormConfirmPasswordContentGet = null;
        boolean viewModelRegistrationFormConfirmPasswordHasErrorGet = false;
        int viewModelRegistrationFormConfirmPasswordErrorGet = 0;
        int viewModelRegistrationFormLastNameErrorGet = 0;
        boolean viewModelRegistrationFormLastNameHasErrorGet = false;
        java.lang.String viewModelRegistrationFormLastNameContentGet = null;
        int viewModelRegistrationErrorGet = 0;
        boolean viewModelHasRegistrationErrorGet = false;
        java.lang.String viewModelWorkingTextGet = null;

        // 0x500000 is bit 22 plus bit 20. A null handler leaves all four listeners null, and the
        // write block below then removes the click listeners from all five views.
        if ((dirtyFlags & 0x500000L) != 0) {

                if (handler != null) {
                        // read handler.pickDate
                        handlerPickDate = handler.getPickDate();
                        // read handler.hintName
                        handlerHintName = handler.getHintName();
                        // read handler.hintPassword
                        handlerHintPassword = handler.getHintPassword();
                        // read handler.register
                        handlerRegister = handler.getRegister();
                }
        }
        // 0x6fffff covers every bit except 20. A pass caused only by setHandler therefore skips
        // all view model reads and observer updates.
        if ((dirtyFlags & 0x6fffffL) != 0) {

                // Entered for bit 7 (isRegistering) or for a new view model or full rebind.
                if ((dirtyFlags & 0x600080L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRegistering = null;

                        if (viewModel != null) {
                                // read viewModel.isRegistering
                                viewModelIsRegistering = viewModel.isRegistering();
                        }
                        // Points slot 7 at the current LiveData, or drops the observer when it is
                        // null. safeUnbox turns a missing LiveData or a null value into false, so
                        // the waiting view stays hidden until the value is true.
                        updateLiveDataRegistration(7, viewModelIsRegistering);


                        // read viewModel.isRegistering.getValue()
                        viewModelIsRegisteringGetValue = ViewDataBinding.safeUnbox(viewModelIsRegistering != null ? viewModelIsRegistering.getValue() : null);
                }
                // 0x65bf7f is bits 0 to 6, 8 to 13, 15, 16 and 18, all values that come from the
                // form, plus bits 21 and 22. It leaves out 7, 14, 17 and 19, which come straight
                // from the view model, so the form is fetched only when one of its values may need
                // re-reading.
                if ((dirtyFlags & 0x65bf7fL) != 0) {
                        com.is.android.stif.authentication.ui.registration.RegisterUserForm viewModelRegistrationForm = null;

                        if (viewModel != null) {
                                // read viewModel.registrationForm
                                viewModelRegistrationForm = viewModel.getRegistrationForm();
                        }

                        // 0x600049 is bits 0, 3 and 6, which are the password content, hasError
                        // and error. The password item is fetched once for both sub-blocks.
                        if ((dirtyFlags & 0x600049L) != 0) {
                                com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormPassword = null;

                                if (viewModelRegistrationForm != null) {
                                        // read viewModel.registrationForm.password
                                        viewModelRegistrationFormPassword = viewModelRegistrationForm.getPassword();
                                }

                                // Only bit 0 (0x1) among the password bits reaches this content
                                // read.
                                if ((dirtyFlags & 0x600001L) != 0) {
                                        androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormPasswordContent = null;

                                        if (viewModelRegistrationFormPassword != null) {
                                                // read viewModel.registrationForm.password.content
                                                viewModelRegistrationFormPasswordContent = viewModelRegistrationFormPassword.getContent();
                                        }
                                        // updateRegistration keeps slot 0 as it is when it already
                                        // observes this object. Otherwise it moves the observer to
                                        // the new object, or drops it when the object is null, so
                                        // a replaced form item starts notifying this binding and
                                        // the old one stops.
                                        updateRegistration(0, viewModelRegistrationFormPasswordContent);


                                        if (viewModelRegistrationFormPasswordContent != null) {
                                                // read viewModel.registrationForm.password.content.get()
                                                viewModelRegistrationFormPasswordContentGet = viewModelRegistrationFormPasswordContent.get();
                                        }
                                }
                                // 0x48 is bits 3 and 6. A change to either hasError or error
                                // re-reads both, because setErrorMessage takes them as a pair.
                                if ((dirtyFlags & 0x600048L) != 0) {
                                        androidx.databinding.ObservableBoolean viewModelRegistrationFormPasswordHasError = null;
                                        androidx.databinding.ObservableInt viewModelRegistrationFormPasswordError = null;

                                        if (viewModelRegistrationFormPassword != null) {
                                                // read viewModel.registrationForm.password.hasError
                                                viewModelRegistrationFormPasswordHasError = viewModelRegistrationFormPassword.getHasError();
                                                // read viewModel.registrationForm.password.error
                                                viewModelRegistrationFormPasswordError = viewModelRegistrationFormPassword.getError();
                                        }
                                        // Slots 3 and 6 must match cases 3 and 6 in onFieldChange,
                                        // which cast to ObservableBoolean and ObservableInt
                                        // respectively.
                                        updateRegistration(3, viewModelRegistrationFormPasswordHasError);
                                        updateRegistration(6, viewModelRegistrationFormPasswordError);


                                        if (viewModelRegistrationFormPasswordHasError != null) {
                                                // read viewModel.registrationForm.password.hasError.get()
                                                viewModelRegistrationFormPasswordHasErrorGet = viewModelRegistrationFormPasswordHasError.get();
                                        }
                                        if (viewModelRegistrationFormPasswordError != null) {
                                                // read viewModel.registrationForm.password.error.get()
                                                viewModelRegistrationFormPasswordErrorGet = viewModelRegistrationFormPasswordError.get();
                                        }
                                }
                        }
                        // Entered for bit 9 alone, or for a new view model or full rebind. Only
                        // content is used from the birth date item, so the item and its content
                        // are read in the same block.
                        if ((dirtyFlags & 0x600200L) != 0) {
                                com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormBirthDate = null;
                                androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormBirthDateContent = null;

                                if (viewModelRegistrationForm != null) {
                                        // read viewModel.registrationForm.birthDate
                                        viewModelRegistrationFormBirthDate = viewModelRegistrationForm.getBirthDate();
                                }
                                if (viewModelRegistrationFormBirthDate != null) {
                                        // read viewModel.registrationForm.birthDate.content
                                        viewModelRegistrationFormBirthDateContent = viewModelRegistrationFormBirthDate.getContent();
                                }
                                // With a null chain, slot 9 is released and the null default is
                                // later given to setText on etNameInfoLastname.
                                updateRegistration(9, viewModelRegistrationFormBirthDateContent);


                                if (viewModelRegistrationFormBirthDateContent != null) {
                                        // read viewModel.registrationForm.birthDate.content.get()
                                        viewModelRegistrationFormBirthDateContentGet = viewModelRegistrationFormBirthDateContent.get();
                                }
                        }
                        // 0x600d00 is bits 8, 10 and 11, which are the email error, content and
                        // hasError, with the item fetched once for the two sub-blocks below.
                        if ((dirtyFlags & 0x600d00L) != 0) {
                                com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormEmail = null;

                                if (viewModelRegistrationForm != null) {
                                        // read viewModel.registrationForm.email
                                        viewModelRegistrationFormEmail = viewModelRegistrationForm.getEmail();
                                }

                                // 0x900 is bits 8 and 11, the email error pair. A content-only
                                // change (0x400) does not enter here.
                                if ((dirtyFlags & 0x600900L) != 0) {
                                        androidx.databinding.ObservableInt viewModelRegistrationFormEmailError = null;
                                        androidx.databinding.ObservableBoolean viewModelRegistrationFormEmailHasError = null;

                                        if (viewModelRegistrationFormEmail != null) {
                                                // read viewModel.registrationForm.email.error
                                                viewModelRegistrationFormEmailError = viewModelRegistrationFormEmail.getError();
                                                // read viewModel.registrationForm.email.hasError
                                                viewModelRegistrationFormEmailHasError = viewModelRegistrationFormEmail.getHasError();
                                        }
                                        // Slots 8 and 11 hold the email error (ObservableInt) and
                                        // hasError (ObservableBoolean), the same types that cases
                                        // 8 and 11 cast to.
                                        updateRegistration(8, viewModelRegistrationFormEmailError);
                                        updateRegistration(11, viewModelRegistrationFormEmailHasError);


                                        if (viewModelRegistrationFormEmailError != null) {
                                                // read viewModel.registrationForm.email.error.get()
                                                viewModelRegistrationFormEmailErrorGet = viewModelRegistrationFormEmailError.get();
                                        }
                                        if (viewModelRegistrationFormEmailHasError != null) {
                                                // read viewModel.registrationForm.email.hasError.get()
                                                viewModelRegistrationFormEmailHasErrorGet = viewModelRegistrationFormEmailHasError.get();
                                        }
                                }
                                // Only bit 10 (0x400) among the email bits reaches the email
                                // content read.
                                if ((dirtyFlags & 0x600400L) != 0) {
                                        androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormEmailContent = null;

                                        if (viewModelRegistrationFormEmail != null) {
                                                // read viewModel.registrationForm.email.content
                                                viewModelRegistrationFormEmailContent = viewModelRegistrationFormEmail.getContent();
                                        }
                                        updateRegistration(10, viewModelRegistrationFormEmailContent);


                                        if (viewModelRegistrationFormEmailContent != null) {
                                                // read viewModel.registrationForm.email.content.get()
                                                viewModelRegistrationFormEmailContentGet = viewModelRegistrationFormEmailContent.get();
                                        }
                                }
                        }
                        // 0x601014 is bits 2, 4 and 12, which are the firstName error, hasError
                        // and content.
                        if ((dirtyFlags & 0x601014L) != 0) {
                                com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormFirstName = null;

                                if (viewModelRegistrationForm != null) {
                                        // read viewModel.registrationForm.firstName
                                        viewModelRegistrationFormFirstName = viewModelRegistrationForm.getFirstName();
                                }

                                // 0x14 is bits 2 and 4. Both firstName error values are re-read
                                // when either changes.
                                if ((dirtyFlags & 0x600014L) != 0) {
                                        androidx.databinding.ObservableInt viewModelRegistrationFormFirstNameError = null;
                                        androidx.databinding.ObservableBoolean viewModelRegistrationFormFirstNameHasError = null;

                                        if (viewModelRegistrationFormFirstName != null) {
                                                // read viewModel.registrationForm.firstName.error
                                                viewModelRegistrationFormFirstNameError = viewModelRegistrationFormFirstName.getError();
                                                // read viewModel.registrationForm.firstName.hasError
                                                viewModelRegistrationFormFirstNameHasError = viewModelRegistrationFormFirstName.getHasError();
                                        }
                                        // Slots 2 and 4 are re-pointed together, so a replaced
                                        // firstName item moves both observers in the same pass.
                                        updateRegistration(2, viewModelRegistrationFormFirstNameError);
                                        updateRegistration(4, viewModelRegistrationFormFirstNameHasError);


                                        if (viewModelRegistrationFormFirstNameError != null) {
                                                // read viewModel.registrationForm.firstName.error.get()
                                                viewModelRegistrationFormFirstNameErrorGet = viewModelRegistrationFormFirstNameError.get();
                                        }
                                        if (viewModelRegistrationFormFirstNameHasError != null) {
                                                // read viewModel.registrationForm.firstName.hasError.get()
                                                viewModelRegistrationFormFirstNameHasErrorGet = viewModelRegistrationFormFirstNameHasError.get();
                                        }
                                }
                                // Bit 12 (0x1000) alone reaches this content read, which feeds the
                                // registrationFirstname setText below.
                                if ((dirtyFlags & 0x601000L) != 0) {
                                        androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormFirstNameContent = null;

                                        if (viewModelRegistrationFormFirstName != null) {
                                                // read viewModel.registrationForm.firstName.content
                                                viewModelRegistrationFormFirstNameContent = viewModelRegistrationFormFirstName.getContent();
                                        }
                                        updateRegistration(12, viewModelRegistrationFormFirstNameContent);


                                        if (viewModelRegistrationFormFirstNameContent != null) {
                                                // read viewModel.registrationForm.firstName.content.get()
                                                viewModelRegistrationFormFirstNameContentGet = viewModelRegistrationFormFirstNameContent.get();
                                        }
                                }
                        }
                        // 0x650020 is bits 5, 16 and 18, which are the confirmPassword content,
                        // hasError and error.
                        if ((dirtyFlags & 0x650020L) != 0) {
                                com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormConfirmPassword = null;

                                if (viewModelRegistrationForm != null) {
                                        // read viewModel.registrationForm.confirmPassword
                                        viewModelRegistrationFormConfirmPassword = viewModelRegistrationForm.getConfirmPassword();
                                }

                                // Bit 5 (0x20) is the only confirmation bit that reaches this
                                // content read.
                                if ((dirtyFlags & 0x600020L) != 0) {
                                        androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormConfirmPasswordContent = null;

                                        if (viewModelRegistrationFormConfirmPassword != null) {
                                                // read viewModel.registrationForm.confirmPassword.content
                                                viewModelRegistrationFormConfirmPasswordContent = viewModelRegistrationFormConfirmPassword.getContent();
                                        }
                                        updateRegistration(5, viewModelRegistrationFormConfirmPasswordContent);


                                        if (viewModelRegistrationFormConfirmPasswordContent != null) {
                                                // read viewModel.registrationForm.confirmPassword.content.get()
                                                viewModelRegistrationFormConfirmPasswordContentGet = viewModelRegistrationFormConfirmPasswordContent.get();
                                        }
                                }
                                // 0x50000 is bits 16 and 18, the confirmation's hasError and
                                // error, read as a pair.
                                if ((dirtyFlags & 0x650000L) != 0) {
                                        androidx.databinding.ObservableBoolean viewModelRegistrationFormConfirmPasswordHasError = null;
                                        androidx.databinding.ObservableInt viewModelRegistrationFormConfirmPasswordError = null;

                                        if (viewModelRegistrationFormConfirmPassword != null) {
                                                // read viewModel.registrationForm.confirmPassword.hasError
                                                viewModelRegistrationFormConfirmPasswordHasError = viewModelRegistrationFormConfirmPassword.getHasError();
                                                // read viewModel.registrationForm.confirmPassword.error
                                                viewModelRegistrationFormConfirmPasswordError = viewModelRegistrationFormConfirmPassword.getError();
                                        }
                                        // Slot 16 observes the ObservableBoolean and slot 18 the
                                        // ObservableInt, in line with cases 16 and 18 of
                                        // onFieldChange.
                                        updateRegistration(16, viewModelRegistrationFormConfirmPasswordHasError);
                                        updateRegistration(18, viewModelRegistrationFormConfirmPasswordError);


                                        if (viewModelRegistrationFormConfirmPasswordHasError != null) {
                                                // read viewModel.registrationForm.confirmPassword.hasError.get()
                                                viewModelRegistrationFormConfirmPasswordHasErrorGet = viewModelRegistrationFormConfirmPasswordHasError.get();
                                        }
                                        if (viewModelRegistrationFormConfirmPasswordError != null) {
                                                // read viewModel.registrationForm.confirmPassword.error.get()
                                                viewModelRegistrationFormConfirmPasswordErrorGet = viewModelRegistrationFormConfirmPasswordError.get();
                                        }
                                }
                        }
                        // 0x60a002 is bits 1, 13 and 15, which are the lastName error, content and
                        // hasError.
                        if ((dirtyFlags & 0x60a002L) != 0) {
                                com.is.android.stif.authentication.ui.forms.FormItem viewModelRegistrationFormLastName = null;

                                if (viewModelRegistrationForm != null) {
                                        // read viewModel.registrationForm.lastName
                                        viewModelRegistrationFormLastName = viewModelRegistrationForm.getLastName();
                                }

                                // 0x8002 is bits 1 and 15, the lastName error pair.
                                if ((dirtyFlags & 0x608002L) != 0) {
                                        androidx.databinding.ObservableInt viewModelRegistrationFormLastNameError = null;
                                        androidx.databinding.ObservableBoolean viewModelRegistrationFormLastNameHasError = null;

                                        if (viewModelRegistrationFormLastName != null) {
                                                // read viewModel.registrationForm.lastName.error
                                                viewModelRegistrationFormLastNameError = viewModelRegistrationFormLastName.getError();
                                                // read viewModel.registrationForm.lastName.hasError
                                                viewModelRegistrationFormLastNameHasError = viewModelRegistrationFormLastName.getHasError();
                                        }
                                        // Slots 1 and 15 are re-pointed to this item's error and
                                        // hasError. With a null item, both are released, and the
                                        // defaults 0 and false are applied below.
                                        updateRegistration(1, viewModelRegistrationFormLastNameError);
                                        updateRegistration(15, viewModelRegistrationFormLastNameHasError);


                                        if (viewModelRegistrationFormLastNameError != null) {
                                                // read viewModel.registrationForm.lastName.error.get()
                                                viewModelRegistrationFormLastNameErrorGet = viewModelRegistrationFormLastNameError.get();
                                        }
                                        if (viewModelRegistrationFormLastNameHasError != null) {
                                                // read viewModel.registrationForm.lastName.hasError.get()
                                                viewModelRegistrationFormLastNameHasErrorGet = viewModelRegistrationFormLastNameHasError.get();
                                        }
                                }
                                // Bit 13 (0x2000) alone reaches this content read.
                                if ((dirtyFlags & 0x602000L) != 0) {
                                        androidx.databinding.ObservableField<java.lang.String> viewModelRegistrationFormLastNameContent = null;

                                        if (viewModelRegistrationFormLastName != null) {
                                                // read viewModel.registrationForm.lastName.content
                                                viewModelRegistrationFormLastNameContent = viewModelRegistrationFormLastName.getContent();
                                        }
                                        updateRegistration(13, viewModelRegistrationFormLastNameContent);


                                        if (viewModelRegistrationFormLastNameContent != null) {
                                                // read viewModel.registrationForm.lastName.content.get()
                                                viewModelRegistrationFormLastNameContentGet = viewModelRegistrationFormLastNameContent.get();
                                        }
                                }
                        }
                }
                // Entered for bit 14, or for a new view model or full rebind. With a null view
                // model or null observable, the value stays 0 and is still passed on below.
                if ((dirtyFlags & 0x604000L) != 0) {
                        androidx.databinding.ObservableInt viewModelRegistrationError = null;

                        if (viewModel != null) {
                                // read viewModel.registrationError
                                viewModelRegistrationError = viewModel.getRegistrationError();
                        }
                        updateRegistration(14, viewModelRegistrationError);


                        if (viewModelRegistrationError != null) {
                                // read viewModel.registrationError.get()
                                viewModelRegistrationErrorGet = viewModelRegistrationError.get();
                        }
                }
                // Bit 17 decides the warning's visibility. A null view model or null observable
                // leaves false, which hides userInfoWarning.
                if ((dirtyFlags & 0x620000L) != 0) {
                        androidx.databinding.ObservableBoolean viewModelHasRegistrationError = null;

                        if (viewModel != null) {
                                // read viewModel.hasRegistrationError
                                viewModelHasRegistrationError = viewModel.getHasRegistrationError();
                        }
                        updateRegistration(17, viewModelHasRegistrationError);


                        if (viewModelHasRegistrationError != null) {
                                // read viewModel.hasRegistrationError.get()
                                viewModelHasRegistrationErrorGet = viewModelHasRegistrationError.get();
                        }
                }
                // Bit 19 re-reads workingText. A null view model leaves null, which is passed to
                // the waiting view binding.
                if ((dirtyFlags & 0x680000L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelWorkingText = null;

                        if (viewModel != null) {
                                // read viewModel.workingText
                                viewModelWorkingText = viewModel.getWorkingText();
                        }
                        updateRegistration(19, viewModelWorkingText);


                        if (viewModelWorkingText != null) {
                                // read viewModel.workingText.get()
                                viewModelWorkingTextGet = viewModelWorkingText.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x500000L) != 0) {

                // Runs with bit 20 or 22. Whatever the handler returns, null included, replaces
                // the current listeners. The two name hint images both get hintName.
                this.btnInfoNameSubmit.setOnClickListener(handlerRegister);
                // etNameInfoLastname gets the pickDate click listener here, while its text is
                // bound to birthDate.content in the next block.
                this.etNameInfoLastname.setOnClickListener(handlerPickDate);
                this.mboundView13.setOnClickListener(handlerHintPassword);
                this.mboundView4.setOnClickListener(handlerHintName);
                this.mboundView7.setOnClickListener(handlerHintName);
        }
        // TextViewBindingAdapter.setText compares the text with what the view shows and returns
        // early when they are equal, so echoing an edit back does not reset the cursor or fire the
        // watcher again.
        if ((dirtyFlags & 0x600200L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNameInfoLastname, viewModelRegistrationFormBirthDateContentGet);
        }
        // Runs only with bit 22, which is set by the constructor and by later invalidateAll calls.
        // setTextWatcher swaps out the watcher previously stored on each view, so repeated full
        // passes do not pile watchers up. Each watcher calls its matching listener field when the
        // text changes.
        if ((dirtyFlags & 0x400000L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNameInfoLastname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameInfoLastnameandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registrationEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registrationEmailandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registrationFirstname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registrationFirstnameandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registrationLastname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registrationLastnameandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registrationPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registrationPasswordandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registrationPasswordConfirmation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registrationPasswordConfirmationandroidTextAttrChanged);
        }
        // Shows the waiting view's root while isRegistering is true and hides it otherwise, with
        // null counted as false.
        if ((dirtyFlags & 0x600080L) != 0) {

                com.calberio.sdk.adapters.BindingAdapters.showHide(this.mboundView01.getRoot(), viewModelIsRegisteringGetValue);
        }
        if ((dirtyFlags & 0x680000L) != 0) {

                // Sets the nested binding's text variable. That binding applies the value in its
                // own pass, run by executeBindingsOn at the end of this method.
                this.mboundView01.setText(viewModelWorkingTextGet);
        }
        if ((dirtyFlags & 0x600400L) != 0) {

                // Writes the email content read under the same mask 0x600400. A null view model or
                // chain writes null.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registrationEmail, viewModelRegistrationFormEmailContentGet);
        }
        // Writes the first name content read under mask 0x601000.
        if ((dirtyFlags & 0x601000L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registrationFirstname, viewModelRegistrationFormFirstNameContentGet);
        }
        // Writes the last name content read under mask 0x602000.
        if ((dirtyFlags & 0x602000L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registrationLastname, viewModelRegistrationFormLastNameContentGet);
        }
        // Writes the password content read under mask 0x600001, the only write that depends on bit
        // 0.
        if ((dirtyFlags & 0x600001L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registrationPassword, viewModelRegistrationFormPasswordContentGet);
        }
        // Writes the confirmation content read under mask 0x600020.
        if ((dirtyFlags & 0x600020L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registrationPasswordConfirmation, viewModelRegistrationFormConfirmPasswordContentGet);
        }
        // setErrorMessage gets hasError and the error value from the same read block, so the two
        // always come from the same firstName item in this pass.
        if ((dirtyFlags & 0x600014L) != 0) {

                com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.stifRegistrationFirstname, viewModelRegistrationFormFirstNameHasErrorGet, viewModelRegistrationFormFirstNameErrorGet);
        }
        // Same pairing for the last name, taken from slots 15 and 1 under mask 0x608002.
        if ((dirtyFlags & 0x608002L) != 0) {

                com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.stifRegistrationLastname, viewModelRegistrationFormLastNameHasErrorGet, viewModelRegistrationFormLastNameErrorGet);
        }
        // Same pairing for the confirmation, taken from slots 16 and 18 under mask 0x650000.
        if ((dirtyFlags & 0x650000L) != 0) {

                com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.stifRegistrationPasswordConfirmation, viewModelRegistrationFormConfirmPasswordHasErrorGet, viewModelRegistrationFormConfirmPasswordErrorGet);
        }
        // The email error pair from slots 11 and 8 goes to tilEmailInfoEmail, a TextInputLayout
        // rather than the edit text itself.
        if ((dirtyFlags & 0x600900L) != 0) {

                com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.tilEmailInfoEmail, viewModelRegistrationFormEmailHasErrorGet, viewModelRegistrationFormEmailErrorGet);
        }
        // The password error pair from slots 3 and 6 goes to tilPasswordInfoInput.
        if ((dirtyFlags & 0x600048L) != 0) {

                com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.tilPasswordInfoInput, viewModelRegistrationFormPasswordHasErrorGet, viewModelRegistrationFormPasswordErrorGet);
        }
        // Rewrites the warning from the integer read under mask 0x604000. Visibility is decided
        // separately by the next block, under bit 17.
        if ((dirtyFlags & 0x604000L) != 0) {

                // registrationError holds a string resource id
                this.userInfoWarning.setText(viewModelRegistrationErrorGet);
        }
        // Shows userInfoWarning only while hasRegistrationError is true. Its text, set above, is
        // kept either way.
        if ((dirtyFlags & 0x620000L) != 0) {

                com.calberio.sdk.adapters.BindingAdapters.showHide(this.userInfoWarning, viewModelHasRegistrationErrorGet);
        }
        // The nested bindings run after this binding's writes, so the waiting view sees the text
        // and visibility set above in the same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.registrationForm.password.content
        flag 1 (0x2L): viewModel.registrationForm.lastName.error
        flag 2 (0x4L): viewModel.registrationForm.firstName.error
        flag 3 (0x8L): viewModel.registrationForm.password.hasError
        flag 4 (0x10L): viewModel.registrationForm.firstName.hasError
        flag 5 (0x20L): viewModel.registrationForm.confirmPassword.content
        flag 6 (0x40L): viewModel.registrationForm.password.error
        flag 7 (0x80L): viewModel.isRegistering
        flag 8 (0x100L): viewModel.registrationForm.email.error
        flag 9 (0x200L): viewModel.registrationForm.birthDate.content
        flag 10 (0x400L): viewModel.registrationForm.email.content
        flag 11 (0x800L): viewModel.registrationForm.email.hasError
        flag 12 (0x1000L): viewModel.registrationForm.firstName.content
        flag 13 (0x2000L): viewModel.registrationForm.lastName.content
        flag 14 (0x4000L): viewModel.registrationError
        flag 15 (0x8000L): viewModel.registrationForm.lastName.hasError
        flag 16 (0x10000L): viewModel.registrationForm.confirmPassword.hasError
        flag 17 (0x20000L): viewModel.hasRegistrationError
        flag 18 (0x40000L): viewModel.registrationForm.confirmPassword.error
        flag 19 (0x80000L): viewModel.workingText
        flag 20 (0x100000L): handler
        flag 21 (0x200000L): viewModel
        flag 22 (0x400000L): null
    flag mapping end*/
}
