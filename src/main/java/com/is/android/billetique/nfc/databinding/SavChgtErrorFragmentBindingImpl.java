/*
 * Concrete binding for sav_chgt_error_fragment that turns its two variables into view state. Each
 * setter stores its value, ORs in one dirty bit and asks for a rebind; executeBindings later reads
 * and clears those bits and updates only the views whose inputs changed. info drives the FAQ
 * button's click listener and text and is passed on to the included info bloc, while isError
 * switches visibility between the FAQ button and the message. The two included layouts, the
 * toolbar header and the info bloc, are kept as child bindings, and invalidation, pending checks,
 * lifecycle owner and execution are all forwarded to them.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavChgtErrorFragmentBindingImpl extends SavChgtErrorFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots cover every tagged or id'd view and include; mapBindings fills
        // bindings[0..7] in this numbering, which the constructor's casts rely on.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The toolbar header is included inside the view at slot 1, the savErrorRoot layout, and
        // its binding lands in slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_header_layout});
        // The info bloc is included inside slot 2, the inner constraint layout, and its binding
        // lands in slot 6.
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc"},
            new int[] {6},
            new int[] {R.layout.sav_info_bloc});
        sViewsWithIds = new android.util.SparseIntArray();
        // card_view has an id but no binding expression, so it is looked up by id into slot 7
        // rather than by tag.
        sViewsWithIds.put(R.id.card_view, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ElneZaBlocBinding mboundView21;

    public SavChgtErrorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SavChgtErrorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched; bindings[0] is the
        // scroll view root, 1 savErrorRoot, 3 the FAQ button, 4 the message and 7 the card.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clearing the binding tags once views are mapped lets the root tag set below be the only
        // binding marker left on these views.
        this.frequentlyAskedQuestions.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[5];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[6];
        setContainedBinding(this.mboundView21);
        this.message.setTag(null);
        this.savErrorRoot.setTag(null);
        this.savErrorScrollview.setTag(null);
        setRootTag(root);
        // Schedules the first full binding so every view gets its initial state even before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: only the invalidate-all bit 0x4 is set, and both masks 0x5
                // and 0x6 include it, so every block in executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        // Children must be invalidated too, since their own dirty flags are separate from this
        // binding's.
        mboundView1.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The local flags are checked first; the children are consulted only when this binding
            // has nothing pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id; an id this layout does not declare returns false instead of
        // throwing, and a value of the wrong type fails on the cast.
        if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else if (BR.isError == variableId) {
            setIsError((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 selects the info blocks in executeBindings; the OR keeps any bits already
            // waiting.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    public void setIsError(@Nullable java.lang.Boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            // Bit 0x2 selects the visibility block in executeBindings, so setIsError alone leaves
            // the FAQ text and listener untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isError);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so nothing outside the
        // setters can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setter that runs during this pass adds
            // fresh bits and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        android.view.View.OnClickListener infoFaqButtonCallback = null;
        java.lang.String infoFaqButtonButtonText = null;
        java.lang.Boolean isError = mIsError;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsError = false;
        int isErrorViewVISIBLEViewGONE = 0;
        int isErrorViewGONEViewVISIBLE = 0;
        com.is.android.billetique.nfc.sav.commons.SavButton infoFaqButton = null;

        // Mask 0x5 is info or invalidate-all; a null info or a null faqButton leaves listener and
        // text null, which clears the button's click handling and text.
        if ((dirtyFlags & 0x5L) != 0) {



                if (info != null) {
                    // read info.faqButton
                    infoFaqButton = info.getFaqButton();
                }


                if (infoFaqButton != null) {
                    // read info.faqButton.callback
                    infoFaqButtonCallback = infoFaqButton.getCallback();
                    // read info.faqButton.getButtonText(root.context)
                    infoFaqButtonButtonText = infoFaqButton.getButtonText(getRoot().getContext());
                }
        }
        // Mask 0x6 is isError or invalidate-all; safeUnbox maps a null isError to false.
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isError)
                androidxDatabindingViewDataBindingSafeUnboxIsError = androidx.databinding.ViewDataBinding.safeUnbox(isError);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsError) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isError) ? View.VISIBLE : View.GONE
                isErrorViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isError) ? View.GONE : View.VISIBLE
                isErrorViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsError) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.frequentlyAskedQuestions.setOnClickListener(infoFaqButtonCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frequentlyAskedQuestions, infoFaqButtonButtonText);
            // The same info object is forwarded to the included bloc, which holds its own dirty
            // state and updates when its bindings execute below.
            this.mboundView21.setInfo(info);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.frequentlyAskedQuestions.setVisibility(isErrorViewGONEViewVISIBLE);
            this.message.setVisibility(isErrorViewVISIBLEViewGONE);
        }
        // Children run after this binding's own views are updated, so the info bloc sees the info
        // value just passed to it.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView21);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): isError
        flag 2 (0x4L): null (invalidate all)
        flags 3-6 (0x8L-0x40L): branches taken for safeUnbox(isError)
    flag mapping end*/
}
