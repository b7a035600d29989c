/*
 * Provides the entry points for the sav_other_warn_fragment data binding. The inflate overloads
 * build a new view tree from the layout, optionally under a parent, while bind wraps an existing
 * view. Each ends in a ViewDataBinding call that returns an instance for this layout, cast to this
 * type. The overloads that take no component pass DataBindingUtil's default component.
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
 * Binding for sav_other_warn_fragment: the after-sales warning screen. The layout has no views addressed by id and no variables.
 */
public abstract class SavOtherWarnFragmentBinding extends ViewDataBinding {
  /**
   * Subclasses pass their number of observed fields through to ViewDataBinding; the implementation
   * in this package passes 0.
   */
  protected SavOtherWarnFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SavOtherWarnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavOtherWarnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavOtherWarnFragmentBinding>inflateInternal(inflater, R.layout.sav_other_warn_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavOtherWarnFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavOtherWarnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no parent layout parameters and is
    // returned detached.
    return ViewDataBinding.<SavOtherWarnFragmentBinding>inflateInternal(inflater, R.layout.sav_other_warn_fragment, null, false, component);
  }

  public static SavOtherWarnFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavOtherWarnFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of a sav_other_warn_fragment
    // layout.
    return (SavOtherWarnFragmentBinding)bind(component, view, R.layout.sav_other_warn_fragment);
  }
}
