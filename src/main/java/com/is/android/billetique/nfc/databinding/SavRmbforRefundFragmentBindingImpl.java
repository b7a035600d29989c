/*
 * Data-binding implementation for the refund screen layout; it maps the inflated views into fields
 * and applies the handler, info view and view model to them. Each input has its own bit in
 * mDirtyFlags. Setters and observer callbacks set that bit and request a rebind. executeBindings
 * then snapshots and clears the flags and runs only the blocks whose mask hits a set bit. Those
 * blocks set the submit click listener, the info block content, and the visibility of the
 * ticket-choice and warning views. It drives the two included child bindings after its own views.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ObservableBoolean;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.models.refundable.RefundableProduct;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;
import com.is.android.billetique.nfc.sav.ui.common.histories.SavDysvalRefundViewModel;

import java.util.List;

public class SavRmbforRefundFragmentBindingImpl extends SavRmbforRefundFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ScrollView mboundView0;
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    @NonNull
    private final ConstraintLayout mboundView2;
    @NonNull
    private final Group mboundView3;
    private long mDirtyFlags = -1L;

    static {
        // 16 is the size of the bindings array, slots 0 to 15, and it must match the count passed
        // to mapBindings. Slot 1 holds the toolbar header include at slot 9, and slot 2 holds the
        // info block include at slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {9},
            new int[] {com.is.android.billetique.nfc.R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc"},
            new int[] {10},
            new int[] {com.is.android.billetique.nfc.R.layout.sav_info_bloc});
        // These views have ids but no binding expressions. They get slots 11 to 15 only so they
        // can be handed to the superclass constructor as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 11);
        sViewsWithIds.put(R.id.guideline_start, 12);
        sViewsWithIds.put(R.id.guideline_end, 13);
        sViewsWithIds.put(R.id.ticket_to_refund, 14);
        sViewsWithIds.put(R.id.tickets_zone, 15);
    }
    public SavRmbforRefundFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills the 16-slot array, using the include and id
        // tables built in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SavRmbforRefundFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields that onFieldChange handles: id 0 for
        // infoBloc and id 1 for the view model's hasErrors.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (MaterialCardView) bindings[11]
            , (android.widget.RadioGroup) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Clearing the tags that mapBindings relied on returns each bound view's tag to null.
        this.btnSubmit.setTag(null);
        this.choiceTicketsRefund.setTag(null);
        this.help.setTag(null);
        // Registers the included info block as a child binding of this one; infoBloc events then
        // reach onFieldChange as id 0.
        setContainedBinding(this.infoBloc);
        this.mainContent.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[9];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[3];
        this.mboundView3.setTag(null);
        this.singleTicketToRefund.setTag(null);
        this.warning.setTag(null);
        setRootTag(root);
        // The first bind applies every expression, not only those set before inflation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 32 is 0x20, the invalidate-all bit. Every mask tested in executeBindings (0x28,
                // 0x32, 0x30, 0x24) contains 0x20, so the next pass runs all blocks.
                mDirtyFlags = 32L;
        }
        // The included bindings hold their own dirty state, so they must be invalidated
        // separately.
        mboundView1.invalidateAll();
        infoBloc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, or pending work in either child binding, means a rebind is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (infoBloc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for a variable id this layout does not use, so callers can tell the value was
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.infoView == variableId) {
            setInfoView((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.common.histories.SavDysvalRefundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoView(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView InfoView) {
        this.mInfoView = InfoView;
        synchronized(this) {
            // Bit 0x4 feeds only the mask 0x24, so a new info view re-runs infoBloc.setInfo alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.infoView);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x8 feeds only the mask 0x28, the submit button's click listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.common.histories.SavDysvalRefundViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 feeds the masks 0x30 (contract-count visibilities) and 0x32 (warning
            // visibility).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The included bindings get the same lifecycle owner, so their LiveData-driven expressions
     * follow this screen's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
        this.infoBloc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id used at registration; case 1 matches updateRegistration(1, ...)
        // in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
            case 1 :
                return onChangeViewModelHasErrors((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty. A change to a single
        // property returns false and sets no flag.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasErrors(androidx.databinding.ObservableBoolean ViewModelHasErrors, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 hits the mask 0x32 but not 0x30. A hasErrors change therefore
                    // re-reads the warning visibility without recomputing the contract-based
                    // visibilities.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the lock. A setter called while binding runs sets
        // fresh bits, which the next pass picks up.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SavGenericInfoView infoView = mInfoView;
        SavRequestHandler handler = mHandler;
        SavDysvalRefundViewModel viewModel = mViewModel;
        View.OnClickListener handlerSend = null;
        int viewModelContractsSizeInt0ViewVISIBLEViewGONE = 0;
        int viewModelContractsSizeInt1ViewVISIBLEViewGONE = 0;
        int viewModelContractsSizeInt1ViewVISIBLEViewGONE1 = 0;
        int viewModelHasErrorsViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x28L) != 0) {
                if (handler != null) {
                    // read handler.send
                    handlerSend = handler.getSend();
                }
        }
        // This block runs when hasErrors, the view model, or invalidate-all is dirty; its inner
        // part recomputes contracts only for viewModel or invalidate-all.
        if ((dirtyFlags & 0x32L) != 0) {
            if ((dirtyFlags & 0x30L) != 0) {
                List<RefundableProduct> viewModelContracts = null;
                int viewModelContractsSize = 0;

                if (viewModel != null) {
                    // read viewModel.contracts
                    viewModelContracts = viewModel.getContracts();
                }
                // A null view model or null contracts list leaves the size at 0, so all three
                // contract-driven views become GONE.
                if (viewModelContracts != null) {
                    // read viewModel.contracts.size()
                    viewModelContractsSize = viewModelContracts.size();
                }

                // Size 0 hides the group, the single ticket and the choice/help views. Size 1
                // shows the group and the single ticket and hides choice/help. Size 3 shows the
                // group and choice/help and hides the single ticket.
                boolean viewModelContractsSizeInt0 = viewModelContractsSize > 0;
                boolean viewModelContractsSizeInt1 = viewModelContractsSize == 1;
                boolean viewModelContractsSizeInt11 = viewModelContractsSize > 1;
                if((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= viewModelContractsSizeInt0 ? 0x800L : 0x400L;
                }
                if((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= viewModelContractsSizeInt1 ? 0x2000L : 0x1000L;
                }
                if((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= viewModelContractsSizeInt11 ? 0x200L : 0x100L;
                }
                // read ((viewModel.contracts.size()) > (0)) ? (View.VISIBLE) : (View.GONE)
                viewModelContractsSizeInt0ViewVISIBLEViewGONE = viewModelContractsSizeInt0 ? View.VISIBLE : View.GONE;
                // read ((viewModel.contracts.size()) == (1)) ? (View.VISIBLE) : (View.GONE)
                viewModelContractsSizeInt1ViewVISIBLEViewGONE = viewModelContractsSizeInt1 ? View.VISIBLE : View.GONE;
                // read ((viewModel.contracts.size()) > (1)) ? (View.VISIBLE) : (View.GONE)
                viewModelContractsSizeInt1ViewVISIBLEViewGONE1 = viewModelContractsSizeInt11 ? View.VISIBLE : View.GONE;
            }

                ObservableBoolean viewModelHasErrors = null;
                boolean viewModelHasErrorsGet = false;
                if (viewModel != null) {
                    // read viewModel.hasErrors
                    viewModelHasErrors = viewModel.getHasErrors();
                }
                // Registering under id 1 observes the current hasErrors object; after the view
                // model is replaced, later changes come from the new object.
                updateRegistration(1, viewModelHasErrors);


                // A missing view model or a null hasErrors reads as false, so the warning is GONE.
                if((viewModelHasErrors) != (null)) {
                    // read viewModel.hasErrors.get()
                    viewModelHasErrorsGet = viewModelHasErrors.get();
                }
            if((dirtyFlags & 0x32L) != 0) {
                dirtyFlags |= viewModelHasErrorsGet ? 0x80L : 0x40L;
            }
                // read (viewModel.hasErrors.get()) ? (View.VISIBLE) : (View.GONE)
                viewModelHasErrorsViewVISIBLEViewGONE = viewModelHasErrorsGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.btnSubmit.setOnClickListener(handlerSend);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The choice group and the help text share the "more than one contract" visibility.
            this.choiceTicketsRefund.setVisibility(viewModelContractsSizeInt1ViewVISIBLEViewGONE1);
            this.help.setVisibility(viewModelContractsSizeInt1ViewVISIBLEViewGONE1);
            this.mboundView3.setVisibility(viewModelContractsSizeInt0ViewVISIBLEViewGONE);
            this.singleTicketToRefund.setVisibility(viewModelContractsSizeInt1ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.infoBloc.setInfo(infoView);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.warning.setVisibility(viewModelHasErrorsViewVISIBLEViewGONE);
        }
        // The child bindings are flushed after this binding's own views, in the same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(infoBloc);
    }
    /* flag mapping
        flag 0 (0x1L): infoBloc
        flag 1 (0x2L): viewModel.hasErrors
        flag 2 (0x4L): infoView
        flag 3 (0x8L): handler
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
