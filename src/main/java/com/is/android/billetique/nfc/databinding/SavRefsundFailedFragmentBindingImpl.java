/*
 * Implements the sav_refsund_failed_fragment binding by keeping views in step with four variables
 * through a long dirty-bit mask. Each setter ORs in one bit and requests a rebind. executeBindings
 * later snapshots and clears the mask and pushes only the values whose bit, or the full-refresh
 * bit 0x80, is set: the handler's send listener onto btnSubmit, and the file model, info and input
 * into three included bindings. Four included bindings (the toolbar, infoBloc, refundForm and
 * chooseFileContainer) are invalidated, checked for pending work, given the lifecycle owner and
 * executed together with this one.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SavRefsundFailedFragmentBindingImpl extends SavRefsundFailedFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: index 0 is the ScrollView root, 1 and 2 are ConstraintLayouts holding
        // includes, 3 is the submit button, 4 to 7 are included layouts and 8 to 10 are views
        // found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Within the view at index 1, the toolbar_header_layout include is stored at index 4.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_header_layout});
        // Within the view at index 2, the three includes go to indices 5, 6 and 7 in the listed
        // order, matching the infoBloc, refundForm and chooseFileContainer casts in the
        // constructor.
        sIncludes.setIncludes(2, 
            new String[] {"sav_info_bloc", "sav_message_zone", "sav_pick_file"},
            new int[] {5, 6, 7},
            new int[] {R.layout.sav_info_bloc,
                R.layout.sav_message_zone,
                R.layout.sav_pick_file});
        // Views that have an id but no binding expressions are placed by id into indices 8 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_permission, 8);
        sViewsWithIds.put(R.id.guideline_start, 9);
        sViewsWithIds.put(R.id.guideline_end, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @Nullable
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;

    public SavRefsundFailedFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 11-element array using the include
        // and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SavRefsundFailedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, the three included bindings numbered 0 to
        // 2 in onFieldChange. Each array index is cast to the type of the field it fills.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (com.is.android.billetique.nfc.databinding.SavPickFileBinding) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            );
        // Tags that served to locate bound views during mapBindings are cleared once the views are
        // held in fields.
        this.btnSubmit.setTag(null);
        // Registering included bindings as contained ties their rebind requests to this binding.
        setContainedBinding(this.chooseFileContainer);
        setContainedBinding(this.infoBloc);
        this.mainContentInfoBloc.setTag(null);
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.refundForm);
        this.rootScrollView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial mask with the full-refresh bit and schedules the first
        // pass, so every value below is pushed at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is part of every mask tested in executeBindings, so the next pass
                // re-applies all four variables, including null ones.
                mDirtyFlags = 0x80L;
        }
        // Children are invalidated too, so the executeBindingsOn calls in the next pass re-run
        // their bindings in full.
        mboundView1.invalidateAll();
        infoBloc.invalidateAll();
        refundForm.invalidateAll();
        chooseFileContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this mask is non-zero or when any included binding has its
        // own; the lock covers only the mask read.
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
        // Returns false for a variable id this layout does not declare, so callers can tell
        // whether the value was applied.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler) variable);
        }
        else if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else if (BR.input == variableId) {
            setInput((com.is.android.billetique.nfc.sav.commons.SavInputModelView) variable);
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
            // Bit 0x8 pairs with 0x80 in the 0x88 mask that controls btnSubmit's listener.
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding are told about the change first; requestRebind then schedules
        // executeBindings rather than running it at once.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        this.mInfo = Info;
        synchronized(this) {
            // 0x10 selects the infoBloc update through the 0x90 mask.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    public void setInput(@Nullable com.is.android.billetique.nfc.sav.commons.SavInputModelView Input) {
        this.mInput = Input;
        synchronized(this) {
            // 0x20 selects the refundForm update through the 0xa0 mask.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.input);
        super.requestRebind();
    }
    public void setFileModelView(@Nullable com.is.android.billetique.nfc.sav.commons.FileModelView FileModelView) {
        this.mFileModelView = FileModelView;
        synchronized(this) {
            // 0x40 selects the chooseFileContainer update through the 0xc0 mask.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.fileModelView);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed to every included binding so that their observations follow the same
        // lifecycle as this one.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        infoBloc.setLifecycleOwner(lifecycleOwner);
        refundForm.setLifecycleOwner(lifecycleOwner);
        chooseFileContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index of the observed included binding: 0 chooseFileContainer, 1
        // refundForm, 2 infoBloc. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeChooseFileContainer((com.is.android.billetique.nfc.databinding.SavPickFileBinding) object, fieldId);
            case 1 :
                return onChangeRefundForm((com.is.android.billetique.nfc.databinding.SavMessageZoneBinding) object, fieldId);
            case 2 :
                return onChangeInfoBloc((com.is.android.billetique.nfc.databinding.ElneZaBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChooseFileContainer(com.is.android.billetique.nfc.databinding.SavPickFileBinding ChooseFileContainer, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; a change to a single property returns
        // false and marks nothing.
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
    private boolean onChangeInfoBloc(com.is.android.billetique.nfc.databinding.ElneZaBlocBinding InfoBloc, int fieldId) {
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
        // The mask is copied and cleared under the lock, so a setter that runs during this pass
        // marks its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler handler = mHandler;
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        com.is.android.billetique.nfc.sav.commons.SavInputModelView input = mInput;
        com.is.android.billetique.nfc.sav.commons.FileModelView fileModelView = mFileModelView;
        // Stays null when the handler is null, so btnSubmit's listener is then cleared rather than
        // left pointing at an earlier handler.
        android.view.View.OnClickListener handlerSendAndroidViewViewOnClickListener = null;

        // Example: after setHandler alone the mask is 0x8, and 0x8 & 0x88 is non-zero, so getSend
        // is read and applied; 0x8 ANDed with 0xc0, 0x90 or 0xa0 gives zero, so those setters are
        // skipped.
        if ((dirtyFlags & 0x88L) != 0) {



                if (handler != null) {
                    // read handler.send
                    handlerSendAndroidViewViewOnClickListener = handler.getSend();
                }
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.btnSubmit.setOnClickListener(handlerSendAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.chooseFileContainer.setItem(fileModelView);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            this.infoBloc.setInfo(info);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.refundForm.setItem(input);
        }
        // Included bindings run their own pending work after their variables were set above, so
        // the values pushed in this pass show in the same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(infoBloc);
        executeBindingsOn(refundForm);
        executeBindingsOn(chooseFileContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chooseFileContainer
        flag 1 (0x2L): refundForm
        flag 2 (0x4L): infoBloc
        flag 3 (0x8L): handler
        flag 4 (0x10L): info
        flag 5 (0x20L): input
        flag 6 (0x40L): fileModelView
        flag 7 (0x80L): null
    flag mapping end*/
}
