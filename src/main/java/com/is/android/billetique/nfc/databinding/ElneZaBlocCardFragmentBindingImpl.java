/*
 * Concrete binding for the sav_info_bloc_card_fragment layout. It pushes the bound
 * SavGenericInfoView into the FAQ button and into the included info bloc, and it drives the
 * included toolbar binding. Setters record changes as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits, updates the views for the bits that are
 * set, and then runs both included bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each pass through to the two included bindings, so the whole tree stays in
 * step.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class ElneZaBlocCardFragmentBindingImpl extends ElneZaBlocCardFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: view index 1 hosts the toolbar_header_layout include stored at slot
        // 4, and index 2 hosts the sav_info_bloc include stored at slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc"},
            new int[] {5},
            new int[] {R.layout.sav_info_bloc});
        sViewsWithIds = new SparseIntArray();
        // card_view is located only by its id, at slot 6, and receives no bound values.
        sViewsWithIds.put(R.id.card_view, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public ElneZaBlocCardFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns a seven-element array: 0 the ScrollView
        // root, 1 mainContent, 2 the inner ConstraintLayout, 3 the FAQ button, 4 the toolbar
        // binding, 5 infoBloc, 6 the card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ElneZaBlocCardFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count; onFieldChange treats local field 0 as infoBloc.
        super(bindingComponent, root, 1
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.frequentlyAskedQuestions.setTag(null);
        setContainedBinding(this.infoBloc);
        this.mainContent.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // setRootTag links this binding to its root view, then invalidateAll schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 means rebind everything, and executeBindings tests
                // it through the 0x6 mask together with the info bit 0x2.
                mDirtyFlags = 0x4L;
        }
        mboundView1.invalidateAll();
        infoBloc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, so the answer covers the whole
        // tree.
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
        if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else {
            // Any id other than BR.info is refused with false, so the caller knows this layout has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        this.mInfo = Info;
        synchronized(this) {
            // 0x2 marks info as changed, so the next executeBindings reapplies it to the button
            // and to infoBloc.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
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
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // 0x1 records that the included bloc changed as a whole, and returning
                        // true reports the change as handled.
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
        synchronized(this) {
            // Snapshot and clear under the lock, so a setInfo that arrives while views are being
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean infoHasFaq = false;
        int infoHasFaqViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener infoFaqButtonCallback = null;
        com.is.android.billetique.nfc.sav.commons.SavButton infoFaqButton = null;
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;

        if ((dirtyFlags & 0x6L) != 0) {



                // With info null the defaults stay in place: no click listener and hasFaq false,
                // so the button becomes GONE and infoBloc receives null.
                if (info != null) {
                    // read info.faqButton
                    infoFaqButton = info.getFaqButton();
                    // read info.hasFaq
                    infoHasFaq = info.getHasFaq();
                }


                // read info.getFaqButton().getCallback()
                if (infoFaqButton != null) {
                    // A FAQ button without a callback leaves the listener null, which removes any
                    // earlier click handler.
                    infoFaqButtonCallback = infoFaqButton.getCallback();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(infoHasFaq) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read info.hasFaq ? View.VISIBLE : View.GONE
                infoHasFaqViewVISIBLEViewGONE = ((infoHasFaq) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            this.frequentlyAskedQuestions.setOnClickListener(infoFaqButtonCallback);
            this.frequentlyAskedQuestions.setVisibility(infoHasFaqViewVISIBLEViewGONE);
            this.infoBloc.setInfo(info);
        }
        // The included bindings run their own pending work on every pass, even when no bit of this
        // binding was set.
        executeBindingsOn(mboundView1);
        executeBindingsOn(infoBloc);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
