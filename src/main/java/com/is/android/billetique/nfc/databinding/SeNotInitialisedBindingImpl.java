/*
 * Keeps se_not_initialised's views in step with a HomeViewModel and a HomeHandler through one long
 * of dirty bits. Setters and observed changes OR in a bit and request a rebind, and
 * executeBindings takes the bits and updates only the views whose inputs changed. Bit 0x1 marks a
 * change inside the view model's SeErrors ObservableBoolean, 0x2 a new handler, 0x4 a new view
 * model and 0x8 a full invalidation. SeErrors decides the alert image's visibility, and the
 * handler supplies the root layout's click listener.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SeNotInitialisedBindingImpl extends SeNotInitialisedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts. The id map places five views in slots 2 to 6 of the
    // seven-slot array; slots 0 and 1, which the constructor reads as the root layout and the
    // alert image, are found through their tags instead.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_ticket_header, 2);
    sViewsWithIds.put(R.id.appCompatTextView2, 3);
    sViewsWithIds.put(R.id.image_phone_background, 4);
    sViewsWithIds.put(R.id.image_phone_bar, 5);
    sViewsWithIds.put(R.id.image_phone, 6);
  }

  /**
   * Starts with every bit set, so the binding already reports pending work before the
   * constructor's invalidateAll narrows the value to 0x8.
   */
  private long mDirtyFlags = -1L;

  public SeNotInitialisedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SeNotInitialisedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.imagePhoneAlert.setTag(null);
    this.seNotInitialized.setTag(null);
    setRootTag(root);
    // Forces a first full pass so both views get a value even if no variable is ever set. With 0x8
    // and both variables null, SeErrors reads as false, the alert image is GONE and the click
    // listener is null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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

  @Override
  public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSeErrors((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSeErrors(androidx.databinding.ObservableBoolean ViewModelSeErrors, int fieldId) {
    // Only a whole-object notification (BR._all) marks bit 0x1; returning true tells the base
    // class that the change needs a rebind.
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
    // Taking and zeroing the bits in one locked step means a change made during this pass sets new
    // bits for a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelSeErrorsVisibility = 0;
    com.is.android.billetique.nfc.ticketing.home.HomeHandler handler = mHandler;
    boolean viewModelSeErrors = false;
    android.view.View.OnClickListener handlerSeAndroidViewViewOnClickListener = null;
    com.is.android.billetique.nfc.ticketing.home.HomeViewModel viewModel = mViewModel;
    androidx.databinding.ObservableBoolean viewModelSeErrors1 = null;

    if ((dirtyFlags & 0xaL) != 0) {
      // read handler != null
      boolean handlerJavaLangObjectNull = (handler) != (null);
      if (handlerJavaLangObjectNull) {




        // read handler.SE
        handlerSeAndroidViewViewOnClickListener = handler.getSe();
      }
    }
    // 0xd combines SeErrors (0x1), view model (0x4) and full (0x8), while 0xa above combines
    // handler (0x2) and full. Example: setViewModel sets 0x4; 0x4 & 0xd is nonzero and 0x4 & 0xa
    // is zero, so only the alert visibility is recomputed.
    if ((dirtyFlags & 0xdL) != 0) {

      if (viewModel != null) {
        // read viewModel.SeErrors
        viewModelSeErrors1 = viewModel.getSeErrors();
      }
      // Re-points observation slot 0 at the current view model's observable on each such pass, so
      // after a swap onFieldChange hears from the new one.
      updateRegistration(0, viewModelSeErrors1);


      if (viewModelSeErrors1 != null) {
        // read viewModel.SeErrors.get()
        viewModelSeErrors = viewModelSeErrors1.get();
      }
      if((dirtyFlags & 0xdL) != 0) {
        if(viewModelSeErrors) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
      // read viewModel.SeErrors.get() ? View.VISIBLE : View.GONE
      viewModelSeErrorsVisibility = ((viewModelSeErrors) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0xdL) != 0) {

      this.imagePhoneAlert.setVisibility(viewModelSeErrorsVisibility);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      this.seNotInitialized.setOnClickListener(handlerSeAndroidViewViewOnClickListener);
    }
  }

}
