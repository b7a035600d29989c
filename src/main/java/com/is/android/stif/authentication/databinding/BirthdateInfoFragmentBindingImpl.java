/*
 * Keeps a birth-date form screen in step with its view model and action handler: it places the
 * changed values into the views, and it writes what the user types back into the model. Each
 * observed view-model value and each variable owns one bit in a dirty mask, and bit 0x80 stands
 * for "rebind everything". Setters and observable callbacks only set bits and ask for a rebind.
 * executeBindings later reads the mask, pulls only the values whose bits are set, and pushes them
 * into the views. The two included layouts (a waiting view and a toolbar header) are child
 * bindings that follow the same invalidate, lifecycle and execute calls.
 */
package com.is.android.stif.authentication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.stif.authentication.BR;

public class BirthdateInfoFragmentBindingImpl extends BirthdateInfoFragmentBinding  {

    /**
     * Maps each host view's binding slot to the included layouts it holds; it is handed to
     * mapBindings so the child bindings land in the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expression; mapBindings puts each one in the slot given
     * here (7 to 12), so the base class can expose them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 is the total slot count, covering indices 0 to 12 across bound views, included
        // bindings and id-only views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The root view in slot 0 holds the waiting-view layout, and its child binding goes into
        // slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"stif_authentication_waiting_view"},
            new int[] {6},
            new int[] {com.is.android.stif.authentication.R.layout.stif_authentication_waiting_view});
        // The view in slot 1 holds the toolbar header layout, and its child binding goes into slot
        // 5.
        sIncludes.setIncludes(1, 
            new String[] {"stif_authentication_toolbar_header_layout"},
            new int[] {5},
            new int[] {com.is.android.stif.authentication.R.layout.stif_authentication_toolbar_header_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.rootScrollView, 7);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.login_form, 8);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.guideline_start, 9);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.guideline_end, 10);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.tv_birthday_info_description, 11);
        sViewsWithIds.put(com.is.android.stif.authentication.R.id.tv_birthday_info_data, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding mboundView01;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding mboundView11;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etNameInfoLastnameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.changeBirthDateForm.birthDate.content
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNameInfoLastname);
            com.is.android.stif.authentication.ui.birthdate.BirthDateInfoViewModel viewModel = mViewModel;
            // The view model can be unset or only partly built; each null link in the chain
            // silently drops the edit instead of throwing.
            if (viewModel != null) {
                com.is.android.stif.authentication.ui.birthdate.ChangeBirthDateForm viewModelChangeBirthDateForm = viewModel.getChangeBirthDateForm();
                if (viewModelChangeBirthDateForm != null) {
                    com.is.android.stif.authentication.ui.forms.FormItem viewModelChangeBirthDateFormBirthDate = viewModelChangeBirthDateForm.getBirthDate();
                    if (viewModelChangeBirthDateFormBirthDate != null) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelChangeBirthDateFormBirthDateContent = viewModelChangeBirthDateFormBirthDate.getContent();
                        if (viewModelChangeBirthDateFormBirthDateContent != null) {
                            // Setting the field makes it notify its observers, which sets dirty
                            // bit 0x1 and rebinds the same text; the library text adapter leaves
                            // the view alone when the text has not changed, so the echo does not
                            // loop.
                            viewModelChangeBirthDateFormBirthDateContent.set(text);
                        }
                    }
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Public entry point: mapBindings walks the inflated view tree and fills a 13-slot array,
     * which the private constructor then unpacks.
     */
    public BirthdateInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BirthdateInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of locally observed fields, matching the localFieldId values 0 to 4
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.ScrollView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Views that the layout tagged for binding have their tags cleared here, once mapBindings
        // has located them.
        this.btnBirthdayInfoSubmit.setTag(null);
        this.etNameInfoLastname.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) bindings[6];
        // Registering the included binding as contained ties it to this binding as its parent.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.tvRegistrationError.setTag(null);
        // Tags the root so that a later lookup of the binding from this view finds this instance.
        setRootTag(root);
        // Sets bit 0x80, so the first executeBindings pass re-reads every value and installs the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 makes every mask in executeBindings match, so any
                // bits already set would add nothing.
                mDirtyFlags = 0x80L;
        }
        // The child bindings keep their own dirty state, so they have to be invalidated
        // separately.
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, or while either child binding still has work to
            // do.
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
        // Returns false for any variable id this layout does not declare, so callers can tell that
        // the value was ignored.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.stif.authentication.ui.birthdate.BirthDateActionHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.stif.authentication.ui.birthdate.BirthDateInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.is.android.stif.authentication.ui.birthdate.BirthDateActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x20 is tested only by mask 0xa0, so a new handler re-reads the click listeners
            // and nothing else.
            mDirtyFlags |= 0x20L;
        }
        // Observers of the binding itself learn that the handler variable changed.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.is.android.stif.authentication.ui.birthdate.BirthDateInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 appears in every view-model mask (0xc1 to 0xd0), so a new view model
            // re-reads and re-subscribes all five observed values.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the children observe LiveData too; without an owner the
        // LiveData registration for isRegistering would not receive updates.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings, and each slot maps to one dirty bit (slot n gives 1 << n).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChangeBirthDateFormBirthDateContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRegistrationError((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelIsRegistering((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelHasRegistrationError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelWorkingText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot returns false, which means no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelChangeBirthDateFormBirthDateContent(androidx.databinding.ObservableField<java.lang.String> ViewModelChangeBirthDateFormBirthDateContent, int fieldId) {
        // Only a whole-value notification (BR._all) marks the binding dirty; any other property id
        // returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRegistrationError(androidx.databinding.ObservableInt ViewModelRegistrationError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRegistering(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRegistering, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasRegistrationError(androidx.databinding.ObservableBoolean ViewModelHasRegistrationError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWorkingText(androidx.databinding.ObservableField<java.lang.String> ViewModelWorkingText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelChangeBirthDateFormBirthDateContentGet = null;
        int viewModelRegistrationErrorGet = 0;
        boolean viewModelIsRegisteringLiveData = false;
        // The variables are read once into locals, so a setter running mid-pass cannot mix old and
        // new values in one pass.
        com.is.android.stif.authentication.ui.birthdate.BirthDateActionHandler handler = mHandler;
        boolean viewModelHasRegistrationErrorGet = false;
        com.is.android.stif.authentication.ui.birthdate.BirthDateInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelWorkingTextGet = null;
        java.lang.Boolean viewModelIsRegisteringLiveDataGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelChangeBirthDateFormBirthDateContent = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRegistering = null;
        com.is.android.stif.authentication.ui.forms.FormItem viewModelChangeBirthDateFormBirthDate = null;
        androidx.databinding.ObservableInt viewModelRegistrationError = null;
        android.view.View.OnClickListener handlerPickDate = null;
        com.is.android.stif.authentication.ui.birthdate.ChangeBirthDateForm viewModelChangeBirthDateForm = null;
        androidx.databinding.ObservableBoolean viewModelHasRegistrationError = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWorkingText = null;
        android.view.View.OnClickListener handlerNext = null;

        // Mask 0xa0 is handler (0x20) or full rebind (0x80); with a null handler both listeners
        // stay null and are cleared from the views.
        if ((dirtyFlags & 0xa0L) != 0) {



                if (handler != null) {
                    // read handler::pickDate
                    handlerPickDate = handler.getPickDate();
                    // read handler::next
                    handlerNext = handler.getNext();
                }
        }
        // 0xdf is every bit except the handler bit, so a pass triggered only by setHandler (flags
        // 0x20) skips all view-model reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Example: editing the text sets only 0x1, so 0x1 & 0xc1 is nonzero here, while 0x1
            // fails the four masks below; only the birth date is re-read.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.changeBirthDateForm
                        viewModelChangeBirthDateForm = viewModel.getChangeBirthDateForm();
                    }


                    if (viewModelChangeBirthDateForm != null) {
                        // read viewModel.changeBirthDateForm.birthDate
                        viewModelChangeBirthDateFormBirthDate = viewModelChangeBirthDateForm.getBirthDate();
                    }


                    if (viewModelChangeBirthDateFormBirthDate != null) {
                        // read viewModel.changeBirthDateForm.birthDate.content
                        viewModelChangeBirthDateFormBirthDateContent = viewModelChangeBirthDateFormBirthDate.getContent();
                    }
                    // Registration runs even with a null field: it drops the listener on any
                    // previous field, so a replaced or removed view model stops sending updates.
                    updateRegistration(0, viewModelChangeBirthDateFormBirthDateContent);


                    if (viewModelChangeBirthDateFormBirthDateContent != null) {
                        // read viewModel.changeBirthDateForm.birthDate.content.get()
                        viewModelChangeBirthDateFormBirthDateContentGet = viewModelChangeBirthDateFormBirthDateContent.get();
                    }
            }
            // Mask 0xc2 combines view model, full rebind and registrationError (0x2); when the
            // model is missing, the value stays at 0.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.registrationError
                        viewModelRegistrationError = viewModel.getRegistrationError();
                    }
                    // Keeps slot 1 subscribed to the current registrationError observable, or to
                    // none.
                    updateRegistration(1, viewModelRegistrationError);


                    if (viewModelRegistrationError != null) {
                        // read viewModel.registrationError.get()
                        viewModelRegistrationErrorGet = viewModelRegistrationError.get();
                    }
            }
            // Mask 0xc4 adds the isRegistering bit (0x4) to the view-model and full-rebind bits.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRegistering
                        viewModelIsRegistering = viewModel.isRegistering();
                    }
                    // LiveData goes through its own registration, which depends on the lifecycle
                    // owner given in setLifecycleOwner.
                    updateLiveDataRegistration(2, viewModelIsRegistering);


                    // A LiveData that has never been set returns a null value, which safeUnbox
                    // then turns into false.
                    if (viewModelIsRegistering != null) {
                        // read viewModel.isRegistering.getValue()
                        viewModelIsRegisteringLiveDataGetValue = viewModelIsRegistering.getValue();
                    }


                    // read safeUnbox(viewModel.isRegistering.getValue())
                    viewModelIsRegisteringLiveData = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRegisteringLiveDataGetValue);
            }
            // Mask 0xc8 adds the hasRegistrationError bit (0x8) to the view-model and full-rebind
            // bits.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasRegistrationError
                        viewModelHasRegistrationError = viewModel.getHasRegistrationError();
                    }
                    updateRegistration(3, viewModelHasRegistrationError);


                    if (viewModelHasRegistrationError != null) {
                        // read viewModel.hasRegistrationError.get()
                        viewModelHasRegistrationErrorGet = viewModelHasRegistrationError.get();
                    }
            }
            // Mask 0xd0 adds the workingText bit (0x10) to the view-model and full-rebind bits; a
            // null model leaves the text null.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.workingText
                        viewModelWorkingText = viewModel.getWorkingText();
                    }
                    updateRegistration(4, viewModelWorkingText);


                    if (viewModelWorkingText != null) {
                        // read viewModel.workingText.get()
                        viewModelWorkingTextGet = viewModelWorkingText.get();
                    }
            }
        }
        // The submit button receives the handler's next listener, and the birth-date field
        // receives its pickDate listener as a click action.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.btnBirthdayInfoSubmit.setOnClickListener(handlerNext);
            this.etNameInfoLastname.setOnClickListener(handlerPickDate);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Pushes the model's birth date into the field; with no model, null is passed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNameInfoLastname, viewModelChangeBirthDateFormBirthDateContentGet);
        }
        // The watcher is installed only when 0x80 is set, that is, on the first pass or after
        // invalidateAll; ordinary value changes never re-add it.
        if ((dirtyFlags & 0x80L) != 0) {

            // Only the inverse listener is given; every text change then calls onChange, which
            // copies the text back into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNameInfoLastname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameInfoLastnameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The isRegistering flag controls the root of the included waiting view through the
            // SDK's showHide adapter.
            com.calberio.sdk.adapters.BindingAdapters.showHide(this.mboundView01.getRoot(), viewModelIsRegisteringLiveData);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Forwards workingText to the waiting-view child binding's variable; the child applies
            // it when it executes.
            this.mboundView01.setText(viewModelWorkingTextGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The int goes to TextView's int overload of setText, which treats it as a string
            // resource id.
            this.tvRegistrationError.setText(viewModelRegistrationErrorGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The hasRegistrationError flag is passed to showHide for the error text view.
            com.calberio.sdk.adapters.BindingAdapters.showHide(this.tvRegistrationError, viewModelHasRegistrationErrorGet);
        }
        // The children run last, so values set on them in this pass, such as the waiting text, are
        // applied in the same frame.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }
}
