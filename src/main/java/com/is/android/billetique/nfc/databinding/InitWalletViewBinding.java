/*
 * Declares typed fields for the three views of the init_wallet_view layout, plus static factories
 * that get its binding from the data binding runtime. inflate hands R.layout.init_wallet_view to
 * inflateInternal, and bind hands it to the base bind. The runtime creates
 * InitWalletViewBindingImpl, which fills the fields. Overloads without a component use
 * DataBindingUtil's default component.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public abstract class InitWalletViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconType;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * Only the subclass calls this, passing views it mapped in this parameter order.
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  protected InitWalletViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconType, MaterialCardView infoCard,
      ConstraintLayout mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconType = iconType;
    this.infoCard = infoCard;
    this.mainContent = mainContent;
  }

  @NonNull
  public static InitWalletViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with DataBindingUtil's default component, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitWalletViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The runtime inflates the layout and attaches it only when attachToParent is true. It returns
    // the binding created for this layout id.
    return ViewDataBinding.<InitWalletViewBinding>inflateInternal(inflater, R.layout.init_wallet_view, parent, attachToParent, component);
  }

  @NonNull
  public static InitWalletViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitWalletViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InitWalletViewBinding>inflateInternal(inflater, R.layout.init_wallet_view, null, false, component);
  }

  @NonNull
  public static InitWalletViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InitWalletViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the base bind returns the binding registered for init_wallet_view.
    // The view should be the root of that layout.
    return (InitWalletViewBinding)bind(component, view, R.layout.init_wallet_view);
  }
}
