/*
 * Binds a HomeHandler and a HomeViewModel to the external card layout and records what changed as
 * bits in mDirtyFlags. Setters and the ecErrors observer set bits and ask for a rebind.
 * executeBindings then takes and clears the mask under the lock and applies only the blocks whose
 * bits are set. The constructor calls invalidateAll, so the first pass applies every block. The
 * ObservableBoolean returned by viewModel.getEcErrors() is registered in local field slot 0, so
 * its changes come back through onFieldChange and set flag 0.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

/**
 * Data binding for the external card layout. The handler's click listener goes to
 * cardNotInitialized, and viewModel.ecErrors drives whether imageAltetroAlert is shown.
 */
public class ExternalCardBindingImpl extends ExternalCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array. Slots 0 and 1 (root and imageAltetroAlert)
        // are absent because they are found by layout tag. The size 7 given to mapBindings must
        // cover the highest slot, 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reload_text, 2);
        sViewsWithIds.put(R.id.appCompatTextView4, 3);
        sViewsWithIds.put(R.id.image_altetro_pass_background, 4);
        sViewsWithIds.put(R.id.image_altetro_pass, 5);
        sViewsWithIds.put(R.id.image_altetro_pass_card, 6);
    }

    public ExternalCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 7-slot array with the views it finds;
        // the private constructor then casts each slot to the view type the superclass expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ExternalCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, which matches the single slot 0 used by
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to locate these two tagged views, now that
        // they are held in fields.
        this.cardNotInitialized.setTag(null);
        this.imageAltetroAlert.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which is part of both masks 0xa and 0xd, so the next
                // executeBindings runs every block whatever the other bits say.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any dirty bit is set; this binding has no child
            // bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an ID this layout does not declare, so the caller can tell the variable
     * was not taken; a value of the wrong type fails with ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.home.HomeHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.ticketing.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Flag 1 (0x2) falls inside mask 0xa, so the next pass re-reads handler.getEc() and
            // resets the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) falls inside mask 0xd, so the next pass re-reads ecErrors from the new
            // view model and moves the slot 0 registration to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only local field registered, so any other slot is ignored and
                // returns false.
                return onChangeViewModelEcErrors((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEcErrors(androidx.databinding.ObservableBoolean ViewModelEcErrors, int fieldId) {
        // ObservableBoolean reports its changes with the whole-object ID BR._all, and only that ID
        // sets flag 0 and returns true to schedule a rebind.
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
        // Copying and zeroing the mask inside the lock means a change that arrives during this
        // pass sets fresh bits and gets a pass of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.ticketing.home.HomeHandler handler = mHandler;
        com.is.android.billetique.nfc.ticketing.home.HomeViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelEcAndroidViewViewOnClickListener = null;
        boolean viewModelGetViewModelEcErrors = false;
        androidx.databinding.ObservableBoolean viewModelEcErrors = null;
        int viewModelEcErrorsViewVISIBLEViewGONE = 0;

        // Mask 0xa is handler (0x2) or full invalidation (0x8).
        if ((dirtyFlags & 0xaL) != 0) {



                // With no handler the listener stays null, so the later setOnClickListener removes
                // any earlier listener.
                if (handler != null) {
                    // read handler.ec
                    viewModelEcAndroidViewViewOnClickListener = handler.getEc();
                }
        }
        // Mask 0xd is ecErrors (0x1), viewModel (0x4) or full invalidation (0x8).
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.ecErrors
                    viewModelEcErrors = viewModel.getEcErrors();
                }
                // Points slot 0 at whichever ObservableBoolean was read this pass, null included,
                // so only the current instance's changes reach onFieldChange.
                updateRegistration(0, viewModelEcErrors);


                // A null view model or a null ecErrors leaves the value false, which gives GONE
                // below.
                if (viewModelEcErrors != null) {
                    // read viewModel.ecErrors.get()
                    viewModelGetViewModelEcErrors = viewModelEcErrors.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelGetViewModelEcErrors) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read viewModel.ecErrors.get() ? View.VISIBLE : View.GONE
                viewModelEcErrorsViewVISIBLEViewGONE = ((viewModelGetViewModelEcErrors) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.cardNotInitialized.setOnClickListener(viewModelEcAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // For example, ecErrors.get() true gives View.VISIBLE, while false or a missing view
            // model gives View.GONE.
            this.imageAltetroAlert.setVisibility(viewModelEcErrorsViewVISIBLEViewGONE);
        }
    }
    /**
     * The field starts with all bits set, and the constructor's invalidateAll then overwrites it
     * with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ecErrors
        flag 1 (0x2L): handler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.ecErrors.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.ecErrors.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
