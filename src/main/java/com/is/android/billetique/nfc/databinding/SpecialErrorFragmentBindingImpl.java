/*
 * Pushes an ErrorHandler and an ErrorViewModel into the views of the special error layout. Each
 * setter stores its variable, sets a dirty bit and requests a rebind. executeBindings later takes
 * a snapshot of the bits and clears them under the object lock. It then reads only the sources
 * whose bits are set and writes the title, description, icon and cancel listener into the views.
 * Because the constructor calls invalidateAll, the first pass writes every bound view even while
 * both variables are null.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class SpecialErrorFragmentBindingImpl extends SpecialErrorFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the ids of views that have no binding expression to their slots in the bindings array;
   * the other slots are located through markers set in the layout.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.relativeLayout, 5);
    sViewsWithIds.put(R.id.image_alert, 6);
  }

  // flag mapping
  //   0x1L -> handler
  //   0x2L -> viewModel
  //   0x4L -> all
  private long mDirtyFlags = -1L;

  public SpecialErrorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array holds 7 slots, indexes 0 to 6, which the private constructor below casts to their
    // view types.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SpecialErrorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 local fields means no observable fields are tracked, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[5]
        );
    // Clears the lookup tags used during mapping, so the views carry no binding markers
    // afterwards.
    this.button.setTag(null);
    this.genericErrorDescription.setTag(null);
    this.genericErrorHeader.setTag(null);
    this.image.setTag(null);
    this.mainContentInfoBloc.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the "all" bit, and it overlaps both masks used in executeBindings (0x5 and 0x6),
        // so every bound view is refreshed.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This is true from any setter or invalidateAll call until the next executeBindings clears
        // the flags.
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
      setHandler((com.is.android.billetique.nfc.ticketing.errors.ErrorHandler) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel) variable);
    }
    else {
      // An unknown id returns false, so the caller can tell the variable does not belong to this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  public void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.errors.ErrorHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // OR-ing keeps any bit still pending from the other setter or from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.handler);
    // Schedules a binding pass instead of touching the views right away.
    super.requestRebind();
  }
  public void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags in one locked step means a setter that runs during this
      // pass marks bits for the next pass, and none are lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.is.android.billetique.nfc.ticketing.errors.ErrorHandler handler = mHandler;
    com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel viewModel = mViewModel;
    int viewModelTitle = 0;
    int viewModelDescription = 0;
    android.graphics.drawable.Drawable viewModelIcon = null;
    android.view.View.OnClickListener handlerCancel = null;

    // 0x5 is the handler bit 0x1 plus the all bit 0x4. For example, after only setViewModel the
    // flags are 0x2, 0x2 & 0x5 is 0, and the button listener is left untouched.
    if ((dirtyFlags & 0x5L) != 0) {



        // With a null handler, handlerCancel stays null, so the button ends up with no click
        // listener.
        if (handler != null) {
            // read handler::getCancel
            handlerCancel = handler.getCancel();
        }
    }
    // 0x6 is the viewModel bit 0x2 plus the all bit 0x4.
    if ((dirtyFlags & 0x6L) != 0) {



        // With a null viewModel, the title and description stay 0 and the icon stays null.
        if (viewModel != null) {
            // read viewModel::title
            viewModelTitle = viewModel.getTitle();
            // read viewModel::description
            viewModelDescription = viewModel.getDescription();
            // read viewModel::icon
            viewModelIcon = viewModel.getIcon();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

        this.button.setOnClickListener(handlerCancel);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        this.genericErrorDescription.setText(viewModelDescription);
        this.genericErrorHeader.setText(viewModelTitle);
        // Goes through the library image adapter, which sets the drawable; a null drawable removes
        // the image.
        ImageViewBindingAdapter.setImageDrawable(this.image, viewModelIcon);
    }
  }
}
