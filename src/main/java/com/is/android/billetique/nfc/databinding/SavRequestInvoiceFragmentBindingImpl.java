/*
 * Implements the binding for sav_request_invoice_fragment by tracking changes in a bit mask and
 * applying them lazily. setHandler and setInfo store their value, set a bit and request a rebind,
 * and invalidateAll sets the full-rebind bit. executeBindings later copies and clears the mask
 * under the object lock and pushes only the affected values into the views. The toolbar header and
 * info bloc includes are contained bindings, so invalidation, pending checks, lifecycle owner and
 * execution are forwarded to them. Changes from infoBloc arrive through onFieldChange as local
 * field 0.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavRequestInvoiceFragmentBindingImpl extends SavRequestInvoiceFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots: 0 to 3 are tagged views, 4 and 5 included layouts, and 6 to 11
        // views found by id. The include entries say view 1 holds the toolbar header in slot 4 and
        // view 2 holds the info bloc in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc"},
            new int[] {5},
            new int[] {R.layout.sav_info_bloc});
        // Views with ids but no binding expressions are mapped to their slots so mapBindings can
        // place them in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rmbfor_history_refund_scroll_view, 6);
        sViewsWithIds.put(R.id.info_card, 7);
        sViewsWithIds.put(R.id.guideline_start, 8);
        sViewsWithIds.put(R.id.guideline_end, 9);
        sViewsWithIds.put(R.id.history_button, 10);
        sViewsWithIds.put(R.id.invoice_list_empty, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Kept private because the abstract class exposes no field for the toolbar header binding.
     */
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;

    // dirty flags: 0x1 infoBloc, 0x2 handler, 0x4 info, 0x10 full rebind
    private long mDirtyFlags = -1L;
    public SavRequestInvoiceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 12-element array by the slot numbers above,
        // which the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SavRequestInvoiceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single observed field, infoBloc with id 0,
        // handled in onFieldChange. Slots must follow the superclass parameter order, e.g.
        // bindings[9] is guidelineEnd and bindings[8] guidelineStart.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ScrollView) bindings[6]
            );
        // The layout tags only served mapBindings, so they are cleared on the views that carry
        // bindings.
        this.contactUs.setTag(null);
        // Links the included binding to this one, so a rebind request from it is passed up to this
        // binding.
        setContainedBinding(this.infoBloc);
        this.mainContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.rmbforHistoryRefundMain.setTag(null);
        // Stores this binding on the root view, so a later DataBindingUtil.bind or getBinding on
        // that view returns this instance.
        setRootTag(root);
        // Starts with the full-rebind flag, so the first executeBindings applies every value, even
        // nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x10 alone already selects every branch in
                // executeBindings, since both masks 0x12 and 0x14 include it.
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated outside the lock because each manages its own flags.
        mboundView1.invalidateAll();
        infoBloc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock and the children are asked afterwards; any one
            // with pending work makes the answer true.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by generated BR id; an unknown id changes nothing and returns false, telling
        // the caller this layout has no such variable.
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.sav.ui.invoice.history.SavRequestInvoiceHandler) variable);
        }
        else if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.sav.ui.invoice.history.SavRequestInvoiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.is.android.billetique.nfc.sav.ui.invoice.history.SavRequestInvoiceHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // OR keeps bits already pending, e.g. a prior 0x4 from setInfo becomes 0x6, so the
            // listener and the info are both applied in one pass.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners registered for BR.handler on this binding, then schedules the rebind.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.invoice.history.SavRequestInvoiceViewModel ViewModel) {
        // Only stores the field: no flag is set, no rebind is requested and executeBindings never
        // reads it, so a new view model does not by itself change any view.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so both included bindings observe LiveData with the same owner as this
        // binding.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, infoBloc, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change counts. It sets 0x1, which no mask in executeBindings
            // tests, so it only marks the binding as pending, and returning true makes
            // ViewDataBinding request a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset under the lock, so a setter running during this pass sets fresh bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.ui.invoice.history.SavRequestInvoiceHandler handler = mHandler;
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        android.view.View.OnClickListener handlerOther = null;

        // 0x12 is handler (0x2) or full rebind (0x10). After setHandler alone the flags are 0x2:
        // 0x2 & 0x12 is nonzero, so the listener is refreshed, while 0x2 & 0x14 is zero and
        // infoBloc is left alone.
        if ((dirtyFlags & 0x12L) != 0) {
            // A null handler leaves handlerOther null, which clears the click listener on
            // contactUs.
            if (handler != null) {
                handlerOther = handler.getOther();
            }
        }

        if ((dirtyFlags & 0x12L) != 0) {
            this.contactUs.setOnClickListener(handlerOther);
        }
        // 0x14 is info (0x4) or full rebind (0x10).
        if ((dirtyFlags & 0x14L) != 0) {
            this.infoBloc.setInfo(info);
        }
        // The included bindings run their pending work after this, so infoBloc sees the info
        // passed to it in the same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(infoBloc);
    }
}
