/*
 * Declares the data-binding holder for the payment_cancellation_fragment layout: public typed
 * references to its icon, info card, duration text and two ConstraintLayouts, with no bindable
 * variables. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with this layout's id, so the library builds the concrete binding and maps the views. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() instead.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public abstract class PaymentCancellationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconType;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final AppCompatTextView installationDuration;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ConstraintLayout rmbforHistoryRefundMain;

  /**
   * Receives view references that the subclass has already located; _localFieldCount sizes the
   * observable-field registrations the base class keeps.
   */
  protected PaymentCancellationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconType, MaterialCardView infoCard, AppCompatTextView installationDuration,
      ConstraintLayout mainContent, ConstraintLayout rmbforHistoryRefundMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconType = iconType;
    this.infoCard = infoCard;
    this.installationDuration = installationDuration;
    this.mainContent = mainContent;
    this.rmbforHistoryRefundMain = rmbforHistoryRefundMain;
  }

  @NonNull
  public static PaymentCancellationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component; when attachToRoot is true
    // the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentCancellationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaymentCancellationFragmentBinding>inflateInternal(inflater, R.layout.payment_cancellation_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentCancellationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentCancellationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent, so the root has no layout params from a parent.
    return ViewDataBinding.<PaymentCancellationFragmentBinding>inflateInternal(inflater, R.layout.payment_cancellation_fragment, null, false, component);
  }

  @NonNull
  public static PaymentCancellationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentCancellationFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view of this layout that is already inflated instead of inflating a new one; the
    // cast relies on the library returning this layout's binding type.
    return (PaymentCancellationFragmentBinding)bind(component, view, R.layout.payment_cancellation_fragment);
  }
}
