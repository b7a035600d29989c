/*
 * Declares the binding for the write_offer_fragment_se layout: typed references to its icon and
 * images, the installation duration text, the animated item container, header text, divider,
 * selected-offer card and nested line_write_offer binding, plus the bindable offer and info
 * values. Subclasses implement setOffer and setInfo to store those values and schedule view
 * updates, and the getters return what the setters stored. Every static inflate and bind method
 * targets R.layout.write_offer_fragment_se through ViewDataBinding. The overloads without a
 * component pass DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer;

public abstract class WriteOfferFragmentSeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconType;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatTextView installationDuration;

  @NonNull
  public final ConstraintLayout itemAnimation;

  @NonNull
  public final AppCompatTextView purchaseSummaryHeaderSelectedTransport;

  @NonNull
  public final View purchaseSummaryOfferDivider;

  @NonNull
  public final MaterialCardView selectedOffer;

  @NonNull
  public final LineWriteOfferBinding writeOfferItem;

  /**
   * Protected so the subclass setter can assign it; null until setOffer is called.
   */
  @Bindable
  protected FormattedOffer mOffer;

  /**
   * Holds the text given to setInfo; null until set.
   */
  @Bindable
  protected String mInfo;

  /**
   * Arguments are stored in the order received; _localFieldCount goes to ViewDataBinding, which
   * uses it to size its tracking of observed child fields.
   */
  protected WriteOfferFragmentSeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconType, AppCompatImageView image, AppCompatImageView image2,
      AppCompatTextView installationDuration, ConstraintLayout itemAnimation,
      AppCompatTextView purchaseSummaryHeaderSelectedTransport, View purchaseSummaryOfferDivider,
      MaterialCardView selectedOffer, LineWriteOfferBinding writeOfferItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconType = iconType;
    this.image = image;
    this.image2 = image2;
    this.installationDuration = installationDuration;
    this.itemAnimation = itemAnimation;
    this.purchaseSummaryHeaderSelectedTransport = purchaseSummaryHeaderSelectedTransport;
    this.purchaseSummaryOfferDivider = purchaseSummaryOfferDivider;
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
  public static WriteOfferFragmentSeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the component overload with the default component, so both forms end in the same
    // inflateInternal call.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WriteOfferFragmentSeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it, cast to this type.
    return ViewDataBinding.<WriteOfferFragmentSeBinding>inflateInternal(inflater, R.layout.write_offer_fragment_se, parent, attachToParent, component);
  }

  @NonNull
  public static WriteOfferFragmentSeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WriteOfferFragmentSeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching; the caller must place getRoot into a
    // hierarchy itself.
    return ViewDataBinding.<WriteOfferFragmentSeBinding>inflateInternal(inflater, R.layout.write_offer_fragment_se, null, false, component);
  }

  public static WriteOfferFragmentSeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteOfferFragmentSeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds this layout; the cast assumes the view was inflated from
    // write_offer_fragment_se.
    return (WriteOfferFragmentSeBinding)bind(component, view, R.layout.write_offer_fragment_se);
  }
}
