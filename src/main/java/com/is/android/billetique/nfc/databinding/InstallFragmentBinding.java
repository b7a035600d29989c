/*
 * Exposes the eight install_fragment views that have ids as public final fields, fixed at
 * construction, and holds one bindable variable, an InstallHandler. The static inflate and bind
 * methods create the concrete binding for R.layout.install_fragment. The overloads without a
 * component argument forward DataBindingUtil's default component to the deprecated ones. The
 * handler is supplied through setHandler, which the concrete class implements, and is read back
 * through getHandler.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.config.install.InstallHandler;

/**
 * Binding for install_fragment: the wallet install or update prompt; the action button runs the handler's install listener.
 */
public abstract class InstallFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton autorisationAction;

  @NonNull
  public final AppCompatTextView autorisationDescription;

  @NonNull
  public final AppCompatTextView autorisationTitle;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final AppCompatImageView updateIcon;

  /**
   * Null until a handler is assigned; getHandler returns this field as it stands.
   */
  @Bindable
  protected InstallHandler mHandler;

  /**
   * Arguments come in the same order as the fields are declared and are stored unchanged;
   * _localFieldCount goes to ViewDataBinding.
   */
  protected InstallFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton autorisationAction, AppCompatTextView autorisationDescription, AppCompatTextView autorisationTitle, MaterialCardView cardView, AppCompatImageView image, SpinKitView loading, AppCompatTextView loadingText, AppCompatImageView updateIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autorisationAction = autorisationAction;
    this.autorisationDescription = autorisationDescription;
    this.autorisationTitle = autorisationTitle;
    this.cardView = cardView;
    this.image = image;
    this.loading = loading;
    this.loadingText = loadingText;
    this.updateIcon = updateIcon;
  }

  /**
   * Implemented by the concrete binding, which decides how a new handler reaches the views; null
   * is accepted.
   */
  public abstract void setHandler(@Nullable InstallHandler handler);

  @Nullable
  public InstallHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static InstallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return ViewDataBinding.<InstallFragmentBinding>inflateInternal(inflater, R.layout.install_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InstallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<InstallFragmentBinding>inflateInternal(inflater, R.layout.install_fragment, null, false, component);
  }

  public static InstallFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstallFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding of R.layout.install_fragment on this view and casts the result to this
    // type.
    return (InstallFragmentBinding)bind(component, view, R.layout.install_fragment);
  }
}
