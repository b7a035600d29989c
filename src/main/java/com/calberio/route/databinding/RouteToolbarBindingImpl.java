/*
 * Binds the route search toolbar to a RouteViewModel: the from and to button titles, the via title
 * and the via duration follow five LiveData values, and three buttons forward clicks to the view
 * model. Setting the view model, or a change in an observed LiveData, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then snapshots and clears the bits and refreshes the
 * LiveData registrations and values for each group whose bits are set. It updates only the views
 * tied to those groups. Click listeners are attached on a full refresh and read the current view
 * model when clicked.
 */
package com.calberio.route.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.route.BR;
import com.calberio.route.R;

public class RouteToolbarBindingImpl extends RouteToolbarBinding implements com.calberio.route.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 10 are found by id; slots 0 to 7 are the root and the seven views this
        // binding writes to or attaches listeners to.
        sViewsWithIds.put(R.id.viaButton, 8);
        sViewsWithIds.put(R.id.date, 9);
        sViewsWithIds.put(R.id.options, 10);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each listener carries a source id that _internalCallbackOnClick switches on: mCallback4 is
     * id 1, mCallback5 id 2 and mCallback6 id 3.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    public RouteToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RouteToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields, matching local field ids 0 to 4 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Tags on the root and the seven mapped views are cleared once lookup is done.
        this.fromButton.setTag(null);
        this.refresh.setTag(null);
        this.rootView.setTag(null);
        this.swap.setTag(null);
        this.toButton.setTag(null);
        this.viaDescription.setTag(null);
        this.viaRemove.setTag(null);
        this.viaTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.calberio.route.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.calberio.route.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.calberio.route.generated.callback.OnClickListener(this, 2);
        // The first pass runs with only the full-refresh bit set, so it reads all five LiveData
        // values and attaches the three listeners created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 passes every mask in executeBindings, so this single bit refreshes every
                // view group.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the bits taken by its last snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only viewModel is accepted; other ids return false, and a value that is not a
        // RouteViewModel fails at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.calberio.route.ui.RouteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calberio.route.ui.RouteViewModel ViewModel) {
        // Bit 0x20 is in each value mask, so a new view model rereads all five LiveData objects
        // and moves the observer registrations to them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 viaDuration, 1
        // fromText, 2 toText, 3 viaTitle, 4 viaText; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViaDuration((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelFromText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelToText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelViaTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelViaText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notice marks the viaDuration bit 0x1 and returns true to report that a rebind
     * is needed; other field ids are ignored. The four handlers below do the same for bits 0x2,
     * 0x4, 0x8 and 0x10.
     */
    private boolean onChangeViewModelViaDuration(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelViaDuration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFromText(androidx.lifecycle.LiveData<java.lang.String> ViewModelFromText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToText(androidx.lifecycle.LiveData<java.lang.String> ViewModelToText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViaTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelViaTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViaText(androidx.lifecycle.LiveData<java.lang.String> ViewModelViaText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            mDirtyFlags = 0;
        }
        com.calberio.route.ui.RouteViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelViaDuration = null;
        java.lang.Integer viewModelViaDurationGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFromText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelToText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelViaTitle = null;
        java.lang.String viewModelFromTextGetValue = null;
        java.lang.String viewModelToTextGetValue = null;
        java.lang.String viewModelViaTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelViaText = null;
        java.lang.String viewModelViaTextGetValue = null;

        // 0x7f is any of the seven bits; each group below rereads its LiveData only when its own
        // bit, the view model bit 0x20 or the full-refresh bit 0x40 is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is viaDuration, view model or full refresh; with a null view model the
            // registration slot is given null and the value stays null.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viaDuration
                        viewModelViaDuration = viewModel.getViaDuration();
                    }
                    // Registering through slot 0 swaps the observed LiveData, so a later value
                    // change arrives in onFieldChange with localFieldId 0.
                    updateLiveDataRegistration(0, viewModelViaDuration);


                    if (viewModelViaDuration != null) {
                        // read viewModel.viaDuration.getValue()
                        viewModelViaDurationGetValue = viewModelViaDuration.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fromText
                        viewModelFromText = viewModel.getFromText();
                    }
                    updateLiveDataRegistration(1, viewModelFromText);


                    if (viewModelFromText != null) {
                        // read viewModel.fromText.getValue()
                        viewModelFromTextGetValue = viewModelFromText.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toText
                        viewModelToText = viewModel.getToText();
                    }
                    updateLiveDataRegistration(2, viewModelToText);


                    if (viewModelToText != null) {
                        // read viewModel.toText.getValue()
                        viewModelToTextGetValue = viewModelToText.getValue();
                    }
            }
            // viaTitle and viaText share one group, 0x78, because both feed setTextTitle; a change
            // to viaText alone sets 0x10, which still passes 0x78 and rereads both values.
            if ((dirtyFlags & 0x78L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viaTitle
                        viewModelViaTitle = viewModel.getViaTitle();
                        // read viewModel.viaText
                        viewModelViaText = viewModel.getViaText();
                    }
                    updateLiveDataRegistration(3, viewModelViaTitle);
                    updateLiveDataRegistration(4, viewModelViaText);


                    if (viewModelViaTitle != null) {
                        // read viewModel.viaTitle.getValue()
                        viewModelViaTitleGetValue = viewModelViaTitle.getValue();
                    }
                    if (viewModelViaText != null) {
                        // read viewModel.viaText.getValue()
                        viewModelViaTextGetValue = viewModelViaText.getValue();
                    }
            }
        }
        // Example: a fromText change sets 0x2, and 0x2 & 0x62 is nonzero, so this from button
        // update runs, while 0x2 & 0x64, 0x2 & 0x61 and 0x2 & 0x78 are all 0 and the other views
        // are untouched.
        if ((dirtyFlags & 0x62L) != 0) {

            // The departure label is read from core resources on each pass and passed along with
            // the fromText value, which may be null.
            com.calberio.route.ui.RouteBindingAdapters.searchButtonTitle(this.fromButton, this.fromButton.getResources().getString(com.calberio.core.R.string.route_toolbar_departure_label), viewModelFromTextGetValue);
        }
        // Listeners are attached only on a full refresh, not on setViewModel, because each one
        // reads mViewModel at click time.
        if ((dirtyFlags & 0x40L) != 0) {

            this.refresh.setOnClickListener(mCallback6);
            this.swap.setOnClickListener(mCallback5);
            this.viaRemove.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.calberio.route.ui.RouteBindingAdapters.searchButtonTitle(this.toButton, this.toButton.getResources().getString(com.calberio.core.R.string.route_toolbar_arrival_label), viewModelToTextGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // viaDuration may be null when the view model or its value is missing, and the adapter
            // receives it as an Integer.
            com.calberio.core.util.DataBindingAdapters.formatDurationToDisplay(this.viaDescription, viewModelViaDurationGetValue);
        }
        if ((dirtyFlags & 0x78L) != 0) {

            com.calberio.route.ui.RouteBindingAdapters.setTextTitle(this.viaTitle, viewModelViaTitleGetValue, viewModelViaTextGetValue);
        }
    }
    /**
     * Dispatches by source id; the view model is read into a local once, and with no view model
     * set a click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calberio.route.ui.RouteViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            // Id 3 is the refresh button's listener and asks the view model to reload.
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickReload();
                }
                break;
            }
            // Id 1 is the via remove button, which removes the via at index 0.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.removeVia(0);
                }
                break;
            }
            // Id 2 is the swap button; the clicked view is passed on to swapFromTo.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.swapFromTo(view)
                    viewModel.swapFromTo(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.viaDuration
        flag 1 (0x2L): viewModel.fromText
        flag 2 (0x4L): viewModel.toText
        flag 3 (0x8L): viewModel.viaTitle
        flag 4 (0x10L): viewModel.viaText
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
