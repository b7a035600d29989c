/*
 * Exposes one offer row of line_offer_overview: title, description, icon, separator and a date
 * area. The date area contains two included layouts, which are held as bindings rather than as
 * views. Callers reach their views and variables through those two fields. The row's data is a
 * single FormattedOffer; the implementation provides setOffer, and getOffer returns the stored
 * value. The static factories inflate or bind the layout through ViewDataBinding, using the
 * default component unless one is given.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.databinding.LineContractSingleDateBinding;
import com.is.android.billetique.nfc.databinding.LineResumeContractDateBinding;
import com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer;

/**
 * Base class for the line_offer_overview binding: one offer row of the purchase summary.
 */
public abstract class LineOfferOverviewBinding extends ViewDataBinding {
  /**
   * A binding for an included layout, not a view: its setDate and setTodayOrTomorrow drive the
   * single-date line.
   */
  @NonNull
  public final LineContractSingleDateBinding contractLineContractSingleDate;

  @NonNull
  public final ConstraintLayout dateContainer;

  /**
   * A binding for an included layout as well; its views are reached through its own fields.
   */
  @NonNull
  public final LineResumeContractDateBinding dateInfo;

  @NonNull
  public final AppCompatTextView itemOfferDescription;

  @NonNull
  public final ImageView itemOfferIcon;

  @NonNull
  public final AppCompatTextView itemOfferTitle;

  /**
   * Typed as plain View, so only View methods such as setVisibility work on it without a cast.
   */
  @NonNull
  public final View separator;

  @Bindable
  protected FormattedOffer mOffer;

  /**
   * Each view and included binding is passed in already found and stored as received.
   */
  protected LineOfferOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, LineContractSingleDateBinding contractLineContractSingleDate, ConstraintLayout dateContainer, LineResumeContractDateBinding dateInfo, AppCompatTextView itemOfferDescription, ImageView itemOfferIcon, AppCompatTextView itemOfferTitle, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractLineContractSingleDate = contractLineContractSingleDate;
    this.dateContainer = dateContainer;
    this.dateInfo = dateInfo;
    this.itemOfferDescription = itemOfferDescription;
    this.itemOfferIcon = itemOfferIcon;
    this.itemOfferTitle = itemOfferTitle;
    this.separator = separator;
  }

  /**
   * The implementation decides which views are fed from the offer.
   */
  public abstract void setOffer(@Nullable FormattedOffer offer);

  @Nullable
  public FormattedOffer getOffer() {
    // null until an offer has been set.
    return mOffer;
  }

  @NonNull
  public static LineOfferOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineOfferOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses which binding ViewDataBinding creates, and the result is returned as
    // this type.
    return ViewDataBinding.<LineOfferOverviewBinding>inflateInternal(inflater, R.layout.line_offer_overview, root, attachToRoot, component);
  }

  @NonNull
  public static LineOfferOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineOfferOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is created without a parent and is not attached.
    return ViewDataBinding.<LineOfferOverviewBinding>inflateInternal(inflater, R.layout.line_offer_overview, null, false, component);
  }

  public static LineOfferOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineOfferOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from line_offer_overview and returns the result as this type.
    return (LineOfferOverviewBinding)bind(component, view, R.layout.line_offer_overview);
  }
}
