/*
 * Declares the typed holder for the purchase history header layout, exposing its container, two
 * guidelines, two texts, an info image and a separator view. It has no bindable variable and no
 * setters; it only gives direct access to the views. Every inflate and bind factory ends in
 * ViewDataBinding with the sav_header_purchase_history_item layout, and the short overloads supply
 * DataBindingUtil's default component.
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

import com.is.android.billetique.nfc.R;

public abstract class SavHeaderPurchaseHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final AppCompatImageView info;

  /**
   * Typed as a plain View, so only View methods are available on the separator.
   */
  @NonNull
  public final View purchaseTicketSeparator;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView tvPurchaseHistoryTicketTitle;

  /**
   * The local field count is passed through unchanged; it is the number of observed fields the
   * subclass tracks.
   */
  protected SavHeaderPurchaseHistoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, Guideline endGuideline,
      AppCompatTextView headerTitle, AppCompatImageView info, View purchaseTicketSeparator,
      Guideline startGuideline, AppCompatTextView tvPurchaseHistoryTicketTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.endGuideline = endGuideline;
    this.headerTitle = headerTitle;
    this.info = info;
    this.purchaseTicketSeparator = purchaseTicketSeparator;
    this.startGuideline = startGuideline;
    this.tvPurchaseHistoryTicketTitle = tvPurchaseHistoryTicketTitle;
  }

  @NonNull
  public static SavHeaderPurchaseHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // This overload requires root, and the inflated view is attached to it only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavHeaderPurchaseHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavHeaderPurchaseHistoryItemBinding>inflateInternal(inflater, R.layout.sav_header_purchase_history_item, root, attachToRoot, component);
  }

  @NonNull
  public static SavHeaderPurchaseHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavHeaderPurchaseHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to the
    // hierarchy.
    return ViewDataBinding.<SavHeaderPurchaseHistoryItemBinding>inflateInternal(inflater, R.layout.sav_header_purchase_history_item, null, false, component);
  }

  public static SavHeaderPurchaseHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavHeaderPurchaseHistoryItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of binding this view against the header layout id; the view must be the
    // root of that layout.
    return (SavHeaderPurchaseHistoryItemBinding)bind(component, view, R.layout.sav_header_purchase_history_item);
  }
}
