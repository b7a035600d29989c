/*
 * Declares the data-binding holder for the payment_wallet_fragment layout. It exposes the WebView
 * and two bindable variables: a message string and a WalletViewModel. The getters return the
 * protected fields, while the setters are abstract and left to a concrete subclass. Every static
 * inflate and bind overload resolves to ViewDataBinding with this layout's id, and
 * DataBindingUtil.getDefaultComponent() is filled in when no component is passed.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.payment.wallet.WalletViewModel;

public abstract class PaymentWalletFragmentBinding extends ViewDataBinding {
  @Bindable
  protected String mMessage;

  /**
   * The implementation's executeBindings reads this to choose between the init wallet view and the
   * WebView.
   */
  @Bindable
  protected WalletViewModel mViewModel;

  @NonNull
  public final WebView webView;

  /**
   * Only the WebView is passed up; the subclass holds the root and the included binding.
   */
  protected PaymentWalletFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public WalletViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable WalletViewModel viewModel);

  @NonNull
  public static PaymentWalletFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentWalletFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaymentWalletFragmentBinding>inflateInternal(inflater, R.layout.payment_wallet_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentWalletFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentWalletFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent, so the root gets no layout params from a parent.
    return ViewDataBinding.<PaymentWalletFragmentBinding>inflateInternal(inflater, R.layout.payment_wallet_fragment, null, false, component);
  }

  @NonNull
  public static PaymentWalletFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentWalletFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps a view of this layout that is already inflated onto a binding instead of inflating one.
    return (PaymentWalletFragmentBinding)bind(component, view, R.layout.payment_wallet_fragment);
  }
}
