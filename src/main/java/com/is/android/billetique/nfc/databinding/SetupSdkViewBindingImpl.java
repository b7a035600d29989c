/*
 * Binds setup_sdk_view, whose root includes toolbar_header_layout as a nested
 * ToolbarHeaderLayoutBinding, and keeps the two in step. Invalidation, pending checks, the
 * lifecycle owner and each bindings pass are all forwarded to the nested binding. No values of its
 * own are bound, so its single dirty bit only records that a pass is due.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

public class SetupSdkViewBindingImpl extends SetupSdkViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Uses six binding slots. Slot 0, the root, includes toolbar_header_layout, whose binding
    // lands in slot 1, and the id map puts four views in slots 2 to 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
            new String[] {"toolbar_header_layout"},
            new int[] {1},
            new int[] {R.layout.toolbar_header_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.info_card, 2);
    sViewsWithIds.put(R.id.rmbfor_history_refund_main, 3);
    sViewsWithIds.put(R.id.icon_type, 4);
    sViewsWithIds.put(R.id.installation_duration, 5);
  }

  // views
  @NonNull
  private final com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding mboundView1;

  private long mDirtyFlags = -1L;

  public SetupSdkViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SetupSdkViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing here is observed, which matches onFieldChange always
    // returning false.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (com.google.android.material.card.MaterialCardView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        );
    this.mainContent.setTag(null);
    this.mboundView1 = (com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBinding) bindings[1];
    setContainedBinding(this.mboundView1);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Cascades the full invalidation to the included toolbar so both rebind.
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
    // Pending work in the toolbar counts as pending here even when this binding's own bits are
    // clear.
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Reports every variable id as accepted and stores nothing, so no variable reaches the
      // toolbar through this call.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Clears the single bit and runs the toolbar's pending bindings in the same pass.
    executeBindingsOn(mboundView1);
  }
}
