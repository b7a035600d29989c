/*
 * Implements the card reader screen's binding. It finds the layout's views once and keeps a bit
 * mask of which binding variables changed. On each binding pass it copies handler click listeners
 * and view model texts and visibility into the views. Setters mark a bit and request a rebind, and
 * executeBindings takes and clears the mask under the object's lock, then updates only the views
 * tied to the set bits. An included toolbar header binding is held as a child: it is invalidated,
 * bound and given the lifecycle owner along with this one.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class CardReaderFragmentBindingImpl extends CardReaderFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 12 matches the count passed to mapBindings, so slots run from 0 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The view in slot 1 includes toolbar_header_layout, and that layout's binding is stored
        // in slot 7 of the bindings array.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_header_layout"},
            new int[] {7},
            new int[] {R.layout.toolbar_header_layout});
        // Views that carry an id but no binding expression, each mapped to its slot in the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_reader_back, 6);
        sViewsWithIds.put(R.id.installation_warning_1, 8);
        sViewsWithIds.put(R.id.installation_warning_2, 9);
        sViewsWithIds.put(R.id.cardView, 10);
        sViewsWithIds.put(R.id.fragment_reload_waiting_description, 11);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;

    public CardReaderFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 12-slot array with views and
        // included bindings, which the private constructor then hands out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CardReaderFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are passed up, so this binding registers no observable
        // fields. Slot 6 may be empty, and in that case cardReaderBack is passed as null instead
        // of being bound.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (bindings[6] != null) ? com.is.android.billetique.nfc.databinding.CardReaderBackBinding.bind((View) bindings[6]) : null
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the view tags that mapBindings used to locate these views.
        this.cardDetectionHelpButton.setTag(null);
        this.constraintCard.setTag(null);
        this.fragmentReloadErrorHelpButton.setTag(null);
        this.installContent.setTag(null);
        this.installationWarningTitle.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 7 holds the toolbar header's binding rather than a view, as declared in sIncludes.
        this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[7];
        setContainedBinding(this.mboundView1);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first full bind, so the views get handler and view model values, or their
        // empty defaults, without any setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is neither the handler bit (0x1) nor the viewModel bit (0x2), yet both
                // update groups in executeBindings test it. 0x4 & 0x5 and 0x4 & 0x6 both give 0x4,
                // so everything is rebound.
                mDirtyFlags = 0x4L;
        }
        // The included header keeps its own flags, so it must be invalidated separately.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, since executeBindings runs it too.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so callers can tell the
        // value was ignored; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.is.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.is.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderHandler Handler) {
        // The field is written before the flag is set, so the pass requested below reads the new
        // handler.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the handler property changed before the views
        // are rebound.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderViewModel ViewModel) {
        // Follows the same sequence as setHandler but marks bit 0x2.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header binding needs the owner too, because it is held apart from this binding's own
        // views.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field here, so there is no change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter called during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderHandler handler = mHandler;
        android.view.View.OnClickListener handlerHelpAndroidViewViewOnClickListener = null;
        com.is.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderViewModel viewModel = mViewModel;
        int viewModelReadingHelpViewModelCardHelpViewModelGetShowCancelView8View0 = 0;
        int viewModelReadingHelp = 0;
        android.view.View.OnClickListener handlerCancelAndroidViewViewOnClickListener = null;
        int viewModelCardHelp = 0;
        boolean viewModelGetShowCancel = false;

        // Runs when the handler changed (0x1) or after invalidateAll (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null handler both listeners stay null, so the buttons below lose their
                // click listeners.
                if (handler != null) {
                    // read handler.help
                    handlerHelpAndroidViewViewOnClickListener = handler.getHelp();
                    // read handler.cancel
                    handlerCancelAndroidViewViewOnClickListener = handler.getCancel();
                }
        }
        // Runs when the view model changed (0x2) or after invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null view model, readingHelp and cardHelp stay 0 and showCancel stays
                // false, which hides fragmentReloadErrorHelpButton.
                if (viewModel != null) {
                    // read viewModel.readingHelp
                    viewModelReadingHelp = viewModel.readingHelp();
                    // read viewModel.getShowCancel()
                    viewModelGetShowCancel = viewModel.getShowCancel();
                    // read viewModel.cardHelp
                    viewModelCardHelp = viewModel.cardHelp();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelGetShowCancel) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.getShowCancel() ? View.VISIBLE : View.GONE
                viewModelReadingHelpViewModelCardHelpViewModelGetShowCancelView8View0 = ((viewModelGetShowCancel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The detection help button gets the handler's help listener, while
            // fragmentReloadErrorHelpButton gets its cancel listener.
            this.cardDetectionHelpButton.setOnClickListener(handlerHelpAndroidViewViewOnClickListener);
            this.fragmentReloadErrorHelpButton.setOnClickListener(handlerCancelAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // readingHelp and cardHelp are passed to the int overload of setText, so they are read
            // as string resource ids.
            this.cardDetectionHelpButton.setText(viewModelReadingHelp);
            // Example: getShowCancel() returning true gives View.VISIBLE; false gives View.GONE,
            // which removes the button from the layout.
            this.fragmentReloadErrorHelpButton.setVisibility(viewModelReadingHelpViewModelCardHelpViewModelGetShowCancelView8View0);
            this.installationWarningTitle.setText(viewModelCardHelp);
        }
        // Binds the included header last, so its pending changes are applied in the same pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): viewModel
    flag mapping end*/
}
