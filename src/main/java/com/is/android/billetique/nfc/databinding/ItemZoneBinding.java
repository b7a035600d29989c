/*
 * Static factories for the item_zone binding. They inflate R.layout.item_zone, or bind a view
 * already inflated from it, and return the concrete binding chosen by the data binding library.
 * The overloads without a component argument use DataBindingUtil's default component.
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
 * Binding for item_zone: one zone choice. The layout has no views addressed by id and no variables.
 */
public abstract class ItemZoneBinding extends ViewDataBinding {
  protected ItemZoneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, passing the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated row.
    return ViewDataBinding.<ItemZoneBinding>inflateInternal(inflater, R.layout.item_zone, root, attachToRoot, component);
  }

  @NonNull
  public static ItemZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment; the caller adds the returned root view.
    return ViewDataBinding.<ItemZoneBinding>inflateInternal(inflater, R.layout.item_zone, null, false, component);
  }

  public static ItemZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemZoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding for this layout id on the view to this type.
    return (ItemZoneBinding)bind(component, view, R.layout.item_zone);
  }
}
