/*
 * Gives typed access to the offer personalisation layout. It exposes the offer card with its
 * title, duration, icon, info image and buy button, a divider, and three nested bindings for a
 * validity picker, a zone picker and a bottom call-to-action. It also holds two bindable
 * variables, an OfferPersonalizeHandler and a PersonalizeOfferModelView. Their setters are left to
 * a subclass, and the getters return the last stored value. Instances come from inflate or bind,
 * both keyed to R.layout.stif_offer_personalisation_fragment.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.personalise.OfferPersonalizeHandler;
import com.is.android.billetique.nfc.ticketing.offer.personalise.PersonalizeOfferModelView;

public abstract class StifOfferPersonalisationFragmentBinding extends ViewDataBinding {
  /**
   * This field is a binding of an included layout, so the picker's own views are reached through
   * it and not through this class.
   */
  @NonNull
  public final ValidityPickerBinding datePicker;

  @NonNull
  public final View dividerZone;

  /**
   * This is also an included layout's binding, and its inner views are reached through it.
   */
  @NonNull
  public final StifTicketingBottomCallToActionBinding faqSelectZone;

  @NonNull
  public final MaterialButton itemOfferBuyButton;

  @NonNull
  public final AppCompatTextView itemOfferDuration;

  @NonNull
  public final AppCompatImageView itemOfferIcon;

  @NonNull
  public final ImageView itemOfferInfos;

  @NonNull
  public final AppCompatTextView itemOfferTitle;

  @NonNull
  public final MaterialCardView mainContent;

  /**
   * This is the binding of the included zone picker layout.
   */
  @NonNull
  public final ZonePickerBinding zonePicker;

  /**
   * Stays null until setHandler has stored a handler.
   */
  @Bindable
  protected OfferPersonalizeHandler mHandler;

  /**
   * Stays null until setOffer has stored an offer.
   */
  @Bindable
  protected PersonalizeOfferModelView mOffer;

  /**
   * Stores the views and nested bindings exactly as passed, with no null checks.
   */
  protected StifOfferPersonalisationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ValidityPickerBinding datePicker, View dividerZone,
      StifTicketingBottomCallToActionBinding faqSelectZone, MaterialButton itemOfferBuyButton,
      AppCompatTextView itemOfferDuration, AppCompatImageView itemOfferIcon,
      ImageView itemOfferInfos, AppCompatTextView itemOfferTitle, MaterialCardView mainContent,
      ZonePickerBinding zonePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datePicker = datePicker;
    this.dividerZone = dividerZone;
    this.faqSelectZone = faqSelectZone;
    this.itemOfferBuyButton = itemOfferBuyButton;
    this.itemOfferDuration = itemOfferDuration;
    this.itemOfferIcon = itemOfferIcon;
    this.itemOfferInfos = itemOfferInfos;
    this.itemOfferTitle = itemOfferTitle;
    this.mainContent = mainContent;
    this.zonePicker = zonePicker;
  }

  /**
   * Only declared here; the subclass decides how the stored offer reaches the views.
   */
  public abstract void setOffer(@Nullable PersonalizeOfferModelView offer);

  @Nullable
  public OfferPersonalizeHandler getHandler() {
    return mHandler;
  }

  public abstract void setHandler(@Nullable OfferPersonalizeHandler handler);

  @Nullable
  public PersonalizeOfferModelView getOffer() {
    return mOffer;
  }

  @NonNull
  public static StifOfferPersonalisationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, so any adapters registered there apply
    // to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifOfferPersonalisationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the inflated root only borrows layout parameters from root and
    // is not added to it.
    return ViewDataBinding.<StifOfferPersonalisationFragmentBinding>inflateInternal(inflater, R.layout.stif_offer_personalisation_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StifOfferPersonalisationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached until the caller adds it to a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifOfferPersonalisationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StifOfferPersonalisationFragmentBinding>inflateInternal(inflater, R.layout.stif_offer_personalisation_fragment, null, false, component);
  }

  /**
   * The view is expected to be the root inflated from stif_offer_personalisation_fragment.
   */
  public static StifOfferPersonalisationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifOfferPersonalisationFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the base bind returns.
    return (StifOfferPersonalisationFragmentBinding)bind(component, view, R.layout.stif_offer_personalisation_fragment);
  }
}
