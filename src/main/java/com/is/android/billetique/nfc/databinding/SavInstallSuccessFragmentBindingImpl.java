/*
 * Binds the install-success screen to one variable, info, and to two included layouts, the toolbar
 * and the info block. setInfo and the info block's change callback record bits in mDirtyFlags (0x1
 * info block, 0x2 info, 0x4 full refresh) and ask for a rebind. executeBindings takes and clears
 * the bits under a lock, passes info to the info block when 0x2 or 0x4 is set, and then runs both
 * included bindings.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavInstallSuccessFragmentBindingImpl extends SavInstallSuccessFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Reserves six slots. Under layout index 1 the toolbar fills slot 3, and under index 2 the
        // info block fills slot 4. card_view is found by id and lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc"},
            new int[] {4},
            new int[] {R.layout.sav_info_bloc});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding toolbarBinding;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout innerLayout;

    public SavInstallSuccessFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 6-entry array whose indexes the private constructor relies on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SavInstallSuccessFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field: slot 0, the info block, as handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        setContainedBinding(this.infoBloc);
        this.mainContent.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.toolbarBinding = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[3];
        setContainedBinding(this.toolbarBinding);
        this.innerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.innerLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4. That value meets the 0x6 mask, so the
        // first pass pushes info, still null until set, to the info block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Included bindings keep their own flags, so both are invalidated before the rebind
        // request.
        toolbarBinding.invalidateAll();
        infoBloc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while this binding or either included binding has unbound
            // changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (infoBloc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the info id is accepted; any other id returns false without touching state.
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null info is passed through unchanged to the info block on the next pass.
     */
    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so both included bindings share this lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
        // Bit 0x1 lies outside the 0x6 mask, so an info-block change alone does not re-push info.
        // The block's own work still runs through executeBindingsOn.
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
        // Takes and clears the flags atomically, so changes made during this pass trigger a later
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;

        // Mask 0x6 means info was set (0x2) or a full refresh was requested (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            this.infoBloc.setInfo(info);
        }
        // The toolbar is bound before the info block.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(infoBloc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
