/*
 * Typed access to the ticketing_last_validation layout, exposing the lastValidationTitle text view
 * and a bindable HomeViewModel. Every inflate overload reaches ViewDataBinding.inflateInternal and
 * every bind overload ViewDataBinding.bind with R.layout.ticketing_last_validation. They use
 * DataBindingUtil.getDefaultComponent() unless a component is given. Storing the view model is
 * left to the abstract setViewModel, while getViewModel only reads the protected field that the
 * subclass writes.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.home.HomeViewModel;

/**
 * Binding for ticketing_last_validation: the last validation block of the ticketing home.
 */
public abstract class TicketingLastValidationBinding extends ViewDataBinding {
  /**
   * Final and assigned once, from the view the subclass passes to the constructor.
   */
  @NonNull
  public final AppCompatTextView lastValidationTitle;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The text view arrives already found in the mapped hierarchy, and the local field count passes
   * to ViewDataBinding untouched.
   */
  protected TicketingLastValidationBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView lastValidationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lastValidationTitle = lastValidationTitle;
  }

  /**
   * TicketingLastValidationBindingImpl stores the value, sets its dirty bit, notifies listeners
   * and requests a rebind.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  /**
   * Returns whatever was last stored, or null if no view model has been set.
   */
  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TicketingLastValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes an explicit component through unchanged. The root view is attached to root only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static TicketingLastValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TicketingLastValidationBinding>inflateInternal(inflater, R.layout.ticketing_last_validation, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root stays detached until the caller adds it.
   */
  @NonNull
  public static TicketingLastValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TicketingLastValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TicketingLastValidationBinding>inflateInternal(inflater, R.layout.ticketing_last_validation, null, false, component);
  }

  /**
   * The view must be the root of a ticketing_last_validation layout, and the result is cast to
   * this type.
   */
  public static TicketingLastValidationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TicketingLastValidationBinding bind(@NonNull View view, @Nullable Object component) {
    return (TicketingLastValidationBinding)bind(component, view, R.layout.ticketing_last_validation);
  }
}
