package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

/**
 * Binding for the other-request layout. Dirty bits: 0x1 chooseFileContainer, 0x2 refundForm, 0x4
 * handler, 0x8 refundItem, 0x10 fileModelView, 0x20 full rebind.
 */
public class SavOtherRequestFragmentBindingImpl extends SavOtherRequestFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 is the number of binding slots and must equal the count passed to mapBindings below.
        sIncludes = new IncludedLayouts(12);
        // The container in slot 1 holds the toolbar include, whose binding lands in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_header_layout});
        // The container in slot 2 holds two includes in slots 5 and 6; the name, slot and layout
        // arrays must stay parallel.
        sIncludes.setIncludes(2, 
            new String[] {"sav_message_zone", "sav_pick_file"},
            new int[] {5, 6},
            new int[] {R.layout.sav_message_zone,
                R.layout.sav_pick_file});
        // Views found by id alone, in slots 7 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.guideline_start, 10);
        sViewsWithIds.put(R.id.guideline_end, 11);
    }
    // views
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // variables
    private long mDirtyFlags = -1L;

    public SavOtherRequestFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SavOtherRequestFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed fields: chooseFileContainer (0) and refundForm (1), matching
        // the cases in onFieldChange. The casts follow the slot numbers above.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (com.is.android.billetique.nfc.databinding.SavPickFileBinding) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clears the tag that located this view during mapping.
        this.btnSubmit.setTag(null);
        setContainedBinding(this.chooseFileContainer);
        this.mainContentInfoBloc.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.refundForm);
        this.rootScrollView.setTag(null);
        // Links the root view to this binding so it can be looked up from the view.
        setRootTag(root);
        // Forces the first executeBindings to apply every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings contains 0x20, so this rebinds everything.
                mDirtyFlags = 0x20l;
        }
        // Included bindings are invalidated too, because they rebind through executeBindingsOn.
        mboundView1.invalidateAll();
        refundForm.invalidateAll();
        chooseFileContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards mDirtyFlags, since setters may run on another thread than the binding
        // pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (refundForm.hasPendingBindings()) {
            return true;
        }
        if (chooseFileContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler) variable);
        }
        else if (BR.refundItem == variableId) {
            setRefundItem((com.is.android.billetique.nfc.sav.commons.SavInputModelView) variable);
        }
        else if (BR.fileModelView == variableId) {
            setFileModelView((com.is.android.billetique.nfc.sav.commons.FileModelView) variable);
        }
        else {
            // Returning false tells the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(BR.handler);
        // Only schedules a rebind; views change on the next executeBindings pass.
        super.requestRebind();
    }
    public void setRefundItem(@Nullable com.is.android.billetique.nfc.sav.commons.SavInputModelView RefundItem) {
        this.mRefundItem = RefundItem;
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(BR.refundItem);
        super.requestRebind();
    }
    public void setFileModelView(@Nullable com.is.android.billetique.nfc.sav.commons.FileModelView FileModelView) {
        this.mFileModelView = FileModelView;
        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(BR.fileModelView);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        refundForm.setLifecycleOwner(lifecycleOwner);
        chooseFileContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChooseFileContainer((com.is.android.billetique.nfc.databinding.SavPickFileBinding) object, fieldId);
            case 1 :
                return onChangeRefundForm((com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChooseFileContainer(com.is.android.billetique.nfc.databinding.SavPickFileBinding ChooseFileContainer, int fieldId) {
        // Only a whole-binding change of the include is tracked; single-property changes return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefundForm(com.is.android.billetique.nfc.databinding.SavMessageZoneBinding RefundForm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so flags set during this pass trigger another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler handlerNull = mHandler;
        com.is.android.billetique.nfc.sav.commons.SavInputModelView refundItem = mRefundItem;
        android.view.View.OnClickListener handlerSendAndroidViewViewOnClickListenerNull = null;
        com.is.android.billetique.nfc.sav.commons.FileModelView fileModelView = mFileModelView;


        // 0x24 is handler (0x4) or full rebind (0x20). A null handler leaves the listener null,
        // which clears any click listener on btnSubmit.
        if ((dirtyFlags & 0x24l) != 0) {
                if (handlerNull != null) {
                    // read handler.getSend()
                    handlerSendAndroidViewViewOnClickListenerNull = handlerNull.getSend();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x24l) != 0) {

            this.btnSubmit.setOnClickListener(handlerSendAndroidViewViewOnClickListenerNull);
        }
        // 0x30 is fileModelView (0x10) or full rebind.
        if ((dirtyFlags & 0x30l) != 0) {

            this.chooseFileContainer.setItem(fileModelView);
        }
        // 0x28 is refundItem (0x8) or full rebind.
        if ((dirtyFlags & 0x28l) != 0) {

            this.refundForm.setItem(refundItem);
        }
        // Included bindings run after their items are set, so they see the new values in the same
        // pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(refundForm);
        executeBindingsOn(chooseFileContainer);
    }
}
