/*
 * Declares typed fields for the views of the init_payment_view layout, plus the static factories
 * that get its binding from the data binding runtime. The factories never build the object
 * themselves. inflate passes R.layout.init_payment_view to inflateInternal, and bind passes it to
 * the base bind. The runtime then creates InitPaymentViewBindingImpl, which fills these fields.
 * Overloads without a component argument use DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public abstract class InitPaymentViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final ConstraintLayout availabitily;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView icLock;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final ConstraintLayout infoLock;

  @NonNull
  public final AppCompatTextView initMessage;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final AppCompatImageView progress;

  @NonNull
  public final ConstraintLayout rmbforHistoryRefundMain;

  /**
   * Called only by the subclass, which passes views it mapped from the inflated layout in this
   * parameter order. _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected InitPaymentViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appCompatTextView, ConstraintLayout availabitily, Guideline guideline,
      AppCompatImageView icLock, MaterialCardView infoCard,
      ConstraintLayout infoLock, AppCompatTextView initMessage, ConstraintLayout mainContent,
      AppCompatImageView progress, ConstraintLayout rmbforHistoryRefundMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView = appCompatTextView;
    this.availabitily = availabitily;
    this.guideline = guideline;
    this.icLock = icLock;
    this.infoCard = infoCard;
    this.infoLock = infoLock;
    this.initMessage = initMessage;
    this.mainContent = mainContent;
    this.progress = progress;
    this.rmbforHistoryRefundMain = rmbforHistoryRefundMain;
  }

  @NonNull
  public static InitPaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the component overload with the default component set on DataBindingUtil, which
    // may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitPaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The runtime inflates the layout and attaches it to parent only when attachToParent is true.
    // It returns the binding created for this layout id, and the type argument fixes the result
    // type.
    return ViewDataBinding.<InitPaymentViewBinding>inflateInternal(inflater, R.layout.init_payment_view, parent, attachToParent, component);
  }

  @NonNull
  public static InitPaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitPaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InitPaymentViewBinding>inflateInternal(inflater, R.layout.init_payment_view, null, false, component);
  }

  @NonNull
  public static InitPaymentViewBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from init_payment_view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InitPaymentViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding registered for this layout id. The cast holds because
    // that lookup returns the binding for init_payment_view.
    return (InitPaymentViewBinding)bind(component, view, R.layout.init_payment_view);
  }
}
