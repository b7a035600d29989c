/*
 * Connects the edit-profile screen's views to an edit view model and an action handler, and keeps
 * them in step in both directions. Values flow outward through executeBindings, which reads the
 * view model's observables and LiveData into locals and then pushes them into text fields, a
 * checkbox, error layouts and visibilities. Edits flow back through four inverse listeners that
 * write field text and checkbox state into the form's observables. One long bitmask, mDirtyFlags,
 * records which sources changed: onFieldChange, setHandler, setViewModel and invalidateAll set
 * bits, and executeBindings snapshots and clears them so only views whose mask overlaps the
 * snapshot are touched. Two included layouts, a waiting view and a toolbar header, are owned as
 * child bindings and are invalidated, given the lifecycle owner and executed along with this one.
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

public class StifUserEditProfileFragmentBindingImpl extends StifUserEditProfileFragmentBinding  {

    /**
     * For the two layout slots that contain include tags, records which layout is included and at
     * which index of the bindings array its binding object is placed; mapBindings reads this while
     * filling the array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to fixed slots in the bindings array, so the
     * constructor can cast those views by index like the bound ones.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 25 to match the slot count passed to mapBindings: slots 0 to 12 are views with
        // expressions, 13 and 14 are the included bindings, and 15 to 24 are the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The root layout in slot 0 includes the waiting view, whose binding lands in slot 14 and
        // is kept as mboundView01.
        sIncludes.setIncludes(0, 
            new String[] {"stif_authentication_waiting_view"},
            new int[] {14},
            new int[] {R.layout.stif_authentication_waiting_view});
        // The inner layout in slot 1 includes the toolbar header, whose binding lands in slot 13
        // and is kept as mboundView11.
        sIncludes.setIncludes(1, 
            new String[] {"stif_authentication_toolbar_header_layout"},
            new int[] {13},
            new int[] {R.layout.stif_authentication_toolbar_header_layout});
        // Slots 15 to 24 follow directly after the two included bindings; the numbers here must
        // agree with the casts in the private constructor, for example slot 15 is cast to
        // NestedScrollView and slot 21 to the info ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootScrollView, 15);
        sViewsWithIds.put(R.id.guideline_start, 16);
        sViewsWithIds.put(R.id.guideline_end, 17);
        sViewsWithIds.put(R.id.ico_edit_picture, 18);
        sViewsWithIds.put(R.id.iv_edit_info_picture, 19);
        // The birth date input layout is id-only, unlike the first and last name layouts in slots
        // 5 and 7, so executeBindings never sets an error on it; birth date problems are shown
        // through the separate warning text view instead.
        sViewsWithIds.put(R.id.til_edit_info_birth_date, 20);
        sViewsWithIds.put(R.id.info_layout, 21);
        sViewsWithIds.put(R.id.stif_more_info_button, 22);
        sViewsWithIds.put(R.id.no_info_update_text, 23);
        sViewsWithIds.put(R.id.update_how_to_text, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding of the included waiting view; its root visibility follows isExecutingRequest and its
     * text is set once, on a full bind, from a string resource.
     */
    @Nullable
    private final com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding mboundView01;
    /**
     * Inner container from slot 1 that hosts the included toolbar header; it binds no values and
     * only has its tag cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Binding of the included toolbar header; it receives no variables here, but is invalidated,
     * executed, queried for pending work and given the lifecycle owner together with this binding.
     */
    @Nullable
    private final com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding mboundView11;
    // Inverse Binding Event Handlers
    private InverseBindingListener etEditInfoBirthDateandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the birth date field's text changes, because the full-bind block of
        // executeBindings installs it through a text watcher. It copies mViewModel into a local so
        // the whole chain uses one reference, then walks viewModel, editUserForm, birthDate and
        // content, checking each for null; if any link is null the typed text is dropped without
        // error. Setting content notifies this binding through slot 4, which sets bit 0x10 and
        // leads to setText on the same field; TextViewBindingAdapter.setText compares with the
        // current text first, which keeps the round trip from looping.
        @Override
        public void onChange() {
            // Inverse of viewModel.editUserForm.birthDate.content
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEditInfoBirthDate);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.editUserForm.birthDate.content != null
            boolean viewModelEditUserFormBirthDateContent = false;
            // viewModel.editUserForm
            com.is.android.stif.authentication.ui.edit.EditUserForm viewModelEditUserForm = null;
            // viewModel.editUserForm.birthDate.content
            androidx.databinding.ObservableField<java.lang.String> viewModelEditUserFormBirthDateContent1 = null;
            // viewModel.editUserForm != null
            boolean viewModelEditUserFormJavaLangObjectNull = false;
            // viewModel
            com.is.android.stif.authentication.ui.edit.StifInfoEditViewModel viewModel = mViewModel;
            // viewModel.editUserForm.birthDate
            com.is.android.stif.authentication.ui.forms.FormItem viewModelEditUserFormBirthDate = null;
            // viewModel.editUserForm.birthDate != null
            boolean viewModelEditUserFormBirthDateJavaLangObjectNull = false;



            // Every getter in the chain is guarded by the previous null check, so the listener
            // tolerates a screen with no view model yet or a form whose items are not built.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEditUserForm = viewModel.getEditUserForm();

                viewModelEditUserFormJavaLangObjectNull = (viewModelEditUserForm) != (null);
                if (viewModelEditUserFormJavaLangObjectNull) {


                    viewModelEditUserFormBirthDate = viewModelEditUserForm.getBirthDate();

                    viewModelEditUserFormBirthDateJavaLangObjectNull = (viewModelEditUserFormBirthDate) != (null);
                    if (viewModelEditUserFormBirthDateJavaLangObjectNull) {




                        viewModelEditUserFormBirthDateContent1 = viewModelEditUserFormBirthDate.getContent();

                        viewModelEditUserFormBirthDateContent = (viewModelEditUserFormBirthDateContent1) != (null);
                        if (viewModelEditUserFormBirthDateContent) {




                            viewModelEditUserFormBirthDateContent1.set(((java.lang.String) callbackArg_0));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same chain as the birth date listener, but for firstName: the field's text ends up in
     * editUserForm.firstName.content, which this binding observes as slot 10 (bit 0x400). The
     * rebind caused by that write reaches only the firstName content branch; with bit 0x400 alone
     * the error mask 0x6802 does not match, so the error state is not reread or reapplied.
     */
    private InverseBindingListener etEditInfoFirstnameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editUserForm.firstName.content
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEditInfoFirstname);
            // localize variables for thread safety
            // viewModel
            com.is.android.stif.authentication.ui.edit.StifInfoEditViewModel viewModel = mViewModel;
            // viewModel.editUserForm
            com.is.android.stif.authentication.ui.edit.EditUserForm viewModelEditUserForm = null;
            // viewModel.editUserForm.firstName
            com.is.android.stif.authentication.ui.forms.FormItem viewModelEditUserFormFirstName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.editUserForm.firstName.content != null
            boolean viewModelEditUserFormFirstNameContent = false;
            // viewModel.editUserForm != null
            boolean viewModelEditUserFormJavaLangObjectNull = false;
            // viewModel.editUserForm.firstName != null
            boolean viewModelEditUserFormFirstNameJavaLangObjectNull = false;
            // viewModel.editUserForm.firstName.content
            androidx.databinding.ObservableField<java.lang.String> viewModelEditUserFormFirstNameContent1 = null;



            // The local copy of mViewModel taken above means a setViewModel call during this
            // callback cannot make the chain mix fields of two view models.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEditUserForm = viewModel.getEditUserForm();

                viewModelEditUserFormJavaLangObjectNull = (viewModelEditUserForm) != (null);
                if (viewModelEditUserFormJavaLangObjectNull) {


                    viewModelEditUserFormFirstName = viewModelEditUserForm.getFirstName();

                    viewModelEditUserFormFirstNameJavaLangObjectNull = (viewModelEditUserFormFirstName) != (null);
                    if (viewModelEditUserFormFirstNameJavaLangObjectNull) {




                        viewModelEditUserFormFirstNameContent1 = viewModelEditUserFormFirstName.getContent();

                        viewModelEditUserFormFirstNameContent = (viewModelEditUserFormFirstNameContent1) != (null);
                        if (viewModelEditUserFormFirstNameContent) {




                            viewModelEditUserFormFirstNameContent1.set(((java.lang.String) callbackArg_0));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same pattern for lastName; the write lands in slot 6 (bit 0x40), which selects only the
     * lastName content branch and the setText on etEditInfoLastname, leaving the lastName error
     * pair (mask 0x6104) untouched.
     */
    private InverseBindingListener etEditInfoLastnameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editUserForm.lastName.content
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEditInfoLastname);
            // localize variables for thread safety
            // viewModel.editUserForm.lastName
            com.is.android.stif.authentication.ui.forms.FormItem viewModelEditUserFormLastName = null;
            // viewModel.editUserForm
            com.is.android.stif.authentication.ui.edit.EditUserForm viewModelEditUserForm = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.editUserForm.lastName.content != null
            boolean viewModelEditUserFormLastNameContent = false;
            // viewModel
            com.is.android.stif.authentication.ui.edit.StifInfoEditViewModel viewModel = mViewModel;
            // viewModel.editUserForm != null
            boolean viewModelEditUserFormJavaLangObjectNull = false;
            // viewModel.editUserForm.lastName != null
            boolean viewModelEditUserFormLastNameJavaLangObjectNull = false;
            // viewModel.editUserForm.lastName.content
            androidx.databinding.ObservableField<java.lang.String> viewModelEditUserFormLastNameContent1 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEditUserForm = viewModel.getEditUserForm();

                viewModelEditUserFormJavaLangObjectNull = (viewModelEditUserForm) != (null);
                if (viewModelEditUserFormJavaLangObjectNull) {


                    viewModelEditUserFormLastName = viewModelEditUserForm.getLastName();

                    viewModelEditUserFormLastNameJavaLangObjectNull = (viewModelEditUserFormLastName) != (null);
                    if (viewModelEditUserFormLastNameJavaLangObjectNull) {




                        viewModelEditUserFormLastNameContent1 = viewModelEditUserFormLastName.getContent();

                        viewModelEditUserFormLastNameContent = (viewModelEditUserFormLastNameContent1) != (null);
                        if (viewModelEditUserFormLastNameContent) {




                            viewModelEditUserFormLastNameContent1.set(((java.lang.String) callbackArg_0));
                        }
                    }
                }
            }
        }
    };
    /**
     * Checkbox counterpart of the text listeners, installed through
     * CompoundButtonBindingAdapter.setListeners on a full bind. It reads isChecked() as a
     * primitive and stores it, boxed, in infoTrafficEmailChecked, one level shallower than the
     * text fields because this observable sits directly on the form rather than on a form item.
     * The write notifies slot 0 (bit 0x1), and the following rebind calls setChecked with the same
     * state.
     */
    private InverseBindingListener receiveEmailsCheckandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editUserForm.infoTrafficEmailChecked
            //         is viewModel.editUserForm.getInfoTrafficEmailChecked().set((Boolean) callbackArg_0)
            boolean callbackArg_0 = receiveEmailsCheck.isChecked();
            // localize variables for thread safety
            // viewModel
            com.is.android.stif.authentication.ui.edit.StifInfoEditViewModel viewModel = mViewModel;
            // viewModel.editUserForm.infoTrafficEmailChecked
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelEditUserFormInfoTrafficEmailChecked = null;
            // viewModel.editUserForm.infoTrafficEmailChecked != null
            boolean viewModelEditUserFormInfoTrafficEmailCheckedJavaLangObjectNull = false;
            // viewModel.editUserForm
            com.is.android.stif.authentication.ui.edit.EditUserForm viewModelEditUserForm = null;
            // viewModel.editUserForm != null
            boolean viewModelEditUserFormJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEditUserForm = viewModel.getEditUserForm();

                viewModelEditUserFormJavaLangObjectNull = (viewModelEditUserForm) != (null);
                if (viewModelEditUserFormJavaLangObjectNull) {




                    viewModelEditUserFormInfoTrafficEmailChecked = viewModelEditUserForm.getInfoTrafficEmailChecked();

                    viewModelEditUserFormInfoTrafficEmailCheckedJavaLangObjectNull = (viewModelEditUserFormInfoTrafficEmailChecked) != (null);
                    // Only the observable needs a null check here; the value read from the
                    // checkbox is a primitive and cannot be null.
                    if (viewModelEditUserFormInfoTrafficEmailCheckedJavaLangObjectNull) {




                        viewModelEditUserFormInfoTrafficEmailChecked.set(((boolean) callbackArg_0));
                    }
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public StifUserEditProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Public entry point: mapBindings walks the inflated root once and fills a 25-slot array
        // using sIncludes and sViewsWithIds, and the private constructor then hands those slots
        // out to fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The 12 given to super is the number of observable slots this binding can register, matching
     * localFieldId 0 to 11 in onFieldChange and the indices passed to updateRegistration and
     * updateLiveDataRegistration. The positional casts that follow must line up with the
     * superclass constructor's parameters and with the slot numbers in the static tables; a layout
     * change that moves a view to another slot makes the matching cast throw ClassCastException.
     */
    private StifUserEditProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.ImageView) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[24]
            );
        // The tags on bound views only serve to locate them during mapBindings, so each is cleared
        // once the view is held in a field.
        this.btnEditAccountSave.setTag(null);
        this.etEditInfoBirthDate.setTag(null);
        this.etEditInfoFirstname.setTag(null);
        this.etEditInfoLastname.setTag(null);
        this.layoutEditInfoPicture.setTag(null);
        this.loginForm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) bindings[14];
        // Registers the included binding as a child of this one; invalidateAll,
        // hasPendingBindings, setLifecycleOwner and executeBindings below also handle it
        // explicitly.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding) bindings[13];
        setContainedBinding(this.mboundView11);
        this.receiveEmailsCheck.setTag(null);
        this.tilEditInfoFirstname.setTag(null);
        this.tilEditInfoLastname.setTag(null);
        this.tvEditInfoBirthdateWarning.setTag(null);
        this.tvEditInfoFullname.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; until it runs, no view shows view model data and no text
        // watcher or checkbox listener is installed.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and of both included bindings; requestRebind schedules
     * the pass rather than running it inline.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x4000, dropping other pending bits; nothing is lost
                // because every mask tested in executeBindings includes 0x4000, so the next pass
                // recomputes all values and also reinstalls the text watchers and checkbox
                // listener, which only the 0x4000 block sets.
                mDirtyFlags = 0x4000L;
        }
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's own flags are non-zero or when either included
     * binding has pending work; the flag read takes the same lock that the setters and
     * executeBindings use.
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
     * Generic setter used when variables are assigned by id; returns false for an id this layout
     * does not declare, so callers can tell the value was ignored. A value of the wrong type for a
     * known id fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.stif.authentication.ui.edit.EditActionHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.stif.authentication.ui.edit.StifInfoEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replacing the handler sets only bit 0x1000, which appears in the 0x5000 mask alone, so the
     * next pass rebinds the three click listeners and nothing from the view model. A null handler
     * leaves all three listeners null, which clears any earlier click handling on those views.
     */
    @Override
    public void setHandler(@Nullable com.is.android.stif.authentication.ui.edit.EditActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    /**
     * Replacing the view model sets bit 0x2000, present in every view-model mask (those starting
     * 0x6), so the next pass rereads every observable and LiveData and updateRegistration moves
     * each listener from the old view model's sources to the new one's. Click listeners are not
     * rebound, since 0x5000 lacks this bit. Passing null unregisters every source and resets views
     * to defaults such as null text, unchecked and error-free.
     */
    @Override
    public void setViewModel(@Nullable com.is.android.stif.authentication.ui.edit.StifInfoEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards the owner to both included bindings so the LiveData they may observe follows the
     * same lifecycle; this binding itself needs an owner for the currentUser and
     * isExecutingRequest registrations made in executeBindings.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change notification by the slot index given at registration; the cases must
     * stay in step with the updateRegistration and updateLiveDataRegistration indices in
     * executeBindings. Returning true asks the base class to schedule a rebind; false, which
     * includes any unknown slot, means the notification is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEditUserFormInfoTrafficEmailChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEditUserFormFirstNameError((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelEditUserFormLastNameHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentUser((androidx.lifecycle.LiveData<com.is.android.stif.authentication.models.StifUser>) object, fieldId);
            case 4 :
                return onChangeViewModelEditUserFormBirthDateContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsExecutingRequest((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelEditUserFormLastNameContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelHasError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelEditUserFormLastNameError((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelErrorMessage((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelEditUserFormFirstNameContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelEditUserFormFirstNameHasError((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only when fieldId equals BR._all and then ORs in the bit numbered after
     * its slot, so slot n sets 1 << n; for example slot 4, the birth date content, sets 0x10, and
     * slot 11 sets 0x800. Any other field id returns false and causes no rebind.
     */
    private boolean onChangeViewModelEditUserFormInfoTrafficEmailChecked(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEditUserFormInfoTrafficEmailChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditUserFormFirstNameError(androidx.databinding.ObservableInt ViewModelEditUserFormFirstNameError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditUserFormLastNameHasError(androidx.databinding.ObservableBoolean ViewModelEditUserFormLastNameHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * LiveData slot 3: a new current user value sets bit 0x8, which in executeBindings selects
     * only the full name branch and the setText on tvEditInfoFullname.
     */
    private boolean onChangeViewModelCurrentUser(androidx.lifecycle.LiveData<com.is.android.stif.authentication.models.StifUser> ViewModelCurrentUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditUserFormBirthDateContent(androidx.databinding.ObservableField<java.lang.String> ViewModelEditUserFormBirthDateContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * LiveData slot 5: bit 0x20 selects the branch that swaps visibility between the form card and
     * the waiting view.
     */
    private boolean onChangeViewModelIsExecutingRequest(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsExecutingRequest, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditUserFormLastNameContent(androidx.databinding.ObservableField<java.lang.String> ViewModelEditUserFormLastNameContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 (bit 0x80) drives only the birth date warning's visibility, while slot 9 (bit 0x200)
     * drives its text, so each can change without reapplying the other.
     */
    private boolean onChangeViewModelHasError(androidx.databinding.ObservableBoolean ViewModelHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditUserFormLastNameError(androidx.databinding.ObservableInt ViewModelEditUserFormLastNameError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(androidx.databinding.ObservableInt ViewModelErrorMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditUserFormFirstNameContent(androidx.databinding.ObservableField<java.lang.String> ViewModelEditUserFormFirstNameContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditUserFormFirstNameHasError(androidx.databinding.ObservableBoolean ViewModelEditUserFormFirstNameHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it reads every needed value into locals, only in branches whose mask
     * overlaps the snapshot, then writes views under the same masks. Every mask includes 0x4000
     * and, except the handler mask, 0x2000, so a full invalidate or a new view model recomputes
     * everything. Example: typing a first name sets 0x400; masks 0x6fff, 0x6d57, 0x6c02 and 0x6400
     * match and 0x6802 does not, so only firstName.content is reread and only
     * etEditInfoFirstname's text is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change notified while this pass runs
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals so a concurrent setHandler or setViewModel
        // cannot change the source in the middle of the pass.
        com.is.android.stif.authentication.ui.edit.EditActionHandler handler = mHandler;
        com.is.android.stif.authentication.ui.edit.StifInfoEditViewModel viewModel = mViewModel;
        android.view.View.OnClickListener handlerBirthdate = null;
        android.view.View.OnClickListener handlerSave = null;
        android.view.View.OnClickListener handlerPhoto = null;
        androidx.lifecycle.LiveData<com.is.android.stif.authentication.models.StifUser> viewModelCurrentUser = null;
        com.is.android.stif.authentication.models.StifUser viewModelCurrentUserGetValue = null;
        java.lang.String viewModelCurrentUserFullName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsExecutingRequest = null;
        boolean viewModelIsExecutingRequestGetValue = false;
        int viewModelIsExecutingRequestViewVISIBLEViewGONE = 0;
        int viewModelIsExecutingRequestViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewModelHasError = null;
        boolean viewModelHasErrorGet = false;
        int viewModelHasErrorViewVISIBLEViewGONE = 0;
        com.is.android.stif.authentication.ui.edit.EditUserForm viewModelEditUserForm = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEditUserFormInfoTrafficEmailChecked = null;
        boolean viewModelEditUserFormInfoTrafficEmailCheckedGet = false;
        com.is.android.stif.authentication.ui.forms.FormItem viewModelEditUserFormBirthDate = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEditUserFormBirthDateContent = null;
        java.lang.String viewModelEditUserFormBirthDateContentGet = null;
        com.is.android.stif.authentication.ui.forms.FormItem viewModelEditUserFormLastName = null;
        androidx.databinding.ObservableBoolean viewModelEditUserFormLastNameHasError = null;
        boolean viewModelEditUserFormLastNameHasErrorGet = false;
        androidx.databinding.ObservableInt viewModelEditUserFormLastNameError = null;
        int viewModelEditUserFormLastNameErrorGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelEditUserFormLastNameContent = null;
        java.lang.String viewModelEditUserFormLastNameContentGet = null;
        com.is.android.stif.authentication.ui.forms.FormItem viewModelEditUserFormFirstName = null;
        androidx.databinding.ObservableInt viewModelEditUserFormFirstNameError = null;
        int viewModelEditUserFormFirstNameErrorGet = 0;
        androidx.databinding.ObservableBoolean viewModelEditUserFormFirstNameHasError = null;
        boolean viewModelEditUserFormFirstNameHasErrorGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelEditUserFormFirstNameContent = null;
        java.lang.String viewModelEditUserFormFirstNameContentGet = null;
        androidx.databinding.ObservableInt viewModelErrorMessage = null;
        int viewModelErrorMessageGet = 0;

        // Handler getters are read only when the handler changed or on a full bind; a null handler
        // leaves the three listener locals null.
        if ((dirtyFlags & 0x5000L) != 0) {

                if (handler != null) {
                    // read handler.birthdate
                    handlerBirthdate = handler.getBirthdate();
                    // read handler.save
                    handlerSave = handler.getSave();
                    // read handler.photo
                    handlerPhoto = handler.getPhoto();
                }
        }
        // 0x6fff covers every observable slot (bits 0 to 11) plus the view-model and full-bind
        // bits; only the handler bit 0x1000 is left out.
        if ((dirtyFlags & 0x6fffL) != 0) {


            // Full name path: viewModel, currentUser LiveData, its current value, fullName; a null
            // at any step leaves the name null.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentUser
                        viewModelCurrentUser = viewModel.getCurrentUser();
                    }
                    // Registration runs even when the LiveData is null, so a missing source
                    // unregisters the previous one rather than leaving an observer on an old view
                    // model.
                    updateLiveDataRegistration(3, viewModelCurrentUser);


                    if (viewModelCurrentUser != null) {
                        // read viewModel.currentUser.getValue()
                        viewModelCurrentUserGetValue = viewModelCurrentUser.getValue();
                    }


                    if (viewModelCurrentUserGetValue != null) {
                        // read viewModel.currentUser.getValue().fullName
                        viewModelCurrentUserFullName = viewModelCurrentUserGetValue.getFullName();
                    }
            }
            // Matches when isExecutingRequest emits, the view model changes or a full bind runs;
            // safeUnbox turns a missing or null value into false, so before the first emission the
            // form is visible and the waiting view hidden.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isExecutingRequest
                        viewModelIsExecutingRequest = viewModel.isExecutingRequest();
                    }
                    // LiveData is registered under slot 5; changes come back through
                    // onChangeViewModelIsExecutingRequest as bit 0x20.
                    updateLiveDataRegistration(5, viewModelIsExecutingRequest);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isExecutingRequest.getValue())
                    viewModelIsExecutingRequestGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsExecutingRequest != null ? viewModelIsExecutingRequest.getValue() : null);
                if((dirtyFlags & 0x6020L) != 0) {
                    if(viewModelIsExecutingRequestGetValue) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read safeUnbox(viewModel.isExecutingRequest.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsExecutingRequestViewVISIBLEViewGONE = ((viewModelIsExecutingRequestGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(viewModel.isExecutingRequest.getValue()) ? View.GONE : View.VISIBLE
                    viewModelIsExecutingRequestViewGONEViewVISIBLE = ((viewModelIsExecutingRequestGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Warning visibility: hasError true gives VISIBLE, while false or a missing observable
            // gives GONE.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasError
                        viewModelHasError = viewModel.getHasError();
                    }
                    // Slot 7 is re-pointed at the current hasError observable, or cleared when the
                    // view model is null.
                    updateRegistration(7, viewModelHasError);


                    if (viewModelHasError != null) {
                        // read viewModel.hasError.get()
                        viewModelHasErrorGet = viewModelHasError.get();
                    }
                if((dirtyFlags & 0x6080L) != 0) {
                    if(viewModelHasErrorGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.hasError.get() ? View.VISIBLE : View.GONE
                    viewModelHasErrorViewVISIBLEViewGONE = ((viewModelHasErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x6d57 is the union of all form-derived bits (0, 1, 2, 4, 6, 8, 10 and 11) with
            // 0x6000, so editUserForm is fetched once and shared by every nested branch that
            // follows.
            if ((dirtyFlags & 0x6d57L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editUserForm
                        viewModelEditUserForm = viewModel.getEditUserForm();
                    }

                // Checkbox state: a null observable or a null Boolean value unboxes to false,
                // leaving the box unchecked.
                if ((dirtyFlags & 0x6001L) != 0) {

                        if (viewModelEditUserForm != null) {
                            // read viewModel.editUserForm.infoTrafficEmailChecked
                            viewModelEditUserFormInfoTrafficEmailChecked = viewModelEditUserForm.getInfoTrafficEmailChecked();
                        }
                        updateRegistration(0, viewModelEditUserFormInfoTrafficEmailChecked);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.editUserForm.infoTrafficEmailChecked.get())
                        viewModelEditUserFormInfoTrafficEmailCheckedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEditUserFormInfoTrafficEmailChecked != null ? viewModelEditUserFormInfoTrafficEmailChecked.get() : null);
                }
                // Birth date path: form, birthDate item, content observable, its string; only the
                // content observable is registered (slot 4), so the form and item references are
                // reread only when one of the watched bits fires.
                if ((dirtyFlags & 0x6010L) != 0) {

                        if (viewModelEditUserForm != null) {
                            // read viewModel.editUserForm.birthDate
                            viewModelEditUserFormBirthDate = viewModelEditUserForm.getBirthDate();
                        }


                        if (viewModelEditUserFormBirthDate != null) {
                            // read viewModel.editUserForm.birthDate.content
                            viewModelEditUserFormBirthDateContent = viewModelEditUserFormBirthDate.getContent();
                        }
                        updateRegistration(4, viewModelEditUserFormBirthDateContent);


                        if (viewModelEditUserFormBirthDateContent != null) {
                            // read viewModel.editUserForm.birthDate.content.get()
                            viewModelEditUserFormBirthDateContentGet = viewModelEditUserFormBirthDateContent.get();
                        }
                }
                // 0x6144 gathers the three lastName bits so the item is fetched once; the error
                // pair (0x6104) and the content (0x6040) are then read in separate branches, so a
                // text edit does not reread error state.
                if ((dirtyFlags & 0x6144L) != 0) {

                        if (viewModelEditUserForm != null) {
                            // read viewModel.editUserForm.lastName
                            viewModelEditUserFormLastName = viewModelEditUserForm.getLastName();
                        }

                    if ((dirtyFlags & 0x6104L) != 0) {

                            if (viewModelEditUserFormLastName != null) {
                                // read viewModel.editUserForm.lastName.hasError
                                viewModelEditUserFormLastNameHasError = viewModelEditUserFormLastName.getHasError();
                                // read viewModel.editUserForm.lastName.error
                                viewModelEditUserFormLastNameError = viewModelEditUserFormLastName.getError();
                            }
                            // hasError and error are registered as slots 2 and 8; either one
                            // firing reruns this branch and the setErrorMessage call for the last
                            // name layout, which always receives both values together.
                            updateRegistration(2, viewModelEditUserFormLastNameHasError);
                            updateRegistration(8, viewModelEditUserFormLastNameError);


                            if (viewModelEditUserFormLastNameHasError != null) {
                                // read viewModel.editUserForm.lastName.hasError.get()
                                viewModelEditUserFormLastNameHasErrorGet = viewModelEditUserFormLastNameHasError.get();
                            }
                            if (viewModelEditUserFormLastNameError != null) {
                                // read viewModel.editUserForm.lastName.error.get()
                                viewModelEditUserFormLastNameErrorGet = viewModelEditUserFormLastNameError.get();
                            }
                    }
                    if ((dirtyFlags & 0x6040L) != 0) {

                            // Content is registered as slot 6; its string feeds etEditInfoLastname
                            // and is null when any link of the chain is missing.
                            if (viewModelEditUserFormLastName != null) {
                                // read viewModel.editUserForm.lastName.content
                                viewModelEditUserFormLastNameContent = viewModelEditUserFormLastName.getContent();
                            }
                            updateRegistration(6, viewModelEditUserFormLastNameContent);


                            if (viewModelEditUserFormLastNameContent != null) {
                                // read viewModel.editUserForm.lastName.content.get()
                                viewModelEditUserFormLastNameContentGet = viewModelEditUserFormLastNameContent.get();
                            }
                    }
                }
                // Mirror of the lastName branch for firstName: 0x6c02 fetches the item, 0x6802
                // reads error and hasError (slots 1 and 11), and 0x6400 reads the content (slot
                // 10).
                if ((dirtyFlags & 0x6c02L) != 0) {

                        if (viewModelEditUserForm != null) {
                            // read viewModel.editUserForm.firstName
                            viewModelEditUserFormFirstName = viewModelEditUserForm.getFirstName();
                        }

                    if ((dirtyFlags & 0x6802L) != 0) {

                            if (viewModelEditUserFormFirstName != null) {
                                // read viewModel.editUserForm.firstName.error
                                viewModelEditUserFormFirstNameError = viewModelEditUserFormFirstName.getError();
                                // read viewModel.editUserForm.firstName.hasError
                                viewModelEditUserFormFirstNameHasError = viewModelEditUserFormFirstName.getHasError();
                            }
                            // Both error observables are registered before their values are read,
                            // so a change arriving after this point still sets bit 0x2 or 0x800
                            // for the next pass.
                            updateRegistration(1, viewModelEditUserFormFirstNameError);
                            updateRegistration(11, viewModelEditUserFormFirstNameHasError);


                            if (viewModelEditUserFormFirstNameError != null) {
                                // read viewModel.editUserForm.firstName.error.get()
                                viewModelEditUserFormFirstNameErrorGet = viewModelEditUserFormFirstNameError.get();
                            }
                            if (viewModelEditUserFormFirstNameHasError != null) {
                                // read viewModel.editUserForm.firstName.hasError.get()
                                viewModelEditUserFormFirstNameHasErrorGet = viewModelEditUserFormFirstNameHasError.get();
                            }
                    }
                    if ((dirtyFlags & 0x6400L) != 0) {

                            // Content is registered as slot 10; this is the observable the first
                            // name inverse listener writes into.
                            if (viewModelEditUserFormFirstName != null) {
                                // read viewModel.editUserForm.firstName.content
                                viewModelEditUserFormFirstNameContent = viewModelEditUserFormFirstName.getContent();
                            }
                            updateRegistration(10, viewModelEditUserFormFirstNameContent);


                            if (viewModelEditUserFormFirstNameContent != null) {
                                // read viewModel.editUserForm.firstName.content.get()
                                viewModelEditUserFormFirstNameContentGet = viewModelEditUserFormFirstNameContent.get();
                            }
                    }
                }
            }
            // The warning message is an int held in an ObservableInt; it is later passed to the
            // int overload of TextView.setText, which looks it up as a string resource.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMessage
                        viewModelErrorMessage = viewModel.getErrorMessage();
                    }
                    updateRegistration(9, viewModelErrorMessage);


                    if (viewModelErrorMessage != null) {
                        // read viewModel.errorMessage.get()
                        viewModelErrorMessageGet = viewModelErrorMessage.get();
                    }
            }
        }
        // Click listeners are applied only when the handler changed or on a full bind; the birth
        // date field gets a click listener in addition to its text watcher.
        if ((dirtyFlags & 0x5000L) != 0) {

            this.btnEditAccountSave.setOnClickListener(handlerSave);
            this.etEditInfoBirthDate.setOnClickListener(handlerBirthdate);
            this.layoutEditInfoPicture.setOnClickListener(handlerPhoto);
        }
        // On the first pass this setText runs before the text watcher is installed in the 0x4000
        // block below, so the initial birth date text is written without reaching the inverse
        // listener.
        if ((dirtyFlags & 0x6010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEditInfoBirthDate, viewModelEditUserFormBirthDateContentGet);
        }
        // Runs only on a full bind. The three text watchers and the checkbox listener are
        // installed here; they read mViewModel each time they fire, so a later setViewModel needs
        // no reinstall. The waiting view's text comes from a fixed string resource looked up
        // through the root view's resources.
        if ((dirtyFlags & 0x4000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEditInfoBirthDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEditInfoBirthDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEditInfoFirstname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEditInfoFirstnameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEditInfoLastname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEditInfoLastnameandroidTextAttrChanged);
            this.mboundView01.setText(getRoot().getResources().getString(R.string.stif_authentication_waiting_update));
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.receiveEmailsCheck, (androidx.databinding.adapters.CompoundButtonBindingAdapter.OnCheckedChanged)null, receiveEmailsCheckandroidCheckedAttrChanged);
        }
        // The first name text is applied after its watcher exists, so on a full bind the inverse
        // listener sees this write and stores the same string back into firstName.content.
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEditInfoFirstname, viewModelEditUserFormFirstNameContentGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEditInfoLastname, viewModelEditUserFormLastNameContentGet);
        }
        // The form card and the waiting view take opposite visibilities from one boolean: while a
        // request runs, loginForm is GONE and the waiting view's root is VISIBLE, and the reverse
        // otherwise.
        if ((dirtyFlags & 0x6020L) != 0) {

            this.loginForm.setVisibility(viewModelIsExecutingRequestViewGONEViewVISIBLE);
            this.mboundView01.getRoot().setVisibility(viewModelIsExecutingRequestViewVISIBLEViewGONE);
        }
        // CompoundButtonBindingAdapter.setChecked only changes the box when its state differs, so
        // applying the value just written by the checked listener does not fire it again.
        if ((dirtyFlags & 0x6001L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.receiveEmailsCheck, viewModelEditUserFormInfoTrafficEmailCheckedGet);
        }
        // StifAuthenticationWidgetBinder.setErrorMessage receives the input layout, the hasError
        // flag and the error int; when the chain has a null they arrive as false and 0.
        if ((dirtyFlags & 0x6802L) != 0) {

            com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.tilEditInfoFirstname, viewModelEditUserFormFirstNameHasErrorGet, viewModelEditUserFormFirstNameErrorGet);
        }
        if ((dirtyFlags & 0x6104L) != 0) {

            com.is.android.stif.authentication.common.widgets.StifAuthenticationWidgetBinder.setErrorMessage(this.tilEditInfoLastname, viewModelEditUserFormLastNameHasErrorGet, viewModelEditUserFormLastNameErrorGet);
        }
        // Text and visibility of the birth date warning are applied separately, under bits 0x200
        // and 0x80, matching the separate slots 9 and 7.
        if ((dirtyFlags & 0x6200L) != 0) {

            this.tvEditInfoBirthdateWarning.setText(viewModelErrorMessageGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            this.tvEditInfoBirthdateWarning.setVisibility(viewModelHasErrorViewVISIBLEViewGONE);
        }
        // Full name text follows the currentUser LiveData and is null when the user, its value or
        // the view model is missing.
        if ((dirtyFlags & 0x6008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEditInfoFullname, viewModelCurrentUserFullName);
        }
        // The included bindings run their own pending bindings after this one's views are set,
        // within the same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.editUserForm.infoTrafficEmailChecked
        flag 1 (0x2L): viewModel.editUserForm.firstName.error
        flag 2 (0x4L): viewModel.editUserForm.lastName.hasError
        flag 3 (0x8L): viewModel.currentUser
        flag 4 (0x10L): viewModel.editUserForm.birthDate.content
        flag 5 (0x20L): viewModel.isExecutingRequest
        flag 6 (0x40L): viewModel.editUserForm.lastName.content
        flag 7 (0x80L): viewModel.hasError
        flag 8 (0x100L): viewModel.editUserForm.lastName.error
        flag 9 (0x200L): viewModel.errorMessage
        flag 10 (0x400L): viewModel.editUserForm.firstName.content
        flag 11 (0x800L): viewModel.editUserForm.firstName.hasError
        flag 12 (0x1000L): handler
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): viewModel.isExecutingRequest.getValue() ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): viewModel.isExecutingRequest.getValue() ? View.GONE : View.VISIBLE
        flag 17 (0x20000L): viewModel.hasError.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.hasError.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.isExecutingRequest.getValue() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.isExecutingRequest.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
