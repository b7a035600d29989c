/*
 * Links the message zone views to a SavInputModelView item in both directions. The item's title
 * and hint resources fill the question text and the text input layout. Its observable input string
 * is shown in the edit text and written back as the user types. Setters and field changes only set
 * bits in mDirtyFlags, and executeBindings takes a snapshot of them and updates the views those
 * bits cover. The text watcher that carries typed text back is attached on a full refresh and then
 * feeds the inverse listener.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.common.widgets.TicketingWidgetBinder;

public class SavMessageZoneBindingImpl extends SavMessageZoneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.input.get()
            //         is item.getInput().set(text)
            // item != null
            boolean itemNotNull = false;
            // item
            com.is.android.billetique.nfc.sav.commons.SavInputModelView item = mItem;
            // text of mboundView3
            java.lang.String itemInputGet1 = null;
            // item.input
            androidx.databinding.ObservableField<java.lang.String> itemInput1 = null;
            // item.input != null
            boolean itemInputNotNull = false;

            // Reads what the edit text shows now; the text watcher set in executeBindings calls
            // this after each edit.
            itemInputGet1 = TextViewBindingAdapter.getTextString(mboundView3);

            itemNotNull = (item) != (null);
            // Typed text is dropped when no item is bound or the item has no input field.
            // Otherwise set() notifies onChangeItemInput, which queues a pass that shows the same
            // text again in the edit text.
            if (itemNotNull) {

                itemInput1 = item.getInput();

                itemInputNotNull = (itemInput1) != (null);
                if (itemInputNotNull) {

                    itemInput1.set(((java.lang.String) itemInputGet1));
                }
            }
        }
    };

    /**
     * Four slots: root layout 0, question text 1, input layout 2, edit text 3. With no includes
     * and no id-only views, both tables are null.
     */
    public SavMessageZoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SavMessageZoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which is used to observe item.input.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.tvSavValidationQuestion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit: every mask tested in executeBindings contains it,
                // so a full pass also attaches the text watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the item variable is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.is.android.billetique.nfc.sav.commons.SavInputModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.is.android.billetique.nfc.sav.commons.SavInputModelView Item) {
        // Bit 0x2 makes the next pass re-read the title, hint and input from the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemInput((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInput(androidx.databinding.ObservableField<java.lang.String> ItemInput, int fieldId) {
        // Only notifications for the whole field count. They set bit 0x1, which matches only mask
        // 0x7, so only the edit text is refreshed.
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
        // Flags are copied and cleared under the lock, so changes made during this pass queue a
        // new one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemInputGet = null;
        int itemHint = 0;
        androidx.databinding.ObservableField<java.lang.String> ItemInput = null;
        int itemTitle = 0;
        com.is.android.billetique.nfc.sav.commons.SavInputModelView item = mItem;

        // Runs for any of the three bits. After typing, only bit 0x1 is set, so this block runs
        // but the title and hint block below does not.
        if ((dirtyFlags & 0x7L) != 0) {

                if (item != null) {
                    // read item.input
                    ItemInput = item.getInput();
                }
                // Keeps observer slot 0 on the current item's input field, so replacing the item
                // moves the observation to the new field.
                updateRegistration(0, ItemInput);

                if (ItemInput != null) {
                    // read item.input.get()
                    itemInputGet = ItemInput.get();
                }
        }
        // Title and hint are plain getters, so only a new item or a full refresh re-reads them; a
        // null item leaves both at 0.
        if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.hint
                    itemHint = item.getHint();
                }
        }
        if ((0x6L & dirtyFlags) != 0) {
            // Both values are resource ids from the item; bindHint is the app's own adapter for
            // the input layout.
            TicketingWidgetBinder.bindHint(this.mboundView2, itemHint);
            this.tvSavValidationQuestion.setText(itemTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemInputGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the after-change inverse listener is supplied; the three null callbacks mean no
            // other text events are forwarded.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.input
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
