/*
 * Declares the typed view holder for the refund-request layout. It exposes public final fields for
 * the FAQ button, card, two constraint layouts, scroll view and included info block, plus one
 * bindable info-view variable whose setter the concrete subclass provides. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.sav_chgt_request_refund_fragment. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;

public abstract class SavChgtRequestRefundFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnFaq;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout chgtRequestRefundMainLayout;

  @NonNull
  public final ScrollView chgtRequestRefundScrollView;

  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final ConstraintLayout savErrorRoot;

  /**
   * Holds the value last passed to setInfoView. getInfoView returns it as is, and it is null until
   * set.
   */
  @Bindable
  protected SavGenericInfoView mInfoView;

  /**
   * The subclass passes each view already cast from its binding array. _localFieldCount is the
   * number of observed child fields.
   */
  protected SavChgtRequestRefundFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnFaq, MaterialCardView cardView,
      ConstraintLayout chgtRequestRefundMainLayout, ScrollView chgtRequestRefundScrollView,
      ElneZaBlocBinding infoBloc, ConstraintLayout savErrorRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFaq = btnFaq;
    this.cardView = cardView;
    this.chgtRequestRefundMainLayout = chgtRequestRefundMainLayout;
    this.chgtRequestRefundScrollView = chgtRequestRefundScrollView;
    this.infoBloc = infoBloc;
    this.savErrorRoot = savErrorRoot;
  }

  public abstract void setInfoView(@Nullable SavGenericInfoView infoView);

  @Nullable
  public SavGenericInfoView getInfoView() {
    return mInfoView;
  }

  @NonNull
  public static SavChgtRequestRefundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SavChgtRequestRefundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. With attachToRoot true, the inflated views are added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavChgtRequestRefundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the refund-request layout and returns the binding created for it.
    return ViewDataBinding.<SavChgtRequestRefundFragmentBinding>inflateInternal(inflater, R.layout.sav_chgt_request_refund_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static SavChgtRequestRefundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SavChgtRequestRefundFragmentBinding>inflateInternal(inflater, R.layout.sav_chgt_request_refund_fragment, null, false, bindingComponent);
  }

  /**
   * Binds an already-inflated view. The cast assumes the view came from the refund-request layout.
   */
  public static SavChgtRequestRefundFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavChgtRequestRefundFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (SavChgtRequestRefundFragmentBinding)bind(bindingComponent, view, R.layout.sav_chgt_request_refund_fragment);
  }
}
