/*
 * Abstract binding for the confirm_payment_view layout, holding its title text view. Every inflate
 * and bind overload without a component argument forwards to its counterpart with
 * DataBindingUtil.getDefaultComponent(). Those counterparts call into the data-binding runtime,
 * which builds the concrete binding for the layout's id.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

/**
 * Binding for confirm_payment_view: the payment confirmation step.
 */
public abstract class ConfirmPaymentViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView confirmPaymentTitle;

  /**
   * The title view is set once, from the view found by the concrete binding.
   */
  protected ConfirmPaymentViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView confirmPaymentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPaymentTitle = confirmPaymentTitle;
  }

  @NonNull
  public static ConfirmPaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfirmPaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its id into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ConfirmPaymentViewBinding>inflateInternal(inflater, R.layout.confirm_payment_view, root, attachToRoot, component);
  }

  @NonNull
  public static ConfirmPaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfirmPaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout parameters have no
    // parent to apply to.
    return ViewDataBinding.<ConfirmPaymentViewBinding>inflateInternal(inflater, R.layout.confirm_payment_view, null, false, component);
  }

  public static ConfirmPaymentViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmPaymentViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a confirm_payment_view layout for the cast to match.
    return (ConfirmPaymentViewBinding)bind(component, view, R.layout.confirm_payment_view);
  }
}
