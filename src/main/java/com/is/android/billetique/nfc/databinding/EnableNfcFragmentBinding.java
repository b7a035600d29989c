/*
 * Static entry points that inflate enable_nfc_fragment or bind a view already inflated from it.
 * Each overload without a component argument passes DataBindingUtil's default component to the
 * deprecated overload that takes one. The data binding library picks the concrete binding class
 * from the layout id, and these methods return it typed as this abstract class.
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
 * Binding for enable_nfc_fragment: the prompt to enable NFC. The layout has no views addressed by id and no variables.
 */
public abstract class EnableNfcFragmentBinding extends ViewDataBinding {
  protected EnableNfcFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EnableNfcFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnableNfcFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the parentless variant below, with
    // R.layout.enable_nfc_fragment fixed as the layout.
    return ViewDataBinding.<EnableNfcFragmentBinding>inflateInternal(inflater, R.layout.enable_nfc_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EnableNfcFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnableNfcFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<EnableNfcFragmentBinding>inflateInternal(inflater, R.layout.enable_nfc_fragment, null, false, component);
  }

  public static EnableNfcFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnableNfcFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding for this layout id on the given view, and the result is
    // cast to this type.
    return (EnableNfcFragmentBinding)bind(component, view, R.layout.enable_nfc_fragment);
  }
}
