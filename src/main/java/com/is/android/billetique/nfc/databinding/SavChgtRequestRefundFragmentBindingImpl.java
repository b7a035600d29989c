/*
 * Binds the refund-request layout to one SavGenericInfoView. The FAQ button's callback becomes the
 * FAQ button's click listener, and the whole object is handed to the included info block. The
 * toolbar header and info block are child bindings, and this class forwards invalidation, the
 * lifecycle owner and execution to them. Dirty bits are 0x1 for an info block change, 0x2 for
 * infoView set and 0x4 for a full refresh. executeBindings acts on mask 0x6.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavChgtRequestRefundFragmentBindingImpl extends SavChgtRequestRefundFragmentBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the view in slot 1 hosts the toolbar header at slot 4, slot 2 hosts the
        // sav_info_bloc include at slot 5, and the card view is reached by id at slot 6.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_header_layout});
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc"},
            new int[] {5},
            new int[] {R.layout.sav_info_bloc});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 6);
    }
    // views
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    // variables
    private long mDirtyFlags = -1L;

    public SavChgtRequestRefundFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor casts the mapBindings array slot by slot, so slot numbers must
        // match the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SavChgtRequestRefundFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root scroll view and slot 1 the savErrorRoot layout. The single observed
        // local field is the info block.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Clears the tags mapBindings used to find these views once they are stored.
        this.btnFaq.setTag(null);
        this.chgtRequestRefundMainLayout.setTag(null);
        this.chgtRequestRefundScrollView.setTag(null);
        setContainedBinding(this.infoBloc);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.savErrorRoot.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass binds infoView even while it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4, which mask 0x6 includes.
                mDirtyFlags = 0x4l;
        }
        mboundView1.invalidateAll();
        infoBloc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if own bits are set or either child has pending bindings.
        synchronized(this) {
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
        // Only BR.infoView is accepted. Any other id returns false.
        if (BR.infoView == variableId) {
            setInfoView((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfoView(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView InfoView) {
        this.mInfoView = InfoView;
        synchronized(this) {
            // Bit 0x2 lies within mask 0x6, so the FAQ listener and the info block are both
            // refreshed.
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.infoView);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the info block. Its whole-object change sets bit 0x1, which marks
        // pending work but lies outside mask 0x6.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so setter calls made during the pass keep their
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavButton infoViewGetFaqButtonNull = null;
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView infoView = mInfoView;
        android.view.View.OnClickListener infoViewGetFaqButtonNullGetCallback = null;



        if ((dirtyFlags & 0x6l) != 0) {
                // Each read is null-guarded: a null infoView or a null FAQ button leaves the
                // callback null.
                if (infoView != null) {
                    // read infoView.getFaqButton()
                    infoViewGetFaqButtonNull = infoView.getFaqButton();
                }


                if (infoViewGetFaqButtonNull != null) {
                    // read infoView.getFaqButton().getCallback()
                    infoViewGetFaqButtonNullGetCallback = infoViewGetFaqButtonNull.getCallback();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6l) != 0) {

            // Example: setInfoView(null) sets 0x2 and the mask passes. The button then gets a null
            // listener, removing any earlier one, and the info block receives null.
            this.btnFaq.setOnClickListener(infoViewGetFaqButtonNullGetCallback);
            this.infoBloc.setInfo(infoView);
        }
        // Children run after infoBloc.setInfo, so the info block binds the new value in this pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(infoBloc);
    }
}
