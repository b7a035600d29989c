/*
 * Binds a RefundModelView to the refund form. setItem and invalidateAll mark dirty bits,
 * requestRebind schedules executeBindings, and that method reads the item's button, selector,
 * warning, file, message and validity values to set texts, listeners and visibilities. The message
 * zone and file picker layouts receive the item's message input and file, and both are rebound at
 * the end of every pass. The item's isValid ObservableBoolean is observed, so a later flip of that
 * flag updates only one Group's visibility. Clicks on the month and week radio buttons go through
 * _internalCallbackOnClick to item.onSelected.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.models.sav.SubscriptionType;

public class SavGenericRefundFormBindingImpl extends SavGenericRefundFormBinding implements com.is.android.billetique.nfc.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots in all; the root layout at slot 0 includes the message zone and the
        // file picker, whose bindings land in slots 8 and 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"sav_message_zone", "sav_pick_file"},
            new int[] {8, 9},
            new int[] {com.is.android.billetique.nfc.R.layout.sav_message_zone,
                com.is.android.billetique.nfc.R.layout.sav_pick_file});
        // Views with an id but no expression are found by id instead: the start and end guidelines
        // take slots 10 and 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.guideline_start, 10);
        sViewsWithIds.put(com.is.android.billetique.nfc.R.id.guideline_end, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Group in slot 6 whose visibility follows item.isValid.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback5;

    public SavGenericRefundFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the twelve-slot array from the include and
        // id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SavGenericRefundFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields: the file picker binding, item.isValid and the
        // message zone binding, which match ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.is.android.billetique.nfc.databinding.SavPickFileBinding) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) bindings[8]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[5]
            );
        // Clears the tag on each located view once its slot has been filled.
        this.btnSubmit.setTag(null);
        // Makes this binding the parent of the included file picker binding; the same is done for
        // the message zone below.
        setContainedBinding(this.chooseFileContainer);
        this.contractTypeQuestion.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
        this.mboundView6.setTag(null);
        setContainedBinding(this.messageContainer);
        this.month.setTag(null);
        this.question2Answer.setTag(null);
        this.question2Description.setTag(null);
        this.week.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.is.android.billetique.nfc.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.is.android.billetique.nfc.generated.callback.OnClickListener(this, 1);
        // Forces a first full pass so that the listeners and all item-driven views are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10, the full-refresh bit, instead of ORing it in; 0x10 is inside both
                // the 0x18 and 0x1a masks, so executeBindings treats it as a change to every
                // input.
                mDirtyFlags = 0x10L;
        }
        messageContainer.invalidateAll();
        chooseFileContainer.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts.
        if (messageContainer.hasPendingBindings()) {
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
        // Only the item variable belongs to this layout, so any other id returns false and is
        // ignored.
        if (BR.item == variableId) {
            setItem((com.is.android.billetique.nfc.sav.commons.RefundModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.is.android.billetique.nfc.sav.commons.RefundModelView Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x8 marks the item as changed. This reruns every item-driven binding, including the
            // read of isValid, which moves the observation to the new item's ObservableBoolean.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of the bindable getItem property that it changed.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to both included bindings so they follow the same lifecycle.
        this.messageContainer.setLifecycleOwner(lifecycleOwner);
        this.chooseFileContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot of the observed field: 0 is the file picker, 1 is item.isValid
        // and 2 is the message zone. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeChooseFileContainer((com.is.android.billetique.nfc.databinding.SavPickFileBinding) object, fieldId);
            case 1 :
                return onChangeItemIsValid((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMessageContainer((com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChooseFileContainer(com.is.android.billetique.nfc.databinding.SavPickFileBinding ChooseFileContainer, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1, and other field ids return false. No
        // mask in executeBindings includes 0x1, so the resulting pass only rebinds the included
        // layouts.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIsValid(androidx.databinding.ObservableBoolean ItemIsValid, int fieldId) {
        // Bit 0x2 is part of the 0x1a mask only, so a flip of the observed isValid flag makes the
        // next pass update just the Group visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageContainer(com.is.android.billetique.nfc.databinding.SavMessageZoneBinding MessageContainer, int fieldId) {
        // As for the file picker, bit 0x4 is in no mask below, so the resulting pass only rebinds
        // the included layouts.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so any change that arrives during this
            // pass sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemHasFileViewVISIBLEViewGONE = 0;
        int questionVisibility = 0;
        boolean itemShowSelector = false;
        int itemButtonTitle = 0;
        int itemShowWarningViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean itemIsValid = null;
        com.is.android.billetique.nfc.sav.commons.SavButton itemButton = null;
        android.view.View.OnClickListener itemButtonCallback = null;
        boolean itemHasFile = false;
        com.is.android.billetique.nfc.sav.commons.FileModelView itemFile = null;
        int itemIsValidViewVISIBLEViewGONE = 0;
        boolean itemIsValidGet = false;
        java.lang.Boolean itemShowSelectorBoxingBooleanTrueBooleanFalse = null;
        com.is.android.billetique.nfc.sav.commons.RefundModelView item = mItem;
        com.is.android.billetique.nfc.sav.commons.SavInputModelView itemMessageInput = null;
        boolean itemShowWarning = false;

        // 0x1a covers an item change (0x8), the full refresh (0x10) and an isValid change (0x2).
        if ((dirtyFlags & 0x1aL) != 0) {


            // 0x18 means an item change or a full refresh; a pure isValid change skips re-reading
            // the other item properties.
            if ((dirtyFlags & 0x18L) != 0) {
                    // With a null item the values keep their defaults: a null button, callback,
                    // message input and file, and false flags. The file picker, the question
                    // views, the warning and the Group all end up GONE.
                    if (item != null) {
                        // read item.button
                        itemButton = item.getButton();
                        // read item.showSelector
                        itemShowSelectorBoxingBooleanTrueBooleanFalse = item.getShowSelector();
                        // read item.messageInput
                        itemMessageInput = item.getMessageInput();
                        // read item.hasFile
                        itemHasFile = item.getHasFile();
                        // read item.file
                        itemFile = item.getFile();
                    }


                    if ((dirtyFlags & 0x18L) != 0) {
                        if (itemHasFile) {
                                // Bits 0x20 to 0x4000 record which way each condition went within
                                // this pass; of these, only 0x400 is tested again, at the
                                // showWarning read.
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    if (itemButton != null) {
                        // read item.button.title
                        itemButtonTitle = itemButton.getTitle();
                        // read item.button.callback
                        itemButtonCallback = itemButton.getCallback();
                    }
                    // read ViewDataBinding.safeUnbox(item.showSelector)
                    itemShowSelector = androidx.databinding.ViewDataBinding.safeUnbox(itemShowSelectorBoxingBooleanTrueBooleanFalse);
                    // read item.hasFile ? View.VISIBLE : View.GONE
                    itemHasFileViewVISIBLEViewGONE = ((itemHasFile) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                if ((dirtyFlags & 0x18L) != 0) {
                    if (itemShowSelector) {
                            dirtyFlags |= 0x40L;
                            // 0x400 is set only when the selector is shown, and only then is
                            // showWarning read below.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // read ViewDataBinding.safeUnbox(item.showSelector) ? View.VISIBLE : View.GONE
                questionVisibility = ((itemShowSelector) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // This read happens on every item, refresh or isValid change, outside the 0x18 block,
            // so the observation always follows the current item's flag.
            if (item != null) {
                itemIsValid = item.isValid();
            }
            // Observes isValid in field slot 1 and replaces any earlier registration in that slot.
            updateRegistration(1, itemIsValid);


            if (itemIsValid != null) {
                // read item.isValid.get()
                itemIsValidGet = itemIsValid.get();
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                if (itemIsValidGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // read item.isValid.get() ? View.VISIBLE : View.GONE
            itemIsValidViewVISIBLEViewGONE = ((itemIsValidGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }


        // For example, showSelector true with showWarning true leaves question2Description
        // VISIBLE; showSelector false skips this read, so the warning text is GONE whatever
        // showWarning holds.
        if ((dirtyFlags & 0x400L) != 0) {
                if (item != null) {
                    // read item.showWarning
                    itemShowWarning = item.getShowWarning();
                }
        }


        if ((dirtyFlags & 0x18L) != 0) {
                // the warning is only shown together with the selector
                if (!itemShowSelector) {
                    itemShowWarning = false;
                }
            if ((dirtyFlags & 0x18L) != 0) {
                if (itemShowWarning) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read item.showWarning ? View.VISIBLE : View.GONE
            itemShowWarningViewVISIBLEViewGONE = ((itemShowWarning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The button's callback and title, both included items and the question visibilities
        // change only on an item change or a full refresh.
        if ((dirtyFlags & 0x18L) != 0) {
            this.btnSubmit.setOnClickListener(itemButtonCallback);
            this.btnSubmit.setText(itemButtonTitle);
            this.chooseFileContainer.setItem(itemFile);
            this.chooseFileContainer.getRoot().setVisibility(itemHasFileViewVISIBLEViewGONE);
            this.contractTypeQuestion.setVisibility(questionVisibility);
            this.messageContainer.setItem(itemMessageInput);
            this.question2Answer.setVisibility(questionVisibility);
            // The description below the radio group follows the warning flag, not the selector
            // flag.
            this.question2Description.setVisibility(itemShowWarningViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The Group is VISIBLE when isValid is true, and GONE when it is false or when there
            // is no item.
            this.mboundView6.setVisibility(itemIsValidViewVISIBLEViewGONE);
        }
        // The radio listeners do not depend on the item, so they are set only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            this.month.setOnClickListener(mCallback5);
            this.week.setOnClickListener(mCallback6);
        }
        // The included layouts are rebound on every pass, whatever bits were set.
        executeBindingsOn(messageContainer);
        executeBindingsOn(chooseFileContainer);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                // item.onSelected(SubscriptionType.WEEK)
                com.is.android.billetique.nfc.sav.commons.RefundModelView item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = (item) != (null);
                // mItem is read when the click happens, so a click that arrives before any item is
                // set does nothing.
                if (itemJavaLangObjectNull) {
                    item.onSelected(SubscriptionType.WEEK);
                }
                break;
            }
            case 1: {
                // item.onSelected(SubscriptionType.MONTH)
                com.is.android.billetique.nfc.sav.commons.RefundModelView item2 = mItem;
                // item != null
                boolean itemJavaLangObjectNull1 = (item2) != (null);
                // The month button, with listener id 1, works the same way as the week branch.
                if (itemJavaLangObjectNull1) {
                    item2.onSelected(SubscriptionType.MONTH);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
