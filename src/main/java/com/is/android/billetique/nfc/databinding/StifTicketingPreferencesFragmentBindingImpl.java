/*
 * Binds a notification-preferences screen to a StifTicketingPreferencesViewModel. Four switches
 * show the view model's itemState for each NotificationCategory, and toggling a switch reports
 * back through onChecked. The constructor maps the inflated tree into an 18-slot array, hands
 * views to the superclass, and creates four OnCheckedChangeListener1 objects with source ids 1–4
 * that all route into _internalCallbackOnCheckedChanged1. Pending work lives in mDirtyFlags: bit
 * 0x1 means the view model changed, and bit 0x2 means a full refresh that also installs listeners.
 * executeBindings consumes these bits, while the included toolbar binding is invalidated, rebound
 * and given the lifecycle owner alongside this one.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.generated.callback.OnCheckedChangeListener1;

public class StifTicketingPreferencesFragmentBindingImpl extends StifTicketingPreferencesFragmentBinding implements OnCheckedChangeListener1.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 18 matches the size of the bindings array; the include at slot 1 puts the
        // toolbar_header_layout binding at index 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, new String[]{"toolbar_header_layout"}, new int[]{6}, new int[]{R.layout.toolbar_header_layout});
        // Maps plain layout ids to fixed indices 7–17 so mapBindings places those views where the
        // constructor below reads them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notifications_card, 7);
        sViewsWithIds.put(R.id.tv_notification_title, 8);
        sViewsWithIds.put(R.id.divider0, 9);
        sViewsWithIds.put(R.id.tv_notification_expire_start, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.tv_notification_expire_end, 12);
        sViewsWithIds.put(R.id.divider2, 13);
        sViewsWithIds.put(R.id.tv_notification_ticket, 14);
        sViewsWithIds.put(R.id.tv_validation_title, 15);
        sViewsWithIds.put(R.id.divider4, 16);
        sViewsWithIds.put(R.id.tv_show_last_validations, 17);
    }

    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final ToolbarHeaderLayoutBinding mboundView11;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback8;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback6;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback7;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback5;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public StifTicketingPreferencesFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 18-slot array: indices 0–6 hold the tagged views and
        // the include, and 7–17 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private StifTicketingPreferencesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never has
        // anything to react to; the casts must follow the superclass constructor's parameter
        // order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.Switch) bindings[3]
            , (android.widget.Switch) bindings[2]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag mapBindings used to locate this view, so the view no longer carries a
        // binding marker.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[6];
        // Registers the toolbar include as a child binding of this one.
        setContainedBinding(this.mboundView11);
        this.switchAlertExpireEnd.setTag(null);
        this.switchAlertExpireStart.setTag(null);
        this.switchAlertTicket.setTag(null);
        this.switchAlertValidations.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback8 = new OnCheckedChangeListener1(this, 4);
        this.mCallback6 = new OnCheckedChangeListener1(this, 2);
        this.mCallback7 = new OnCheckedChangeListener1(this, 3);
        this.mCallback5 = new OnCheckedChangeListener1(this, 1);
        // Marks everything dirty, so the first executeBindings pass both installs listeners and
        // sets switch states.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 lies inside the 0x3 mask, so for flags = 0x2 both
                // the checked-state block and the listener block run.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so it refreshes in the same pass through
        // executeBindingsOn.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any bit remains here or in the included toolbar binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false; a value of another type
        // fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.user.preferences.notifications.StifTicketingPreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.is.android.billetique.nfc.user.preferences.notifications.StifTicketingPreferencesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll; 0x1 alone re-reads switch states but
            // skips reinstalling listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar observes the same lifecycle.
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits and
        // triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelItemStateTicketCounterLow = false;
        boolean viewModelItemStateTicketAboutToBegin = false;
        boolean viewModelItemStateShowLastValidation = false;
        boolean viewModelItemStateTicketAboutToEnd = false;
        com.is.android.billetique.nfc.user.preferences.notifications.StifTicketingPreferencesViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model all four values stay false, so every switch is shown
                // unchecked.
                if (viewModel != null) {
                    // read viewModel.itemState(NotificationCategory.TicketCounterLow, context)
                    viewModelItemStateTicketCounterLow = viewModel.itemState(com.is.android.billetique.nfc.user.preferences.notifications.NotificationCategory.TicketCounterLow,(getRoot().getContext()));
                    // read viewModel.itemState(NotificationCategory.TicketAboutToBegin, context)
                    viewModelItemStateTicketAboutToBegin = viewModel.itemState(com.is.android.billetique.nfc.user.preferences.notifications.NotificationCategory.TicketAboutToBegin,(getRoot().getContext()));
                    // read viewModel.itemState(NotificationCategory.ShowLastValidation, context)
                    viewModelItemStateShowLastValidation = viewModel.itemState(com.is.android.billetique.nfc.user.preferences.notifications.NotificationCategory.ShowLastValidation,(getRoot().getContext()));
                    // read viewModel.itemState(NotificationCategory.TicketAboutToEnd, context)
                    viewModelItemStateTicketAboutToEnd = viewModel.itemState(com.is.android.billetique.nfc.user.preferences.notifications.NotificationCategory.TicketAboutToEnd,(getRoot().getContext()));
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // CompoundButtonBindingAdapter.setChecked only touches a switch whose state differs,
            // so rebinding identical values does not fire the check listeners again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAlertExpireEnd, viewModelItemStateTicketAboutToEnd);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAlertExpireStart, viewModelItemStateTicketAboutToBegin);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAlertTicket, viewModelItemStateTicketCounterLow);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAlertValidations, viewModelItemStateShowLastValidation);
        }
        // Listener objects never change, so they are attached only on full-refresh passes (bit
        // 0x2); a plain setViewModel (0x1) skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            // The end switch gets id 2 (TicketAboutToEnd), start gets id 1, ticket gets id 3 and
            // validations gets id 4; null means no two-way attribute listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchAlertExpireEnd, mCallback6, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchAlertExpireStart, mCallback5, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchAlertTicket, mCallback7, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchAlertValidations, mCallback8, null);
        }
        // Runs the included toolbar's pending bindings after this layout's own.
        executeBindingsOn(mboundView11);
    }

    @Override
    public final void _internalCallbackOnCheckedChanged1(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.is.android.billetique.nfc.user.preferences.notifications.StifTicketingPreferencesViewModel viewModel = mViewModel;



        // For example, toggling the start switch fires mCallback5 with id 1 and reaches
        // onChecked(context, TicketAboutToBegin, isChecked); any other id does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A toggle with no view model or no button is dropped without effect.
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {



                    viewModel.onChecked(callbackArg_0.getContext(), com.is.android.billetique.nfc.user.preferences.notifications.NotificationCategory.TicketAboutToBegin, callbackArg_1);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {



                    viewModel.onChecked(callbackArg_0.getContext(), com.is.android.billetique.nfc.user.preferences.notifications.NotificationCategory.TicketAboutToEnd, callbackArg_1);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {



                    viewModel.onChecked(callbackArg_0.getContext(), com.is.android.billetique.nfc.user.preferences.notifications.NotificationCategory.TicketCounterLow, callbackArg_1);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {



                    viewModel.onChecked(callbackArg_0.getContext(), com.is.android.billetique.nfc.user.preferences.notifications.NotificationCategory.ShowLastValidation, callbackArg_1);
                }
                break;
            }
        }
    }
}
