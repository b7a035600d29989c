/*
 * Binds the home content layout. mapBindings turns the view tree into a 20-slot array, and the
 * constructor hands those views to the superclass. Pending work is a bit mask: setHandler sets
 * 0x2, a full change reported by the included header sets 0x1, and invalidateAll sets 0x10.
 * executeBindings reads and clears the mask under the object lock. It wires three click listeners
 * when 0x2 or 0x10 is set, and rounds five containers only on 0x10. It then runs pending bindings
 * on the header and on each view stub that has been inflated.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class NorreTroContentBindingImpl extends NorreTroContentBinding  {

    /**
     * Sized 20 to match the binding array; slot 0, the root, includes toolbar_header_layout, and
     * that include's binding is stored at index 9.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_header_layout"},
            new int[] {9},
            new int[] {R.layout.toolbar_header_layout});
        // Views that have an id but no binding expression are placed at indexes 10 to 19; indexes
        // 0 to 8 are filled from the tagged views instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nl_header, 10);
        sViewsWithIds.put(R.id.nl_layout, 11);
        sViewsWithIds.put(R.id.se_not_initialized, 12);
        sViewsWithIds.put(R.id.card_offers, 13);
        sViewsWithIds.put(R.id.external_card, 14);
        sViewsWithIds.put(R.id.watch_layout, 15);
        sViewsWithIds.put(R.id.other_services_header, 16);
        sViewsWithIds.put(R.id.other_services_layout, 17);
        sViewsWithIds.put(R.id.stif_provider_hint, 18);
        sViewsWithIds.put(R.id.ic_stif_provider, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NorreTroContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the array; the count 20 must equal the size
        // given to sIncludes or the higher indexes would have no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private NorreTroContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count 1 reserves observable slot 0 for the header (see onFieldChange). Indexes
        // 11 to 15 and 17 are view stubs, so they are wrapped in ViewStubProxy until inflated.
        // Argument order must follow the superclass constructor exactly.
        super(bindingComponent, root, 1
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[16]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
            , (android.widget.FrameLayout) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[12])
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.FrameLayout) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
            );
        // Linking each proxy to this binding lets a stub's inflated layout create its own binding,
        // which executeBindings later reaches through getBinding.
        this.cardOffers.setContainingBinding(this);
        // Clearing tags removes the markers mapBindings used to locate these views.
        this.contactUs.setTag(null);
        this.ecContainer.setTag(null);
        this.externalCard.setContainingBinding(this);
        this.findPointOfSale.setTag(null);
        this.frequentlyAskedQuestions.setTag(null);
        // Registers the header as a child binding so it is rebound along with this one.
        setContainedBinding(this.header);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nlContainer.setTag(null);
        this.nlLayout.setContainingBinding(this);
        this.otherServicesContainer.setTag(null);
        this.otherServicesLayout.setContainingBinding(this);
        this.seContainer.setTag(null);
        this.seNotInitialized.setContainingBinding(this);
        this.watchContainer.setTag(null);
        this.watchLayout.setContainingBinding(this);
        // Stores this binding on the root view, so binding the same view again returns this
        // instance.
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x10 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 means everything is stale; it also passes the 0x12 listener test, so a full
                // invalidation redoes both listeners and radii.
                mDirtyFlags = 0x10L;
        }
        // The header's own flags are reset too, so both layouts rebind in the same pass.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding and the header are checked; bindings of inflated stubs are not
            // consulted here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false, telling the caller the variable was not taken.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.home.HomeHandler) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.ticketing.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 marks the handler-dependent listeners; notifyPropertyChanged then informs
            // observers of the bindable handler.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter Adapter) {
        this.mAdapter = Adapter;
    }
    @Override
    public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner to the header keeps LiveData observation in both layouts tied to
        // one lifecycle.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header, the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding Header, int fieldId) {
        // Only BR._all, a whole-binding change, sets 0x1 and asks for a rebind; any other field id
        // returns false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes made during this pass set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.ticketing.home.HomeHandler handler = mHandler;
        android.view.View.OnClickListener handlerGetSav = null;
        android.view.View.OnClickListener handlerGetFaq = null;
        android.view.View.OnClickListener handlerGetPointOfSale = null;

        // Example: after only setHandler the mask is 0x2; 0x2 & 0x12 is non-zero so listeners are
        // rebound, while 0x2 & 0x10 is zero so the radii are skipped.
        if ((dirtyFlags & 0x12L) != 0) {
            // A null handler leaves all three listeners null, which clears any listener set in an
            // earlier pass.
            if (handler != null) {
                // read handler.getSav()
                handlerGetSav = handler.getSav();
                // read handler.getFaq()
                handlerGetFaq = handler.getFaq();
                // read handler.getPointOfSale()
                handlerGetPointOfSale = handler.getPointOfSale();
            }


        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.contactUs.setOnClickListener(handlerGetSav);
            this.findPointOfSale.setOnClickListener(handlerGetPointOfSale);
            this.frequentlyAskedQuestions.setOnClickListener(handlerGetFaq);
        }
        // The radius comes from a dimension resource read in pixels; it never changes, so it is
        // applied only on full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            com.calberio.core.util.DataBindingAdapters.radius(this.ecContainer, this.ecContainer.getResources().getDimension(R.dimen.ticketing_home_content_item_radius));
            com.calberio.core.util.DataBindingAdapters.radius(this.nlContainer, this.nlContainer.getResources().getDimension(R.dimen.ticketing_home_content_item_radius));
            com.calberio.core.util.DataBindingAdapters.radius(this.otherServicesContainer, this.otherServicesContainer.getResources().getDimension(R.dimen.ticketing_home_content_item_radius));
            com.calberio.core.util.DataBindingAdapters.radius(this.seContainer, this.seContainer.getResources().getDimension(R.dimen.ticketing_home_content_item_radius));
            com.calberio.core.util.DataBindingAdapters.radius(this.watchContainer, this.watchContainer.getResources().getDimension(R.dimen.ticketing_home_content_item_radius));
        }
        // Child bindings run after this layout's own values are applied.
        executeBindingsOn(header);
        // getBinding stays null until the stub is inflated, so uninflated stubs are skipped.
        if (cardOffers.getBinding() != null) {
            executeBindingsOn(cardOffers.getBinding());
        }
        if (externalCard.getBinding() != null) {
            executeBindingsOn(externalCard.getBinding());
        }
        if (nlLayout.getBinding() != null) {
            executeBindingsOn(nlLayout.getBinding());
        }
        if (otherServicesLayout.getBinding() != null) {
            executeBindingsOn(otherServicesLayout.getBinding());
        }
        if (seNotInitialized.getBinding() != null) {
            executeBindingsOn(seNotInitialized.getBinding());
        }
        if (watchLayout.getBinding() != null) {
            executeBindingsOn(watchLayout.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
