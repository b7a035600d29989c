/*
 * Implements the alert dialog binding by mapping the layout's four views, tracking pending work in
 * a bit mask and copying text, icon and visibility from the ViewMessage item on each rebind.
 * setItem and invalidateAll set dirty bits and request a rebind. executeBindings later reads and
 * clears the mask under the instance lock, then writes every view at once. Each of the icon, title
 * and message views is VISIBLE only when the item's matching has-flag is true, and GONE otherwise.
 */
package com.is.android.stif.authentication.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.is.android.stif.authentication.BR;
import com.is.android.stif.authentication.models.ViewMessage;

public class AlertDialogFragmentBindingImpl extends AlertDialogFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Bit 0x1 means the item changed and 0x2 means a full invalidation; starting at -1 sets every
   * bit, so the first pass runs.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public AlertDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a four-slot array: index 0 root, 1 icon, 2 title, 3 message.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AlertDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index 3 is the message and index 2 the title; swapping them would put each text in the other
    // view.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        );
    this.dialogIconInfo.setTag(null);
    this.dialogMessage.setTag(null);
    this.dialogTitle.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the views are filled on the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 replaces any pending item bit, which loses nothing because either bit
        // makes executeBindings refresh every view.
        mDirtyFlags = 0x2L;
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
    // Only the item variable is recognised; any other id leaves state untouched and returns false.
    if (BR.item == variableId) {
      setItem((ViewMessage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable ViewMessage Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR keeps a pending full-invalidation bit alongside the item bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 no observables are watched, so field changes never cause a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the mask under the lock means a setItem arriving during this pass sets a
    // fresh bit and schedules another rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean itemHasIcon = false;
    boolean itemHasMessage = false;
    String itemMessage = null;
    Drawable itemIcon = null;
    boolean itemHasTitle = false;
    String itemTitle = null;
    int itemHasIconViewVISIBLEViewGONE = 0;
    int itemHasMessageViewVISIBLEViewGONE = 0;
    ViewMessage item = mItem;
    int itemHasTitleViewVISIBLEViewGONE = 0;

    // When item is null the locals keep their defaults: texts and icon become null and all three
    // views become GONE.
    if ((dirtyFlags & 0x3L) != 0) {
      if (item != null) {
          itemHasTitle = item.getHasTitle();
          itemHasMessage = item.getHasMessage();
          itemTitle = item.getTitle();
          itemIcon = item.getIcon();
          itemMessage = item.getMessage();
          itemHasIcon = item.getHasIcon();
      }
      // The bits 0x4 to 0x80 only record which visibility branch each flag took; nothing later in
      // this method reads them.
      if((dirtyFlags & 0x3L) != 0) {
        if(itemHasTitle) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(itemHasMessage) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(itemHasIcon) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }

          // Example: hasIcon true, hasMessage false and hasTitle true show the icon and title and
          // set the message view to GONE.
          itemHasIconViewVISIBLEViewGONE = ((itemHasIcon) ? (View.VISIBLE) : (View.GONE));
          itemHasMessageViewVISIBLEViewGONE = ((itemHasMessage) ? (View.VISIBLE) : (View.GONE));
          itemHasTitleViewVISIBLEViewGONE = ((itemHasTitle) ? (View.VISIBLE) : (View.GONE));
    }
    // All six updates run together whenever either dirty bit is set, so any change refreshes every
    // view.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.dialogIconInfo, itemIcon);
      this.dialogIconInfo.setVisibility(itemHasIconViewVISIBLEViewGONE);
      TextViewBindingAdapter.setText(this.dialogMessage, itemMessage);
      this.dialogMessage.setVisibility(itemHasMessageViewVISIBLEViewGONE);
      TextViewBindingAdapter.setText(this.dialogTitle, itemTitle);
      this.dialogTitle.setVisibility(itemHasTitleViewVISIBLEViewGONE);
    }
  }
}
