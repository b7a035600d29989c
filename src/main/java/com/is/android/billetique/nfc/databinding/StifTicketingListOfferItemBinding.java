/*
 * Declares the typed view fields, two bindable variables and the inflate and bind factories for
 * the list offer item layout, and leaves the variable setters to a concrete subclass. Every
 * factory resolves to the stif_ticketing_list_offer_item layout, and the overloads without a
 * component use DataBindingUtil's default one. The getters only return what was stored.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.list.ListOfferModel;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Views are exposed as final fields set once in the constructor; ConstraintLayout helpers such as
 * the two barriers and the Group sit alongside the visible views.
 */
public abstract class StifTicketingListOfferItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierTitle;

  @NonNull
  public final MaterialButton itemOfferBuyButton;

  @NonNull
  public final Barrier itemOfferBuyButtonBarrier;

  @NonNull
  public final AppCompatTextView itemOfferDescription;

  @NonNull
  public final View itemOfferDivider;

  @NonNull
  public final ImageView itemOfferIcon;

  @NonNull
  public final AppCompatImageView itemOfferInfos;

  @NonNull
  public final Group itemOfferQuantity;

  @NonNull
  public final AppCompatTextView itemOfferQuantityDescription;

  @NonNull
  public final AppCompatTextView itemOfferTitle;

  @NonNull
  public final View itemQuantityDivider;

  @NonNull
  public final LinearLayout qtyContainer;

  @NonNull
  public final FlowLayout qtySelector;

  @Bindable
  protected Boolean mIsLast;

  @Bindable
  protected ListOfferModel.ListOfferModelView mOffer;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve; the view
   * arguments are stored as given.
   */
  protected StifTicketingListOfferItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrierTitle, MaterialButton itemOfferBuyButton,
      Barrier itemOfferBuyButtonBarrier, AppCompatTextView itemOfferDescription, View itemOfferDivider,
      ImageView itemOfferIcon, AppCompatImageView itemOfferInfos, Group itemOfferQuantity,
      AppCompatTextView itemOfferQuantityDescription, AppCompatTextView itemOfferTitle,
      View itemQuantityDivider, LinearLayout qtyContainer, FlowLayout qtySelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierTitle = barrierTitle;
    this.itemOfferBuyButton = itemOfferBuyButton;
    this.itemOfferBuyButtonBarrier = itemOfferBuyButtonBarrier;
    this.itemOfferDescription = itemOfferDescription;
    this.itemOfferDivider = itemOfferDivider;
    this.itemOfferIcon = itemOfferIcon;
    this.itemOfferInfos = itemOfferInfos;
    this.itemOfferQuantity = itemOfferQuantity;
    this.itemOfferQuantityDescription = itemOfferQuantityDescription;
    this.itemOfferTitle = itemOfferTitle;
    this.itemQuantityDivider = itemQuantityDivider;
    this.qtyContainer = qtyContainer;
    this.qtySelector = qtySelector;
  }

  /**
   * Abstract, so the concrete binding decides how a new value is stored and applied to the views.
   */
  public abstract void setIsLast(@Nullable Boolean isLast);

  @Nullable
  public Boolean getIsLast() {
    return mIsLast;
  }

  public abstract void setOffer(@Nullable ListOfferModel.ListOfferModelView offer);

  @Nullable
  public ListOfferModel.ListOfferModelView getOffer() {
    return mOffer;
  }

  @NonNull
  public static StifTicketingListOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload it calls is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingListOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the typed binding.
    return ViewDataBinding.<StifTicketingListOfferItemBinding>inflateInternal(inflater, R.layout.stif_ticketing_list_offer_item, root, attachToRoot, component);
  }

  @NonNull
  public static StifTicketingListOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingListOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is not attached, so the caller must add the root itself.
    return ViewDataBinding.<StifTicketingListOfferItemBinding>inflateInternal(inflater, R.layout.stif_ticketing_list_offer_item, null, false, component);
  }

  @NonNull
  public static StifTicketingListOfferItemBinding bind(@NonNull View view) {
    // The view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingListOfferItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id on the view, and the result is
    // cast to this type.
    return (StifTicketingListOfferItemBinding)bind(component, view, R.layout.stif_ticketing_list_offer_item);
  }
}
