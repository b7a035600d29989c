/*
 * Binds the success layout to one SavGenericInfoView. The FAQ button takes its click listener from
 * the info's FAQ button callback, getHasFaq shows or hides it, and the included info block
 * receives the whole object. The toolbar header and info block are child bindings, and this class
 * forwards invalidation, the lifecycle owner and execution to them. Dirty bits are 0x1 for an info
 * block change, 0x2 for info set and 0x4 for a full refresh. Views update when mask 0x6 matches.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavChgtSuccessFragmentBindingImpl extends SavChgtSuccessFragmentBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: slot 0 is the root scroll view, slot 1 hosts the toolbar header at slot 4,
        // slot 2 hosts the sav_info_bloc include at slot 5, and the card view is found by id at
        // slot 6.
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
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // variables
    private long mDirtyFlags = -1L;

    public SavChgtSuccessFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor casts the mapBindings array by index, so slot numbers must match
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SavChgtSuccessFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes mainContent, and slot 2 is kept privately as mboundView2. The info block
        // is the one observed local field.
        super(bindingComponent, root, 1
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Clears the tags mapBindings used to find these views once they are held in fields.
        this.frequentlyAskedQuestions.setTag(null);
        setContainedBinding(this.infoBloc);
        this.mainContent.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starts with bit 0x4 so the first pass applies info even while null, which leaves the FAQ
        // button hidden.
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
        // Only BR.info is accepted. Other ids return false.
        if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x2 lies within mask 0x6, so the listener, visibility and info block are
            // refreshed together.
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.info);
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
        // Local field id 0 is the info block. Only a whole-object change sets bit 0x1, which lies
        // outside mask 0x6.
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
            // Snapshot and clear under the lock, so setters called during the pass keep their bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavButton infoGetFaqButtonNull = null;
        boolean infoGetHasFaq = false;
        int frequentlyAskedQuestionsInfoGetHasFaqInt0Int8 = 0;
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        android.view.View.OnClickListener infoGetFaqButtonNullGetCallback = null;



        if ((dirtyFlags & 0x6l) != 0) {
                // With info null, hasFaq stays false and the callback stays null, so the button is
                // hidden with no listener.
                if (info != null) {
                    // read info.getFaqButton()
                    infoGetFaqButtonNull = info.getFaqButton();
                    // read info.getHasFaq()
                    infoGetHasFaq = info.getHasFaq();
                }
                if ((dirtyFlags & 0x6l) != 0) {
                    // Records on the local copy which hasFaq branch applies: 0x10 for true, 0x8
                    // for false.
                    if (infoGetHasFaq) {
                            dirtyFlags |= 0x10l;
                    }
                    else {
                            dirtyFlags |= 0x8l;
                    }
                }


                // A null FAQ button leaves the listener null even when hasFaq is true.
                if (infoGetFaqButtonNull != null) {
                    // read info.getFaqButton().getCallback()
                    infoGetFaqButtonNullGetCallback = infoGetFaqButtonNull.getCallback();
                }


                // read info.getHasFaq() ? View.VISIBLE : View.GONE
                frequentlyAskedQuestionsInfoGetHasFaqInt0Int8 = ((infoGetHasFaq) ? (0) : (8));
        }
        // batch finished
        if ((dirtyFlags & 0x6l) != 0) {

            // Example: info with hasFaq true and a FAQ button gives the button its callback and
            // visibility 0 (VISIBLE). With hasFaq false, visibility is 8 (GONE) whatever the
            // listener.
            this.frequentlyAskedQuestions.setOnClickListener(infoGetFaqButtonNullGetCallback);
            this.frequentlyAskedQuestions.setVisibility(frequentlyAskedQuestionsInfoGetHasFaqInt0Int8);
            this.infoBloc.setInfo(info);
        }
        // Children run after infoBloc.setInfo, so the info block binds the new info in this pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(infoBloc);
    }
}
