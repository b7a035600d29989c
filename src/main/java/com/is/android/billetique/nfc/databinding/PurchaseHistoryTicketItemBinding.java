/*
 * A data-binding class for purchase_history_ticket_item rows. Besides its typed view fields, it
 * carries an OfferPurchaseHistoryModelView in mItem for the layout to use. The overloads that take
 * no component fill in DataBindingUtil's default component and forward to the deprecated ones that
 * accept it explicitly. Those then call ViewDataBinding's inflateInternal or bind with this
 * layout's id. Because setItem is abstract, the object returned is a subclass that implements it;
 * set the item after inflating or binding, since getItem returns null until then.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.ui.common.histories.OfferPurchaseHistoryModelView;

public abstract class PurchaseHistoryTicketItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView3;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView ivPurchaseHistoryTicket;

  /**
   * Typed as a plain View, so only View methods are reachable on the separator without a cast.
   */
  @NonNull
  public final View purchaseTicketSeparator;

  @NonNull
  public final MaterialButton sendInvoice;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView tvPurchaseHistoryTicketChange;

  @NonNull
  public final AppCompatTextView tvPurchaseHistoryTicketDate;

  @NonNull
  public final AppCompatTextView tvPurchaseHistoryTicketPrice;

  @NonNull
  public final AppCompatTextView tvPurchaseHistoryTicketTitle;

  @Bindable
  protected OfferPurchaseHistoryModelView mItem;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the view fields
   * are assigned afterwards exactly as passed.
   */
  protected PurchaseHistoryTicketItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView appCompatTextView3, ConstraintLayout container,
      Guideline endGuideline, AppCompatImageView ivPurchaseHistoryTicket,
      View purchaseTicketSeparator, MaterialButton sendInvoice, Guideline startGuideline,
      AppCompatTextView tvPurchaseHistoryTicketChange, AppCompatTextView tvPurchaseHistoryTicketDate,
      AppCompatTextView tvPurchaseHistoryTicketPrice,
      AppCompatTextView tvPurchaseHistoryTicketTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView3 = appCompatTextView3;
    this.container = container;
    this.endGuideline = endGuideline;
    this.ivPurchaseHistoryTicket = ivPurchaseHistoryTicket;
    this.purchaseTicketSeparator = purchaseTicketSeparator;
    this.sendInvoice = sendInvoice;
    this.startGuideline = startGuideline;
    this.tvPurchaseHistoryTicketChange = tvPurchaseHistoryTicketChange;
    this.tvPurchaseHistoryTicketDate = tvPurchaseHistoryTicketDate;
    this.tvPurchaseHistoryTicketPrice = tvPurchaseHistoryTicketPrice;
    this.tvPurchaseHistoryTicketTitle = tvPurchaseHistoryTicketTitle;
  }

  public abstract void setItem(@Nullable OfferPurchaseHistoryModelView item);

  @Nullable
  public OfferPurchaseHistoryModelView getItem() {
    // Returns the stored model as is, which is null before any setItem call or after
    // setItem(null).
    return mItem;
  }

  @NonNull
  public static PurchaseHistoryTicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers that never set one get the same result as the
    // deprecated overload with it passed in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseHistoryTicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and, when attachToRoot is true, attachment to root are both left to
    // inflateInternal with this layout's id.
    return ViewDataBinding.<PurchaseHistoryTicketItemBinding>inflateInternal(inflater, R.layout.purchase_history_ticket_item, root, attachToRoot, component);
  }

  @NonNull
  public static PurchaseHistoryTicketItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form, forwarding with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseHistoryTicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the row is neither attached nor given container layout
    // params.
    return ViewDataBinding.<PurchaseHistoryTicketItemBinding>inflateInternal(inflater, R.layout.purchase_history_ticket_item, null, false, component);
  }

  @NonNull
  public static PurchaseHistoryTicketItemBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseHistoryTicketItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for this layout id, and the cast narrows
    // its result to this class.
    return (PurchaseHistoryTicketItemBinding)bind(component, view, R.layout.purchase_history_ticket_item);
  }
}
