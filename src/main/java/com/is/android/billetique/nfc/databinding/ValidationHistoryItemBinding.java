/*
 * Typed entry points for the validation_history_item layout. The inflate overloads reach
 * ViewDataBinding.inflateInternal and the bind overloads reach ViewDataBinding.bind, all with
 * R.layout.validation_history_item. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The class keeps no state, and the concrete subclass
 * handles dirty tracking and rebinding.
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
 * Binding for validation_history_item: one validation of the history. The layout has no views addressed by id and no variables.
 */
public abstract class ValidationHistoryItemBinding extends ViewDataBinding {
  /**
   * Only subclasses construct it, and _localFieldCount is handed to ViewDataBinding as is.
   */
  protected ValidationHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Forwards to the component overload with the default component. The root view is attached only
   * when attachToRoot is true.
   */
  @NonNull
  public static ValidationHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ValidationHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ValidationHistoryItemBinding>inflateInternal(inflater, R.layout.validation_history_item, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the returned root view is detached until the caller adds it.
   */
  @NonNull
  public static ValidationHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ValidationHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ValidationHistoryItemBinding>inflateInternal(inflater, R.layout.validation_history_item, null, false, component);
  }

  /**
   * The view must be the root of a validation_history_item layout, and the result is cast to this
   * type.
   */
  public static ValidationHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ValidationHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ValidationHistoryItemBinding)bind(component, view, R.layout.validation_history_item);
  }
}
