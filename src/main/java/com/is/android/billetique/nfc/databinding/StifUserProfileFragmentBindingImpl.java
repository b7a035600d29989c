/*
 * Connects a profile screen layout to four settable values: a handler whose four click listeners
 * go to the contact, logout, questions and remove-account buttons, a first name shown after a
 * salute string, an adapter for the section list, and a view model that is only stored. Each
 * setter records a bit in mDirtyFlags under the object lock and asks for a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose mask matches. Two included
 * layouts, a toolbar header and a waiting view, are bound as child bindings; this class passes
 * them invalidation, the lifecycle owner and execution.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;

public class StifUserProfileFragmentBindingImpl extends StifUserProfileFragmentBinding  {

    /**
     * Describes the 13 view slots the layout is mapped into: slot 1 includes the toolbar header,
     * whose binding lands in slot 9, and slot 8 includes the waiting view, whose binding lands in
     * slot 10.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {9},
            new int[] {com.is.android.billetique.nfc.R.layout.toolbar_header_layout});
        sIncludes.setIncludes(8, 
            new String[] {"stif_authentication_waiting_view"},
            new int[] {10},
            new int[] {com.is.android.stif.authentication.R.layout.stif_authentication_waiting_view});
        // Views found by id rather than by binding tag take the last two slots, main_container at
        // 11 and divider at 12; these numbers index the bindings array read in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.main_container, 11);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.divider, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Binding of the included toolbar header, taken from slot 9. It receives invalidation, the
     * lifecycle owner and execution along with waitingView.
     */
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView11;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated root into the 13-slot array described by sIncludes and sViewsWithIds, then
     * hands that array to the private constructor.
     */
    public StifUserProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private StifUserProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, and field 0 is the waiting view handled in
        // onFieldChange. The array indices here follow the slot numbers above, so a layout change
        // that moves a view must keep them in step.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.view.View) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) bindings[10]
            );
        // Tags set on the views for mapping are cleared once each view has been resolved into its
        // field.
        this.btnProfileContact.setTag(null);
        this.btnProfileLogout.setTag(null);
        this.btnProfileQuestions.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[9];
        // Makes this binding the container of the toolbar header binding, as is done for
        // waitingView below.
        setContainedBinding(this.mboundView11);
        this.removeAccount.setTag(null);
        this.rvProfileSection.setTag(null);
        this.stifUserProfileLoading.setTag(null);
        this.tvProfileName.setTag(null);
        setContainedBinding(this.waitingView);
        // Setting the root tag and then invalidating everything makes the first executeBindings
        // pass apply every value, including the waiting view text.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced by 0x20.
                // Every mask in executeBindings includes 0x20, so the next pass refreshes all
                // views.
                mDirtyFlags = 0x20L;
        }
        // The included bindings are invalidated as well, so they also redraw in full on the next
        // pass.
        mboundView11.invalidateAll();
        waitingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are read under the lock; the included bindings are checked
            // afterwards, outside it, each against its own state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (waitingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the id against the four known variables. An unknown id leaves the binding
        // unchanged and returns false, while a value of the wrong type for a known id fails in the
        // cast.
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.user.profile.ProfileActionHandler) variable);
        }
        else if (BR.firstName == variableId) {
            setFirstName((java.lang.String) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.is.android.billetique.nfc.user.profile.SavProfileSectionAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.user.profile.StifUserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.is.android.billetique.nfc.user.profile.ProfileActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 marks the handler; in executeBindings it selects the listener blocks through
            // mask 0x22.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setFirstName(@Nullable java.lang.String FirstName) {
        this.mFirstName = FirstName;
        synchronized(this) {
            // Bit 0x4 marks the first name and selects the salute text through mask 0x24. For
            // example, a call that sets only this bit rebuilds the text but leaves the listeners
            // and adapter alone, since 0x4 & 0x22 and 0x4 & 0x28 are both zero.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.firstName);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.is.android.billetique.nfc.user.profile.SavProfileSectionAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x8 marks the adapter and selects the setAdapter call through mask 0x28.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.is.android.billetique.nfc.user.profile.StifUserProfileViewModel ViewModel) {
        // Only the field is stored: no dirty bit is set, no rebind is asked for, and
        // executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is also passed to both included bindings, so their observed values follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        waitingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the waiting view, the only observed field in the constructor's count;
        // any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeWaitingView((com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWaitingView(com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding WaitingView, int fieldId) {
        // Only a change of all properties, BR._all, sets bit 0x1. That bit matches none of the
        // masks in executeBindings, so its only effect is a pass whose last steps run the included
        // bindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means that setters called during this pass
        // set bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.user.profile.ProfileActionHandler handler = mHandler;
        java.lang.String firstName = mFirstName;
        com.is.android.billetique.nfc.user.profile.SavProfileSectionAdapter adapter = mAdapter;
        java.lang.String tvProfileNameAndroidStringTicketingProfileSaluteStringFirstName = null;
        android.view.View.OnClickListener handlerContact = null;
        android.view.View.OnClickListener handlerFaq = null;
        android.view.View.OnClickListener handlerLogout = null;
        android.view.View.OnClickListener handlerDelete = null;
        java.lang.String tvProfileNameAndroidStringTicketingProfileSalute = null;

        if ((dirtyFlags & 0x22L) != 0) {
                // With a null handler all four listeners stay null, so the buttons below lose
                // their click listeners.
                if (handler != null) {
                    // read handler::contact
                    handlerContact = handler.getContact();
                    // read handler::faq
                    handlerFaq = handler.getFaq();
                    // read handler::logout
                    handlerLogout = handler.getLogout();
                    // read handler::delete
                    handlerDelete = handler.getDelete();
                }
        }
        // The salute string comes from the text view's resources. Java string concatenation turns
        // a null first name into the word null at the end of the text.
        if ((dirtyFlags & 0x24L) != 0) {
                // read tvProfileName.getResources().getString(R.string.ticketing_profile_salute)
                tvProfileNameAndroidStringTicketingProfileSalute = this.tvProfileName.getResources().getString(com.is.android.billetique.nfc.R.string.ticketing_profile_salute);
                // read salute + " " + firstName
                tvProfileNameAndroidStringTicketingProfileSaluteStringFirstName = (tvProfileNameAndroidStringTicketingProfileSalute) + (" ") + (firstName);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.rvProfileSection.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.btnProfileContact.setOnClickListener(handlerContact);
            this.btnProfileLogout.setOnClickListener(handlerLogout);
            this.btnProfileQuestions.setOnClickListener(handlerFaq);
            this.removeAccount.setOnClickListener(handlerDelete);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProfileName, tvProfileNameAndroidStringTicketingProfileSaluteStringFirstName);
        }
        // Only a full invalidation sets 0x20, so the waiting view text is set in the first pass
        // and after each invalidateAll, but not after a setter call.
        if ((dirtyFlags & 0x20L) != 0) {
            this.waitingView.setText(getRoot().getResources().getString(com.calberio.core.R.string.authentication_disconnecting_please_wait));
        }
        // The included bindings run only after this binding's own views have been updated.
        executeBindingsOn(mboundView11);
        executeBindingsOn(waitingView);
    }
}
