/*
 * Typed access to the single WebView of the perform_payment_fragment layout, with the usual
 * inflate and bind entry points; since the layout has no variables, the class holds only that view
 * reference. Each entry point resolves the component through DataBindingUtil's default and hands
 * off to ViewDataBinding, which builds the concrete binding chosen by the layout id.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

public abstract class PerformPaymentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  protected PerformPaymentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static PerformPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PerformPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the new tree is
    // also added to it.
    return ViewDataBinding.<PerformPaymentFragmentBinding>inflateInternal(inflater, R.layout.perform_payment_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PerformPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PerformPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller is responsible for placing the returned root in a
    // container.
    return ViewDataBinding.<PerformPaymentFragmentBinding>inflateInternal(inflater, R.layout.perform_payment_fragment, null, false, component);
  }

  public static PerformPaymentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PerformPaymentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view's tree matching perform_payment_fragment, since that layout id picks
    // the binding class returned.
    return (PerformPaymentFragmentBinding)bind(component, view, R.layout.perform_payment_fragment);
  }
}
