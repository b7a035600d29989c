/*
 * Connects the generic error fragment layout to an ErrorHandler and an ErrorViewModel. Setters and
 * LiveData callbacks set bits in mDirtyFlags and request a rebind; executeBindings later takes
 * those bits and writes only the affected values into the views. Bit 0x1 marks a change of the
 * view model's sdkState LiveData, 0x2 a new handler, 0x4 a new view model and 0x8 a full
 * invalidation. The two included layouts, the toolbar header and the SDK setup view, are kept in
 * step: invalidation, pending checks, lifecycle owner and binding execution are all passed on to
 * them.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

/**
 * Owns the references to the included bindings and the dirty-bit state, while the parent class
 * holds the public view fields and mHandler and mViewModel that this class reads and writes.
 */
public class GenericErrorFragmentBindingImpl extends GenericErrorFragmentBinding {

  /**
   * Describes the two included layouts so that mapBindings can build their bindings into slots of
   * the shared array.
   */
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // 15 is the size of the bindings array and matches the count passed to mapBindings. Slots 0 to
    // 9 hold views reached through binding tags, 10 and 11 hold the includes, and 12 to 14 hold
    // views found by id.
    sIncludes =
        new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
    // The include that sits in the view at slot 1 is setup_sdk_view, and its binding goes into
    // slot 11.
    sIncludes.setIncludes(
        1,
        new String[] {"setup_sdk_view"},
        new int[] {11},
        new int[] {R.layout.setup_sdk_view});
    // In the same way, the toolbar header include inside the view at slot 2 goes into slot 10.
    sIncludes.setIncludes(
        2,
        new String[] {"toolbar_header_layout"},
        new int[] {10},
        new int[] {R.layout.toolbar_header_layout});
    // Views that have ids but no binding expressions are mapped to slots 12 to 14 so the parent
    // constructor can expose them.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.container, 12);
    sViewsWithIds.put(R.id.cardView, 13);
    sViewsWithIds.put(R.id.image_alert, 14);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout boundView1;
  /**
   * Binding of the included setup view; executeBindings ties its root's visibility to the sdkState
   * check.
   */
  private final SetupSdkViewBinding setupSdkView;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout boundView2;
  /**
   * Binding of the included toolbar header; this class sets no variables on it and only passes on
   * lifecycle, invalidation and execution calls.
   */
  private final ToolbarHeaderLayoutBinding toolbarHeaderLayout;

  /**
   * mapBindings walks the view tree under root and returns the 15-slot array that the private
   * constructor unpacks by index.
   */
  public GenericErrorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private GenericErrorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observable local fields; the only one is the sdkState LiveData, which
    // executeBindings registers as field 0.
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[8]
        , (com.google.android.material.card.MaterialCardView) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (android.widget.ScrollView) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
    // Clears the tags that mapBindings used to find each bound view, once those views have been
    // collected.
    this.cancelAction.setTag(null);
    this.frequentlyAskedQuestions.setTag(null);
    this.genericErrorDescription.setTag(null);
    this.genericErrorHeader.setTag(null);
    this.genericErrorScrollView.setTag(null);
    this.image.setTag(null);
    this.boundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.boundView1.setTag(null);
    this.setupSdkView = (SetupSdkViewBinding) bindings[11];
    // Registers the include as a child of this binding.
    setContainedBinding(this.setupSdkView);
    this.boundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
    this.boundView2.setTag(null);
    this.toolbarHeaderLayout = (ToolbarHeaderLayoutBinding) bindings[10];
    setContainedBinding(this.toolbarHeaderLayout);
    this.retryButton.setTag(null);
    this.warnTitle.setTag(null);
    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    // Schedules the first full bind; without this call no values reach the views until a setter
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the bits instead of OR-ing them in: 0x8 alone matches every mask in
      // executeBindings (0xa, 0xd and 0xc), so every value is recomputed.
      mDirtyFlags = 0x8L;
    }
    // The included layouts keep their own dirty state, so each one is invalidated separately.
    toolbarHeaderLayout.invalidateAll();
    setupSdkView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flags are read under the same lock that the setters and executeBindings hold.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either include also counts, because executeBindings runs the includes too.
    if (toolbarHeaderLayout.hasPendingBindings()) {
      return true;
    }
    if (setupSdkView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true only for the handler and viewModel ids; any other id changes nothing and
    // returns false. An object of the wrong type makes the cast throw ClassCastException.
    boolean variableSet = true;
    if (BR.handler == variableId) {
      setHandler((com.is.android.billetique.nfc.ticketing.errors.ErrorHandler) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.errors.ErrorHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // Bit 0x2 selects the click-listener block in executeBindings, whose mask is 0xa.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.handler);
    // This only requests a rebind; the views change when executeBindings runs later.
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 selects both the sdkState block (mask 0xd) and the text and visibility block (mask
      // 0xc).
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The same owner goes to both includes, so their LiveData observation follows the same
    // lifecycle as this layout.
    super.setLifecycleOwner(lifecycleOwner);
    toolbarHeaderLayout.setLifecycleOwner(lifecycleOwner);
    setupSdkView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the sdkState LiveData registered in executeBindings; any other field id is
    // ignored and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSdkState((androidx.lifecycle.LiveData<com.is.android.billetique.nfc.common.viewmodel.SDKState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSdkState(androidx.lifecycle.LiveData<com.is.android.billetique.nfc.common.viewmodel.SDKState> ViewModelSdkState, int fieldId) {
    // Only a change of the whole value (BR._all) sets bit 0x1; returning true tells the binding
    // library that a rebind is needed.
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
    // Reading and clearing the bits in one locked step means a setter that runs during binding
    // sets fresh bits for the next pass, so its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelCancelText = 0;
    boolean viewModelShowCancel = false;
    com.is.android.billetique.nfc.common.viewmodel.SDKState viewModelSdkStateGetValue = null;
    int viewModelHelpText = 0;
    boolean viewModelHasRetryAction = false;
    int viewModelTitle = 0;
    // The handler and view model are read once into locals, so the whole pass uses one consistent
    // pair even if a setter replaces them meanwhile.
    com.is.android.billetique.nfc.ticketing.errors.ErrorHandler handler = mHandler;
    int viewModelDescription = 0;
    boolean viewModelShowWarning = false;
    android.graphics.drawable.Drawable viewModelIcon = null;
    int viewModelRetry = 0;
    androidx.lifecycle.LiveData<com.is.android.billetique.nfc.common.viewmodel.SDKState> viewModelSdkState = null;
    int viewModelShowCancelViewVISIBLEViewGONE = 0;
    android.view.View.OnClickListener handlerRetry = null;
    int viewModelHasHelpButtonViewVISIBLEViewGONE = 0;
    int viewModelHasRetryActionViewVISIBLEViewGONE = 0;
    android.view.View.OnClickListener handlerCancel = null;
    com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel viewModel = mViewModel;
    int viewModelShowWarningViewVISIBLEViewGONE = 0;
    boolean viewModelSdkStateNotInitializing = false;
    android.view.View.OnClickListener handlerHelp = null;
    boolean viewModelSdkStateInitializing = false;
    boolean viewModelHasHelpButton = false;

    // Mask 0xa means a new handler (0x2) or a full invalidation (0x8). With a null handler the
    // three listeners stay null, and the code below then removes the buttons' click listeners.
    if ((dirtyFlags & 0xaL) != 0) {
                if (handler != null) {
                    // read handler.cancel
                    handlerCancel = handler.getCancel();
                    // read handler.retry
                    handlerRetry = handler.getRetry();
                    // read handler.help
                    handlerHelp = handler.getHelp();
                }
    }
    // Mask 0xd means the sdkState LiveData fired (0x1), the view model changed (0x4) or everything
    // is invalid (0x8).
    if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.sdkState
                    viewModelSdkState = viewModel.getSdkState();
                }
        // Registers the current LiveData as observed field 0, in place of any earlier one, so
        // later value changes come back through onFieldChange; with a null view model, null is
        // passed.
        updateLiveDataRegistration(0, viewModelSdkState);

                // read viewModel.sdkState.getValue()
                viewModelSdkStateGetValue = (viewModelSdkState != null) ? viewModelSdkState.getValue() : null;

                // read viewModel.sdkState.getValue() != com.is.android.billetique.nfc.common.viewmodel.SDKState.INITIALIZING
                viewModelSdkStateNotInitializing = (viewModelSdkStateGetValue) != (com.is.android.billetique.nfc.common.viewmodel.SDKState.INITIALIZING);
                // read viewModel.sdkState.getValue() == com.is.android.billetique.nfc.common.viewmodel.SDKState.INITIALIZING
                viewModelSdkStateInitializing = (viewModelSdkStateGetValue) == (com.is.android.billetique.nfc.common.viewmodel.SDKState.INITIALIZING);
        // This block is nested so that a LiveData-only change refreshes just the two sdkState
        // visibilities. For example, with dirtyFlags 0x1, 0x1 & 0xd is nonzero but 0x1 & 0xc is
        // zero, so the texts and icon are left as they are.
        if ((dirtyFlags & 0xcL) != 0) {
                // With a null view model every value keeps its default: ids 0, booleans false and
                // icon null. All four optional views then resolve to View.GONE.
                if (viewModel != null) {
                    // read viewModel.cancelText
                    viewModelCancelText = viewModel.getCancelText();
                    // read viewModel.showCancel
                    viewModelShowCancel = viewModel.getShowCancel();
                    // read viewModel.helpText
                    viewModelHelpText = viewModel.getHelpText();
                    // read viewModel.hasRetryAction
                    viewModelHasRetryAction = viewModel.getHasRetryAction();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.showWarning
                    viewModelShowWarning = viewModel.getShowWarning();
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                    // read viewModel.hasHelpButton
                    viewModelHasHelpButton = viewModel.getHasHelpButton();
                    // read viewModel.retry
                    viewModelRetry = viewModel.getRetry();
                }
            // Branch bits 0x10 to 0x800 are set only on the local copy and are dropped when the
            // method returns.
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelShowCancel) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelHasRetryAction) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelShowWarning) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelHasHelpButton) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read viewModel.showCancel ? View.VISIBLE : View.GONE
                viewModelShowCancelViewVISIBLEViewGONE = ((viewModelShowCancel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read viewModel.hasHelpButton ? View.VISIBLE : View.GONE
                viewModelHasHelpButtonViewVISIBLEViewGONE = ((viewModelHasHelpButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read viewModel.hasRetryAction ? View.VISIBLE : View.GONE
                viewModelHasRetryActionViewVISIBLEViewGONE = ((viewModelHasRetryAction) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read viewModel.showWarning ? View.VISIBLE : View.GONE
                viewModelShowWarningViewVISIBLEViewGONE = ((viewModelShowWarning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    if ((0xaL & dirtyFlags) != 0) {
            this.cancelAction.setOnClickListener(handlerCancel);
            this.frequentlyAskedQuestions.setOnClickListener(handlerHelp);
            this.retryButton.setOnClickListener(handlerRetry);
    }
    if ((dirtyFlags & 0xdL) != 0) {
            // The two flags are computed as opposites, so exactly one of the setup view root and
            // boundView2 gets true. A null state counts as not INITIALIZING, so the setup view
            // gets false.
            com.calberio.sdk.adapters.BindingAdapters.showHide(this.setupSdkView.getRoot(), viewModelSdkStateInitializing);
            com.calberio.sdk.adapters.BindingAdapters.showHide(this.boundView2, viewModelSdkStateNotInitializing);
    }
    // All texts, the icon and the four visibilities are applied together, so a new view model
    // updates them in one pass.
    if ((dirtyFlags & 0xcL) != 0) {
            this.cancelAction.setText(viewModelCancelText);
            this.cancelAction.setVisibility(viewModelShowCancelViewVISIBLEViewGONE);
            this.frequentlyAskedQuestions.setText(viewModelHelpText);
            this.frequentlyAskedQuestions.setVisibility(viewModelHasHelpButtonViewVISIBLEViewGONE);
            this.genericErrorDescription.setText(viewModelDescription);
            this.genericErrorHeader.setText(viewModelTitle);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, viewModelIcon);
            this.retryButton.setText(viewModelRetry);
            this.retryButton.setVisibility(viewModelHasRetryActionViewVISIBLEViewGONE);
            this.warnTitle.setVisibility(viewModelShowWarningViewVISIBLEViewGONE);
    }
    // Runs the includes' bindings in the same pass, after this layout's own views.
    executeBindingsOn(this.toolbarHeaderLayout);
    executeBindingsOn(this.setupSdkView);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
