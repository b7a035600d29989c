/*
 * Static factories for the item_quantity binding. They inflate R.layout.item_quantity, or bind a
 * view already inflated from it, and return the concrete binding picked by the data binding
 * library. The overloads without a component argument supply DataBindingUtil's default component.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

/**
 * Binding for item_quantity: one quantity choice. The layout has no views addressed by id and no variables.
 */
public abstract class ItemQuantityBinding extends ViewDataBinding {
  protected ItemQuantityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated row.
    return ViewDataBinding.<ItemQuantityBinding>inflateInternal(inflater, R.layout.item_quantity, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must place the returned root view itself.
    return ViewDataBinding.<ItemQuantityBinding>inflateInternal(inflater, R.layout.item_quantity, null, false, component);
  }

  public static ItemQuantityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuantityBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's lookup for this layout id on the view is cast to this type.
    return (ItemQuantityBinding)bind(component, view, R.layout.item_quantity);
  }
}
