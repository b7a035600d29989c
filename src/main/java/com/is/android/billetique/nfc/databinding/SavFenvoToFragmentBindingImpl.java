/*
 * Keeps the lost-phone screen's views in step with a user, a refund item and a view model, and
 * sends the yes/no radio answer back to the view model. Setters and observable-field callbacks
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes a snapshot of
 * those bits and updates only the views whose inputs changed. The question text is built from the
 * user's first name. The refund form is hidden unless the view model's reported flag is true, and
 * the negative-answer group shows only while not reported and after a choice is made. The included
 * toolbar header and refund form bindings are invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

/**
 * Binds the lost-phone screen to a user, a refund item and a SavFenvoToViewModel. It also
 * receives the answer-radio callback. Bits in mDirtyFlags decide which views are refreshed on the
 * next pass.
 */
public class SavFenvoToFragmentBindingImpl extends SavFenvoToFragmentBinding implements com.is.android.billetique.nfc.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * sIncludes tells mapBindings which layouts are included inside which parent slots;
     * sViewsWithIds maps views found only by id to their slots in the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 17 matches the slot count passed to mapBindings: slots 0 to 5 are bound or parent
        // views, 6 and 7 hold the included bindings, and 8 to 16 are views looked up only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The toolbar header layout sits inside slot 1 with its binding in slot 6; the refund form
        // layout sits inside slot 2 with its binding in slot 7.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {6},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_generic_refund_form"},
            new int[] {7},
            new int[] {R.layout.sav_generic_refund_form});
        // The slot numbers here are where the constructor reads each view, for example the yes
        // button from slot 13 and the no button from slot 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 8);
        sViewsWithIds.put(R.id.guideline_start, 9);
        sViewsWithIds.put(R.id.guideline_end, 10);
        sViewsWithIds.put(R.id.sav_home_header, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.yes, 13);
        sViewsWithIds.put(R.id.no, 14);
        sViewsWithIds.put(R.id.question_1_negative, 15);
        sViewsWithIds.put(R.id.btn_faq, 16);
    }
    // views
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // listeners
    private final android.widget.RadioGroup.OnCheckedChangeListener mCallback2;

    /**
     * mapBindings walks the root view tree once and fills a 17-element array using the two static
     * tables; the private constructor then unpacks that array.
     */
    public SavFenvoToFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SavFenvoToFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding can watch, matching local field ids 0
        // to 2 in onFieldChange; each cast takes a view or included binding from its fixed slot.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.RadioGroup) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[13]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.mainContent.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[6];
        // Links the included toolbar binding to this one as its container, as is done for
        // refundForm below.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.q1NegativeGroup.setTag(null);
        this.question1.setTag(null);
        this.question1Answer.setTag(null);
        setContainedBinding(this.refundForm);
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.is.android.billetique.nfc.generated.callback.OnCheckedChangeListener(this, 1);
        // Marks everything dirty and schedules the first pass, so the views are filled even before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit, and every mask tested for a view update in
                // executeBindings includes it. Plain assignment is enough because this bit already
                // covers every other one.
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own flags, so they must be invalidated separately.
        mboundView1.invalidateAll();
        refundForm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either included binding still has changes
        // waiting.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (refundForm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the value was
        // ignored.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.is.android.stif.authentication.models.StifUser) variable);
        }
        else if (BR.refundItem == variableId) {
            setRefundItem((com.is.android.billetique.nfc.sav.commons.RefundModelView) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.lost.SavFenvoToViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.is.android.stif.authentication.models.StifUser User) {
        // The field is written before its bit is set, so a pass that sees bit 0x8 also sees the
        // new user. A user change refreshes only the question text (mask 0x48).
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setRefundItem(@Nullable com.is.android.billetique.nfc.sav.commons.RefundModelView RefundItem) {
        // Bit 0x10 makes the next pass hand the item to the refund form (mask 0x50).
        this.mRefundItem = RefundItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.refundItem);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.lost.SavFenvoToViewModel ViewModel) {
        // Bit 0x20 makes the next pass re-read reported and hasChosen from the new view model and
        // move the observers to its fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner to both included bindings lets them observe lifecycle-aware data in
        // the same way.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        refundForm.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateRegistration calls below: 1 for viewModel.reported and 2 for
        // viewModel.hasChosen, while 0 is the refund form binding. Returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeRefundForm((com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding) object, fieldId);
            case 1 :
                return onChangeViewModelReported((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelHasChosen((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefundForm(com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding RefundForm, int fieldId) {
        // Only notifications for the whole object mark the binding dirty; any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReported(androidx.databinding.ObservableBoolean ViewModelReported, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasChosen(androidx.databinding.ObservableBoolean ViewModelHasChosen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setter that runs during this pass sets
        // new bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works on one consistent set of
        // variables.
        com.is.android.stif.authentication.models.StifUser user = mUser;
        com.is.android.billetique.nfc.sav.commons.RefundModelView refundItem = mRefundItem;
        com.is.android.billetique.nfc.sav.ui.lost.SavFenvoToViewModel viewModel = mViewModel;
        java.lang.String userFirstName = null;
        java.lang.String question1Text = null;
        androidx.databinding.ObservableBoolean viewModelReported = null;
        androidx.databinding.ObservableBoolean viewModelHasChosen = null;
        boolean viewModelReportedGet = false;
        boolean notReported = false;
        boolean viewModelHasChosenGet = false;
        boolean showNegativeGroup = false;
        int refundFormVisibility = 0;
        int q1NegativeGroupVisibility = 0;

        // Runs on a user change or a full refresh. With a null user the first name stays null and
        // is still passed to the format string.
        if (((dirtyFlags & 0x48L) != 0)) {
            if (user != null) {
                // read user.firstName
                userFirstName = user.getFirstName();
            }

                // read R.string.sav_item_lost_question_1
                question1Text = question1.getResources().getString(R.string.sav_item_lost_question_1, userFirstName);
        }
        // Runs when the view model, its reported field or its hasChosen field changed, or on a
        // full refresh. hasChosen is included because the negative group's visibility also depends
        // on reported.
        if (((dirtyFlags & 0x66L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.reported
                    viewModelReported = viewModel.getReported();
                }
                // Points observer slot 1 at the current reported field, so later changes to it
                // come back through onChangeViewModelReported.
                updateRegistration(1, viewModelReported);

                if (viewModelReported != null) {
                    // read viewModel.reported.get()
                    viewModelReportedGet = viewModelReported.get();
                }
            // 0x62 leaves out the hasChosen bit, because the refund form depends only on reported.
            if (((dirtyFlags & 0x62L) != 0)) {
                if(viewModelReportedGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // the refund form is only shown once the phone has been reported
            if (((dirtyFlags & 0x62L) != 0) && !viewModelReportedGet) {
                // Otherwise the value stays 0, which is View.VISIBLE. Reported true leaves the
                // form shown, while reported false or a null view model hides it.
                refundFormVisibility = android.view.View.GONE;
            }
                // read !viewModel.reported.get()
                notReported = !viewModelReportedGet;
            // Bit 0x100 gates the hasChosen read below: when reported is true, hasChosen is
            // neither read nor observed on this pass.
            if(notReported) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        if (((dirtyFlags & 0x100L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.hasChosen
                    viewModelHasChosen = viewModel.getHasChosen();
                }
                // Observer slot 2 follows the current hasChosen field, so picking an answer
                // triggers onChangeViewModelHasChosen.
                updateRegistration(2, viewModelHasChosen);

                if (viewModelHasChosen != null) {
                    // read viewModel.hasChosen.get()
                    viewModelHasChosenGet = viewModelHasChosen.get();
                }
        }
        // Example: reported false and hasChosen true gives VISIBLE. Reported true gives GONE
        // whatever hasChosen holds, because viewModelHasChosenGet stays false when it was not
        // read.
        if (((dirtyFlags & 0x66L) != 0)) {

                // read !viewModel.reported.get() && viewModel.hasChosen.get()
                showNegativeGroup = notReported && viewModelHasChosenGet;
            if(showNegativeGroup) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
            q1NegativeGroupVisibility = ((showNegativeGroup) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((0x66L & dirtyFlags) != 0) {
            this.q1NegativeGroup.setVisibility(q1NegativeGroupVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.question1, question1Text);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The radio listener never changes, so it is attached only on a full refresh. No
            // inverse listener is passed, so the checked id is not written into any bound value.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.question1Answer, mCallback2, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Visibility is applied to the included form's root view, not through a variable of
            // that form.
            this.refundForm.getRoot().setVisibility(refundFormVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Runs on a refund item change or a full refresh; a null item is passed through as is.
            this.refundForm.setItem(refundItem);
        }
        // The included bindings are flushed after this one, so they see the item and visibility
        // just set.
        executeBindingsOn(mboundView1);
        executeBindingsOn(refundForm);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        com.is.android.billetique.nfc.sav.ui.lost.SavFenvoToViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelNotNull = false;

        // With no view model, the radio change is dropped.
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {

            // Checking the yes button reports true. Any other checked id, including the no button
            // or -1 when the group is cleared, reports false.
            viewModel.isReportedClicked((callbackArg_1) == (R.id.yes));
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refundForm
        flag 1 (0x2L): viewModel.reported
        flag 2 (0x4L): viewModel.hasChosen
        flag 3 (0x8L): user
        flag 4 (0x10L): refundItem
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): !viewModel.reported.get() false
        flag 8 (0x100L): !viewModel.reported.get() true
        flag 9 (0x200L): viewModel.reported.get() false
        flag 10 (0x400L): viewModel.reported.get() true
        flag 11 (0x800L): !viewModel.reported.get() && viewModel.hasChosen.get() false
        flag 12 (0x1000L): !viewModel.reported.get() && viewModel.hasChosen.get() true
    flag mapping end*/
}
