/*
 * Pushes CardContentViewModel state into the card_content_contracts views: a Group of contract
 * content, an empty-state text and a plural count text. Four events set bits in mDirtyFlags and
 * request a rebind: setting the view model, invalidating, or a change in its state or hasTickets
 * observables. executeBindings later takes and clears those bits and recomputes only what depends
 * on them. The content Group is shown only when state is DONE and hasTickets is above 0. The empty
 * text is shown only when state is DONE and hasTickets is 0, and both are GONE otherwise.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class CardContentContractsBindingImpl extends CardContentContractsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by id rather than by binding tag go into slots 4 and 5 of the six-slot
        // bindings array. Slots 0 to 3 hold the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.fragment_reload_done_recycler_view, 5);
    }

    public CardContentContractsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CardContentContractsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of watched observables: slot 0 is viewModel.state and slot 1 is
        // viewModel.hasTickets, matching the ids handled in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // The tags that mark bound views in the layout are cleared once the views are found. The
        // root is then tagged with this binding through setRootTag.
        this.blocContent.setTag(null);
        this.cardContent.setTag(null);
        this.fragmentReloadDoneDescription.setTag(null);
        this.fragmentReloadDoneEmptyDescription.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the views get values even before
        // a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means full invalidation. It falls inside both the 0xf and 0xe masks in
                // executeBindings, so every value is recomputed. The assignment replaces the flags
                // rather than ORing them.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model. Like 0x8 it is inside both masks, so state,
            // hasTickets, the visibilities and the text are all re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only slots 0 and 1 exist; any other local field id reports no change.
            case 0 :
                return onChangeViewModelState((androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState>) object, fieldId);
            case 1 :
                return onChangeViewModelHasTickets((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState> ViewModelState, int fieldId) {
        // Only a whole-value change (BR._all) marks the state dirty, with bit 0x1. Returning true
        // tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasTickets(androidx.databinding.ObservableInt ViewModelHasTickets, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 marks a hasTickets change. It is inside 0xe, so the count text is
                    // rebuilt as well as the visibilities.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change arriving during this bind
            // therefore sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHasTicketsGet = 0;
        java.lang.String viewModelHasTicketsFragmentReloadDoneDescriptionAndroidPluralsCardAvailableContractsViewModelHasTicketsGet = null;
        androidx.databinding.ObservableInt viewModelHasTickets = null;
        androidx.databinding.ObservableField<com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState> viewModelState = null;
        com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState viewModelStateGet = null;
        boolean viewModelHasTicketsGetInt1 = false;
        boolean viewModelHasTicketsGetInt = false;
        int viewModelHasTicketsInt1ViewGONEViewVISIBLE = 0;
        int viewModelHasTicketsGetIntViewVISIBLEViewGONE = 0;
        com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel viewModel = mViewModel;
        boolean viewModelStateGetInt = false;

        if ((dirtyFlags & 0xfL) != 0) {


                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Re-registers slot 0 on the current state observable, so a later state change
                // reaches onFieldChange.
                updateRegistration(0, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.get()
                    viewModelStateGet = viewModelState.get();
                }


                // read viewModel.state.get() == (com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState.DONE)
                viewModelStateGetInt = (viewModelStateGet) == (com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel.ReloadState.DONE);
            // Bits above 0xf live only in this local copy and record which branch was taken: 0x20
            // and 0x200 for state DONE, 0x10 and 0x100 otherwise.
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelStateGetInt) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }
            // The count text depends only on hasTickets, so this block is skipped when the only
            // change is to state (bit 0x1).
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasTickets
                    viewModelHasTickets = viewModel.getHasTickets();
                }
                updateRegistration(1, viewModelHasTickets);


                if (viewModelHasTickets != null) {
                    // read viewModel.hasTickets.get()
                    viewModelHasTicketsGet = viewModelHasTickets.get();
                }


                // read android.plurals.card_available_contracts
                viewModelHasTicketsFragmentReloadDoneDescriptionAndroidPluralsCardAvailableContractsViewModelHasTicketsGet = this.fragmentReloadDoneDescription.getResources().getQuantityString(R.plurals.card_available_contracts, viewModelHasTicketsGet, viewModelHasTicketsGet);
            }
        }
        // 0x20L and 0x200L are set when the state is DONE
        if ((dirtyFlags & 0x220L) != 0) {

                // Reached only when state is DONE. hasTickets is read again here because a
                // state-only change (0x1) skips the block above. For example, DONE with 0 tickets
                // makes the == 0 result true and the > 0 result false.
                if (viewModel != null) {
                    // read viewModel.hasTickets
                    viewModelHasTickets = viewModel.getHasTickets();
                }
                updateRegistration(1, viewModelHasTickets);


                if (viewModelHasTickets != null) {
                    // read viewModel.hasTickets.get()
                    viewModelHasTicketsGet = viewModelHasTickets.get();
                }


                // read viewModel.hasTickets.get() == 0
                viewModelHasTicketsGetInt1 = ((dirtyFlags & 0x200L) != 0) && (viewModelHasTicketsGet) == (0);


                // read viewModel.hasTickets.get() > 0
                viewModelHasTicketsGetInt = ((dirtyFlags & 0x20L) != 0) && (viewModelHasTicketsGet) > (0);
        }

        if ((dirtyFlags & 0xfL) != 0) {

            // When state is not DONE, both results are forced false, so the Group and the empty
            // text end up GONE together.
            if(!viewModelStateGetInt) {
                    viewModelHasTicketsGetInt = false;
            }
            if(!viewModelStateGetInt) {
                    viewModelHasTicketsGetInt1 = false;
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelHasTicketsGetInt) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelHasTicketsGetInt1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read (viewModel.hasTickets.get() == 0) ? View.VISIBLE : View.GONE
                viewModelHasTicketsInt1ViewGONEViewVISIBLE = ((viewModelHasTicketsGetInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (viewModel.hasTickets.get() > 0) ? View.VISIBLE : View.GONE
                viewModelHasTicketsGetIntViewVISIBLEViewGONE = ((viewModelHasTicketsGetInt) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Trace: state DONE with hasTickets 2 makes the Group VISIBLE and the empty text GONE.
            // Any other state hides both.
            this.cardContent.setVisibility(viewModelHasTicketsGetIntViewVISIBLEViewGONE);
            this.fragmentReloadDoneEmptyDescription.setVisibility(viewModelHasTicketsInt1ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentReloadDoneDescription, viewModelHasTicketsFragmentReloadDoneDescriptionAndroidPluralsCardAvailableContractsViewModelHasTicketsGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
