/*
 * Typed entry points for the validation_history_fragment layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind, each with
 * R.layout.validation_history_fragment. The overloads lacking a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate. All binding behaviour and dirty tracking
 * come from the concrete subclass.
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
 * Binding for validation_history_fragment: the validation history screen. The layout has no views addressed by id and no variables.
 */
public abstract class ValidationHistoryFragmentBinding extends ViewDataBinding {
  /**
   * Only subclasses call this, and the local field count reaches ViewDataBinding unchanged.
   */
  protected ValidationHistoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Adds the default component and forwards. The root view joins root only when attachToRoot is
   * true.
   */
  @NonNull
  public static ValidationHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ValidationHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ValidationHistoryFragmentBinding>inflateInternal(inflater, R.layout.validation_history_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static ValidationHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ValidationHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ValidationHistoryFragmentBinding>inflateInternal(inflater, R.layout.validation_history_fragment, null, false, component);
  }

  /**
   * The view must be the root of a validation_history_fragment layout, and the result is cast to
   * this type.
   */
  public static ValidationHistoryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object and handed to ViewDataBinding.bind unchanged.
   */
  @Deprecated
  public static ValidationHistoryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ValidationHistoryFragmentBinding)bind(component, view, R.layout.validation_history_fragment);
  }
}
