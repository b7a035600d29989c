/*
 * Binds the history request form: it wires the submit button's listener from the handler and
 * forwards the refund and file models to the two child bindings, whose own views it then
 * refreshes. Each setter sets its own dirty bit: 0x4 for the handler, 0x8 for the refund item and
 * 0x10 for the file model, with 0x20 meaning everything. executeBindings copies and clears the
 * bits under the lock, writes only the parts whose mask matches, then runs the three child
 * bindings. Invalidation, pending checks and lifecycle owners are passed on to the toolbar,
 * message zone and file picker children.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavHistoryRequestFormBindingImpl extends SavHistoryRequestFormBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots; slots 1 and 2 are containers for included layouts.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // Container slot 1 includes toolbar_header_layout, whose binding lands in slot 4.
        sIncludes.setIncludes(1, new String[]{"toolbar_header_layout"}, new int[]{4},
                new int[]{R.layout.toolbar_header_layout});
        // Container slot 2 includes the message zone in slot 5 and the file picker in slot 6.
        sIncludes.setIncludes(2, new String[]{"sav_message_zone", "sav_pick_file"}, new int[]{5, 6},
                new int[]{R.layout.sav_message_zone, R.layout.sav_pick_file});
        // Views reached only by id take slots 7 to 15; slots 0 to 3 are found through tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.guideline_start, 10);
        sViewsWithIds.put(R.id.guideline_end, 11);
        sViewsWithIds.put(R.id.image, 12);
        sViewsWithIds.put(R.id.image_alert, 13);
        sViewsWithIds.put(R.id.generic_error_header, 14);
        sViewsWithIds.put(R.id.generic_error_description, 15);
    }
    /**
     * Toolbar child binding from slot 4; it has no public field, so this class alone drives its
     * refresh.
     */
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x20.
     */
    private long mDirtyFlags = -1L;

    public SavHistoryRequestFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SavHistoryRequestFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: id 0 is chooseFileContainer and id 1 is refundForm, as
        // onFieldChange expects.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (com.is.android.billetique.nfc.databinding.SavPickFileBinding) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.btnSubmit.setTag(null);
        // Registers the child as contained so its rebind requests go through this binding.
        setContainedBinding(this.chooseFileContainer);
        this.mainContentInfoBloc.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.refundForm);
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Children are invalidated too, so a full rebind also redraws the included layouts.
        mboundView1.invalidateAll();
        refundForm.invalidateAll();
        chooseFileContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding or any of the three children has dirty bits.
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
        // Unknown ids leave everything unchanged and return false.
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
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Each setter ORs in its own bit, so several changes before one rebind are all
            // applied.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setRefundItem(@Nullable com.is.android.billetique.nfc.sav.commons.SavInputModelView RefundItem) {
        this.mRefundItem = RefundItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.refundItem);
        super.requestRebind();
    }
    public void setFileModelView(@Nullable com.is.android.billetique.nfc.sav.commons.FileModelView FileModelView) {
        this.mFileModelView = FileModelView;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.fileModelView);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same owner so anything they observe follows the same lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        refundForm.setLifecycleOwner(lifecycleOwner);
        chooseFileContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match those used at construction; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeChooseFileContainer((com.is.android.billetique.nfc.databinding.SavPickFileBinding) object, fieldId);
            case 1 :
                return onChangeRefundForm((com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChooseFileContainer(com.is.android.billetique.nfc.databinding.SavPickFileBinding ChooseFileContainer, int fieldId) {
        // Only a whole-object change (BR._all) of the child marks this binding dirty; a change to
        // a single property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefundForm(com.is.android.billetique.nfc.databinding.SavMessageZoneBinding RefundForm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means setter bits raised during this pass are
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler handler = mHandler;
        com.is.android.billetique.nfc.sav.commons.SavInputModelView refundItem = mRefundItem;
        com.is.android.billetique.nfc.sav.commons.FileModelView fileModelView = mFileModelView;
        android.view.View.OnClickListener handlerSend = null;

        // 0x24 is handler (0x4) or everything (0x20): setting only the refund item, 0x8, skips the
        // listener.
        if ((dirtyFlags & 0x24L) != 0) {
            // read handler.send
            handlerSend = ((handler) != null) ? handler.getSend() : null;
        }

        if ((dirtyFlags & 0x24L) != 0) {
            this.btnSubmit.setOnClickListener(handlerSend);
        }
        // 0x30 is file model (0x10) or everything (0x20).
        if ((dirtyFlags & 0x30L) != 0) {
            this.chooseFileContainer.setItem(fileModelView);
        }
        // 0x28 is refund item (0x8) or everything (0x20).
        if ((dirtyFlags & 0x28L) != 0) {
            this.refundForm.setItem(refundItem);
        }
        // Children run after their items are set, so they bind the new models in this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(refundForm);
        executeBindingsOn(chooseFileContainer);
    }
}
