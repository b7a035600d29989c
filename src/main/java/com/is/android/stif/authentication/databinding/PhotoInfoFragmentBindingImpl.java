/*
 * Implements the photo info binding by tracking what changed in a bitmask and applying only the
 * affected view updates on the next binding pass. Setters and observable callbacks OR bits into
 * mDirtyFlags under the object's lock and request a rebind. executeBindings then takes and clears
 * the mask, reads the handler and the view model, and re-registers the view model's isRegistering
 * and workingText observables. It then updates visibility, text and click listeners. Two included
 * layouts, a waiting view and a toolbar header, are held as nested bindings that receive
 * invalidation, lifecycle owner and execution calls alongside this one.
 */
package com.is.android.stif.authentication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.is.android.stif.authentication.BR;
import com.is.android.stif.authentication.R;
import com.is.android.stif.authentication.ui.photo.PhotoEventHandler;
import com.is.android.stif.authentication.ui.photo.PhotoInfoViewModel;

public class PhotoInfoFragmentBindingImpl extends PhotoInfoFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The eleven slots match the eleven-entry array passed to mapBindings. View index 1 hosts the
    // waiting view include in slot 8, and view index 2 hosts the toolbar header include in slot 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(1, 
            new String[] {"stif_authentication_waiting_view"},
            new int[] {8},
            new int[] {R.layout.stif_authentication_waiting_view});
    sIncludes.setIncludes(2, 
            new String[] {"stif_authentication_toolbar_header_layout"},
            new int[] {7},
            new int[] {R.layout.stif_authentication_toolbar_header_layout});
    // These views are found by id: the description lands in slot 9 and the help text in slot 10,
    // the indices the constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_photo_info_description, 9);
    sViewsWithIds.put(R.id.help_text, 10);
  }
  @NonNull
  private final android.widget.ScrollView mboundView0;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
  @Nullable
  private final com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding mboundView11;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
  @Nullable
  private final com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding mboundView21;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;

  public PhotoInfoFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated hierarchy and fills an 11-entry array indexed by the slots
    // declared in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PhotoInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 reserves slots for the isRegistering and workingText observables
    // used by updateRegistration and onFieldChange.
    super(bindingComponent, root, 2
      , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
      , (com.google.android.material.card.MaterialCardView) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
      , (com.google.android.material.button.MaterialButton) bindings[6]
      , (com.google.android.material.button.MaterialButton) bindings[5]
      );
    this.mainContent.setTag(null);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding) bindings[8];
    // Registering the include as a contained binding routes the included layout's rebind requests
    // through this binding.
    setContainedBinding(this.mboundView11);
    this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView21 = (com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBinding) bindings[7];
    setContainedBinding(this.mboundView21);
    this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.userPhotoPick.setTag(null);
    this.userPhotoTake.setTag(null);
    setRootTag(root);
    // Starts with a full rebind so every view gets its initial values on the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-refresh bit, and every update mask in executeBindings includes it, so
        // all views are rewritten. Assigning rather than OR-ing drops pending individual bits,
        // which the full refresh already covers.
        mDirtyFlags = 0x10L;
    }
    mboundView21.invalidateAll();
    mboundView11.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either include also counts, since their bindings run from this binding's
    // executeBindings.
    if (mboundView21.hasPendingBindings()) {
        return true;
    }
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for ids this layout does not declare, so the caller can tell the variable was
    // ignored. A value of the wrong type for a known id fails the cast.
    boolean variableSet = true;
    if (BR.handler == variableId) {
      setHandler((PhotoEventHandler) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((PhotoInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHandler(@Nullable PhotoEventHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // Bit 0x4 selects only the click listener updates, which use mask 0x14.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }
  public void setViewModel(@Nullable PhotoInfoViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 is in both the 0x19 and 0x1a masks. A new view model therefore refreshes
      // visibility and working text and re-registers both observables.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both includes get the same owner, so their lifecycle-aware bindings follow this one.
    mboundView21.setLifecycleOwner(lifecycleOwner);
    mboundView11.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 for isRegistering and 1 for
    // workingText. Other ids are ignored and return false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsRegistering((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelWorkingText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsRegistering(androidx.databinding.ObservableBoolean ViewModelIsRegistering, int fieldId) {
    // Only the whole-object notification marks the field dirty. Returning true tells the base
    // class to schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelWorkingText(androidx.databinding.ObservableField<java.lang.String> ViewModelWorkingText, int fieldId) {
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
      // The mask is copied and cleared under the lock. Changes that arrive while views are being
      // updated set fresh bits and trigger another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelIsRegisteringViewGONEViewVISIBLE = 0;
    androidx.databinding.ObservableBoolean viewModelIsRegistering = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelWorkingText = null;
    java.lang.String viewModelWorkingTextGet = null;
    com.is.android.stif.authentication.ui.photo.PhotoEventHandler handler = mHandler;
    com.is.android.stif.authentication.ui.photo.PhotoInfoViewModel viewModel = mViewModel;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistering = false;
    android.view.View.OnClickListener viewModelTake = null;
    int viewModelIsRegisteringViewVISIBLEViewGONE = 0;
    android.view.View.OnClickListener viewModelChoose = null;

    // Mask 0x14 matches when the handler changed or a full refresh was requested.
    if ((dirtyFlags & 0x14L) != 0) {



                // With a null handler both listeners stay null, and the assignments below then
                // clear the buttons' click listeners.
                if (handler != null) {
                    // read handler.take
                    viewModelTake = handler.getTake();
                    // read handler.choose
                    viewModelChoose = handler.getChoose();
                }
    }
    if ((dirtyFlags & 0x1bL) != 0) {


        // Mask 0x19 covers isRegistering, the view model itself and a full refresh.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isRegistering
                    viewModelIsRegistering = viewModel.isRegistering();
                }
                // Registering in slot 0 routes later changes of this observable to
                // onChangeViewModelIsRegistering. A null view model passes null here.
                updateRegistration(0, viewModelIsRegistering);


                // A null view model or observable leaves the flag false, which gives the
                // not-registering layout.
                if (viewModelIsRegistering != null) {
                    // read viewModel.isRegistering.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistering = viewModelIsRegistering.get();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistering) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistering ? View.VISIBLE : View.GONE
                viewModelIsRegisteringViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistering) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistering ? View.GONE : View.VISIBLE
                viewModelIsRegisteringViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistering) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.workingText
                    viewModelWorkingText = viewModel.getWorkingText();
                }
                // The slot 1 registration routes workingText changes to
                // onChangeViewModelWorkingText, which sets bit 0x2.
                updateRegistration(1, viewModelWorkingText);


                if (viewModelWorkingText != null) {
                    // read viewModel.workingText.get()
                    viewModelWorkingTextGet = viewModelWorkingText.get();
                }
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // Example: when isRegistering is true, mainContent and mboundView4 become GONE and the
        // waiting view becomes VISIBLE. When it is false the reverse happens, so only one of the
        // two states is shown.
        this.mainContent.setVisibility(viewModelIsRegisteringViewGONEViewVISIBLE);
        this.mboundView11.getRoot().setVisibility(viewModelIsRegisteringViewVISIBLEViewGONE);
        this.mboundView4.setVisibility(viewModelIsRegisteringViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        // Passes the working text into the waiting view's own binding; a null text is passed as it
        // is.
        this.mboundView11.setText(viewModelWorkingTextGet);
    }
    if ((dirtyFlags & 0x14L) != 0) {

        // Example: after setHandler only bit 0x4 is set. Mask 0x14 matches here while 0x19 and
        // 0x1a do not, so visibility and text are left untouched.
        this.userPhotoPick.setOnClickListener(viewModelChoose);
        this.userPhotoTake.setOnClickListener(viewModelTake);
    }
    // The included layouts are flushed after this binding's own updates, so the waiting view
    // applies the text just set.
    executeBindingsOn(mboundView21);
    executeBindingsOn(mboundView11);
  }
  /**
   * Starts as all ones, but the constructor's invalidateAll replaces it with 0x10 before the first
   * pass.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.isRegistering
      flag 1 (0x2L): viewModel.workingText
      flag 2 (0x4L): handler
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
      flags 5-8 (0x20L-0x100L): branches of viewModel.isRegistering
    flag mapping end*/
}
