/*
 * Connects the card error screen to an ErrorHandler and an ErrorViewModel. The constructor maps
 * the inflated views into a 16-slot array, hands the named ones to the superclass, links the
 * included toolbar binding and schedules a first bind. Each setter stores its variable, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings then copies and clears those bits and
 * updates only the views tied to what changed. Bit 0x1 stands for the handler, 0x2 for the view
 * model and 0x4 for a full refresh, so mask 0x5 means "handler or full" and 0x6 means "view model
 * or full".
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class CardErrorFragmentBindingImpl extends CardErrorFragmentBinding  {

    /**
     * Describes the one include: the view in slot 1 contains a toolbar_header_layout whose binding
     * lands in slot 6 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views with no binding expressions to fixed slots 7–15, so the constructor can
     * pick them out by index. Slots 0–5 are tagged views and slot 6 is the include.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {6},
            new int[] {R.layout.toolbar_header_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 7);
        sViewsWithIds.put(R.id.guideline_start, 8);
        sViewsWithIds.put(R.id.guideline_end, 9);
        sViewsWithIds.put(R.id.card_unsuported, 10);
        sViewsWithIds.put(R.id.icon_unsuppored, 11);
        sViewsWithIds.put(R.id.card_supported_1, 12);
        sViewsWithIds.put(R.id.icon_supported, 13);
        sViewsWithIds.put(R.id.card_supported_2, 14);
        sViewsWithIds.put(R.id.icon_supported_2, 15);
    }
    /**
     * Root ScrollView from slot 0, kept here because the superclass does not expose it.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Binding of the included toolbar, taken from slot 6 and driven alongside this one.
     */
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;

    public CardErrorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 covers the tagged views in slots 0–5, the include in slot 6 and the id-only
        // views in slots 7–15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CardErrorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, because neither variable is observed for changes here. That
        // is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Clears the layout tags that mapBindings used to locate these views, now that each view
        // is held in a field.
        this.cncelAction.setTag(null);
        this.fragmentReloadErrorDescription.setTag(null);
        this.fragmentReloadErrorHelpButton.setTag(null);
        this.fragmentReloadErrorRetryButton.setTag(null);
        this.installContent.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[6];
        // Ties the toolbar binding to this one as a child binding.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // The field initializer left mDirtyFlags all ones. invalidateAll narrows it to the
        // full-refresh bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is covered by both masks 0x5 and 0x6 in executeBindings, so every view
                // update runs on the next pass.
                mDirtyFlags = 0x4L;
        }
        // Also invalidates the toolbar so it rebinds in the same pass.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts even when this binding's own flags are clear.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than handler or viewModel returns false, telling the caller the value was
        // not accepted.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.errors.ErrorHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.errors.ErrorHandler Handler) {
        // Bit 0x1 makes the next pass reassign the three click listeners. A null handler leaves
        // them null, which removes the listeners from the buttons.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel ViewModel) {
        // Bit 0x2 makes the next pass re-read the texts and the cancel visibility from the view
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the toolbar's observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock. A setter called during this pass sets
        // fresh bits and triggers another pass, so no change is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.ticketing.errors.ErrorHandler handler = mHandler;
        int viewModelRetry = 0;
        int viewModelDescription = 0;
        int viewModelCancelText = 0;
        boolean viewModelShowCancel = false;
        android.view.View.OnClickListener handlerRetry = null;
        android.view.View.OnClickListener handlerHelp = null;
        com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel viewModel = mViewModel;
        android.view.View.OnClickListener handlerCancel = null;
        int viewModelShowCancelViewVISIBLEViewGONE = 0;

        // Listeners are read only when the handler changed or on a full refresh. They stay null if
        // the handler is null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (handler != null) {
                    // read handler.cancel
                    handlerCancel = handler.getCancel();
                    // read handler.retry
                    handlerRetry = handler.getRetry();
                    // read handler.help
                    handlerHelp = handler.getHelp();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null view model, showCancel stays false, so the cancel button ends up
                // GONE.
                if (viewModel != null) {
                    // read viewModel.cancelText
                    viewModelCancelText = viewModel.getCancelText();
                    // read viewModel.showCancel
                    viewModelShowCancel = viewModel.getShowCancel();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.retry
                    viewModelRetry = viewModel.getRetry();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelShowCancel) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read viewModel.showCancel ? View.VISIBLE : View.GONE
                viewModelShowCancelViewVISIBLEViewGONE = ((viewModelShowCancel) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.cncelAction.setOnClickListener(handlerCancel);
            this.fragmentReloadErrorHelpButton.setOnClickListener(handlerHelp);
            this.fragmentReloadErrorRetryButton.setOnClickListener(handlerRetry);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // These getters return ints passed to TextView.setText(int), so they are string
            // resource ids.
            this.cncelAction.setText(viewModelCancelText);
            this.cncelAction.setVisibility(viewModelShowCancelViewVISIBLEViewGONE);
            this.fragmentReloadErrorDescription.setText(viewModelDescription);
            this.fragmentReloadErrorRetryButton.setText(viewModelRetry);
        }
        // The toolbar's pending bindings run after this binding's own updates.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.showCancel ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.showCancel ? View.VISIBLE : View.GONE
    flag mapping end*/
}
