/*
 * Declares the data-binding holder for the payment_fragment layout. It exposes the root ScrollView
 * and the WebView, plus two bindable variables: a message string and an InitPaymentViewModel. The
 * getters read the protected fields directly, while the setters are abstract, so a concrete
 * subclass decides how setting a variable marks bindings dirty. Every static inflate and bind
 * overload resolves to ViewDataBinding with this layout's id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.payment.pay.InitPaymentViewModel;

public abstract class PaymentFragmentBinding extends ViewDataBinding {
  @Bindable
  protected String mMessage;

  /**
   * executeBindings in the implementation reads this to decide which payment view is visible.
   */
  @Bindable
  protected InitPaymentViewModel mViewModel;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final WebView webView;

  protected PaymentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView rootScrollView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootScrollView = rootScrollView;
    this.webView = webView;
  }

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public InitPaymentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable InitPaymentViewModel viewModel);

  @NonNull
  public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and passes attachToRoot through to the inflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaymentFragmentBinding>inflateInternal(inflater, R.layout.payment_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentFragmentBinding>inflateInternal(inflater, R.layout.payment_fragment, null, false, component);
  }

  @NonNull
  public static PaymentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view of this layout that already exists; the cast relies on the library producing
    // this layout's binding.
    return (PaymentFragmentBinding)bind(component, view, R.layout.payment_fragment);
  }
}
