/*
 * Declares the binding for the purchase summary screen. Each view of the purchase_summary_fragment
 * layout is exposed as a final field, including a nested LineOfferOverviewBinding for the offer
 * row, and three bindable variables are held: a handler, a view model and an offer. Instances come
 * from the static inflate and bind factories, which go through ViewDataBinding to a concrete
 * subclass chosen by the layout. The setters are abstract, so that subclass decides how setting a
 * variable schedules a rebind, while the getters here only return the stored field. The
 * constructor only stores the views it receives, so the caller must supply them in parameter
 * order.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer;
import com.is.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryHandler;
import com.is.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryViewModel;

/**
 * The class is abstract. View lookup, rebinding and the variable setters live in the subclass, and
 * this class only carries the view fields and variable storage.
 */
public abstract class PurchaseSummaryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cguWarning;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextView emailWarning;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialCardView formContainer;

  @NonNull
  public final AppCompatCheckBox purchaseSummaryCgu;

  @NonNull
  public final AppCompatTextView purchaseSummaryCguDescription;

  @NonNull
  public final View purchaseSummaryHeaderDivider;

  @NonNull
  public final TextView purchaseSummaryHeaderSelectedTransport;

  @NonNull
  public final View purchaseSummaryOfferDivider;

  /**
   * This is a nested binding for the offer row. Its own views and variables are reached through
   * it, not as fields of this class.
   */
  @NonNull
  public final LineOfferOverviewBinding purchaseSummaryOfferItem;

  @NonNull
  public final AppCompatTextView purchaseSummaryTotalDescription;

  @NonNull
  public final AppCompatTextView purchaseSummaryTotalPrice;

  @NonNull
  public final AppCompatTextView purchaseSummaryTotalTitle;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final MaterialCardView selectedOffer;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View textInputSeparator;

  @NonNull
  public final ImageView warningContracts;

  @NonNull
  public final AppCompatTextView warningContractsText;

  /**
   * warningDemat is a ConstraintLayout Group, so changing its visibility changes every view it
   * references at once.
   */
  @NonNull
  public final Group warningDemat;

  @Bindable
  protected PurchaseSummaryHandler mHandler;

  @Bindable
  protected PurchaseSummaryViewModel mViewModel;

  @Bindable
  protected FormattedOffer mOffer;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. Every view argument
   * is assigned to the field of the same name, so argument order must match the parameter list
   * exactly.
   */
  protected PurchaseSummaryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cguWarning, TextInputEditText emailInput, TextInputLayout emailInputLayout,
      TextView emailWarning, Guideline endGuideline, MaterialCardView formContainer,
      AppCompatCheckBox purchaseSummaryCgu, AppCompatTextView purchaseSummaryCguDescription,
      View purchaseSummaryHeaderDivider, TextView purchaseSummaryHeaderSelectedTransport,
      View purchaseSummaryOfferDivider, LineOfferOverviewBinding purchaseSummaryOfferItem,
      AppCompatTextView purchaseSummaryTotalDescription, AppCompatTextView purchaseSummaryTotalPrice,
      AppCompatTextView purchaseSummaryTotalTitle, ScrollView rootScrollView,
      MaterialCardView selectedOffer, Guideline startGuideline, View textInputSeparator,
      ImageView warningContracts, AppCompatTextView warningContractsText, Group warningDemat) {
    // The superclass constructor must run first, before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cguWarning = cguWarning;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.emailWarning = emailWarning;
    this.endGuideline = endGuideline;
    this.formContainer = formContainer;
    this.purchaseSummaryCgu = purchaseSummaryCgu;
    this.purchaseSummaryCguDescription = purchaseSummaryCguDescription;
    this.purchaseSummaryHeaderDivider = purchaseSummaryHeaderDivider;
    this.purchaseSummaryHeaderSelectedTransport = purchaseSummaryHeaderSelectedTransport;
    this.purchaseSummaryOfferDivider = purchaseSummaryOfferDivider;
    this.purchaseSummaryOfferItem = purchaseSummaryOfferItem;
    this.purchaseSummaryTotalDescription = purchaseSummaryTotalDescription;
    this.purchaseSummaryTotalPrice = purchaseSummaryTotalPrice;
    this.purchaseSummaryTotalTitle = purchaseSummaryTotalTitle;
    this.rootScrollView = rootScrollView;
    this.selectedOffer = selectedOffer;
    this.startGuideline = startGuideline;
    this.textInputSeparator = textInputSeparator;
    this.warningContracts = warningContracts;
    this.warningContractsText = warningContractsText;
    this.warningDemat = warningDemat;
  }

  /**
   * The implementation stores the handler in mHandler and is expected to schedule a rebind. Null
   * is allowed.
   */
  public abstract void setHandler(@Nullable PurchaseSummaryHandler handler);

  @Nullable
  public PurchaseSummaryHandler getHandler() {
    return mHandler;
  }

  /**
   * The view model is stored in mViewModel through the subclass. Null is allowed.
   */
  public abstract void setViewModel(@Nullable PurchaseSummaryViewModel viewModel);

  @Nullable
  public PurchaseSummaryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The offer is stored in mOffer through the subclass. Null is allowed.
   */
  public abstract void setOffer(@Nullable FormattedOffer offer);

  @Nullable
  public FormattedOffer getOffer() {
    return mOffer;
  }

  /**
   * This overload uses the default binding component. The root argument supplies layout
   * parameters, and attachToRoot decides whether the inflated view is added to it.
   */
  @NonNull
  public static PurchaseSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.purchase_summary_fragment and returns the binding created
    // for that layout, typed through the explicit type argument.
    return ViewDataBinding.<PurchaseSummaryFragmentBinding>inflateInternal(inflater, R.layout.purchase_summary_fragment, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated view is not attached and receives no layout parameters from a
   * parent.
   */
  @NonNull
  public static PurchaseSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PurchaseSummaryFragmentBinding>inflateInternal(inflater, R.layout.purchase_summary_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view with the default component. The view must be the root of
   * purchase_summary_fragment for the cast in the overload below to hold.
   */
  @NonNull
  public static PurchaseSummaryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseSummaryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding found for the view belongs to
    // R.layout.purchase_summary_fragment.
    return (PurchaseSummaryFragmentBinding)bind(component, view, R.layout.purchase_summary_fragment);
  }
}
