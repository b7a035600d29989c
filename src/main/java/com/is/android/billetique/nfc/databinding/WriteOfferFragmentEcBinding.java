/*
 * Declares the binding for the write_offer_fragment_ec layout: typed references to its arrow,
 * divider, header text, selected-offer card and two nested layout bindings, plus the offer and
 * info values the layout binds to. Subclasses implement setOffer and setInfo and decide how the
 * views update. The getters read the protected fields those setters fill. Every static inflate and
 * bind method resolves to R.layout.write_offer_fragment_ec through ViewDataBinding, and the
 * overloads without a component pass DataBindingUtil's default component.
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

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer;

public abstract class WriteOfferFragmentEcBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowDownward;

  @NonNull
  public final ReadCardViewBinding cardBloc;

  @NonNull
  public final View purchaseSummaryHeaderDivider;

  @NonNull
  public final AppCompatTextView purchaseSummaryHeaderSelectedTransport;

  @NonNull
  public final MaterialCardView selectedOffer;

  @NonNull
  public final LineWriteOfferBinding writeOfferItem;

  /**
   * Protected so a subclass can assign it in setOffer; getOffer reads it back, and it stays null
   * until set.
   */
  @Bindable
  protected FormattedOffer mOffer;

  /**
   * Holds the text given to setInfo for getInfo; null until set.
   */
  @Bindable
  protected String mInfo;

  /**
   * _localFieldCount tells ViewDataBinding how many observed child fields the subclass tracks; the
   * view arguments are stored as passed.
   */
  protected WriteOfferFragmentEcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowDownward, ReadCardViewBinding cardBloc,
      View purchaseSummaryHeaderDivider, AppCompatTextView purchaseSummaryHeaderSelectedTransport,
      MaterialCardView selectedOffer, LineWriteOfferBinding writeOfferItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowDownward = arrowDownward;
    this.cardBloc = cardBloc;
    this.purchaseSummaryHeaderDivider = purchaseSummaryHeaderDivider;
    this.purchaseSummaryHeaderSelectedTransport = purchaseSummaryHeaderSelectedTransport;
    this.selectedOffer = selectedOffer;
    this.writeOfferItem = writeOfferItem;
  }

  public abstract void setOffer(@Nullable FormattedOffer offer);

  @Nullable
  public FormattedOffer getOffer() {
    return mOffer;
  }

  public abstract void setInfo(@Nullable String info);

  @Nullable
  public String getInfo() {
    return mInfo;
  }

  @NonNull
  public static WriteOfferFragmentEcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the component overload with the default component, so both forms end in the same
    // inflateInternal call.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WriteOfferFragmentEcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it, cast to this type.
    return ViewDataBinding.<WriteOfferFragmentEcBinding>inflateInternal(inflater, R.layout.write_offer_fragment_ec, parent, attachToParent, component);
  }

  @NonNull
  public static WriteOfferFragmentEcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WriteOfferFragmentEcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching; the caller places getRoot into a hierarchy
    // itself.
    return ViewDataBinding.<WriteOfferFragmentEcBinding>inflateInternal(inflater, R.layout.write_offer_fragment_ec, null, false, component);
  }

  public static WriteOfferFragmentEcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteOfferFragmentEcBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating one; the cast assumes the view
    // came from write_offer_fragment_ec.
    return (WriteOfferFragmentEcBinding)bind(component, view, R.layout.write_offer_fragment_ec);
  }
}
