/*
 * Declares the typed binding for the sav_request_invoice_fragment layout. Public final fields hold
 * the views and one nested binding found in that layout, and three protected bindable fields hold
 * the handler, info and view model. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to deprecated overloads, which call ViewDataBinding
 * with this layout id. Setters are abstract, so the concrete subclass decides how a new value is
 * stored and what it triggers, while the getters here only read back the protected fields.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;
import com.is.android.billetique.nfc.sav.ui.invoice.history.SavRequestInvoiceHandler;
import galmero.SavRequestInvoiceViewModel;

public abstract class SavRequestInvoiceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton contactUs;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialButton historyButton;

  /**
   * Binding of an included layout rather than a single view; its own views are reached through
   * this object.
   */
  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final AppCompatTextView invoiceListEmpty;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ConstraintLayout rmbforHistoryRefundMain;

  @NonNull
  public final ScrollView rmbforHistoryRefundScrollView;

  /**
   * The subclass setters write these fields, and the matching getters return whatever was last
   * stored, or null before any set.
   */
  @Bindable
  protected SavRequestInvoiceHandler mHandler;

  @Bindable
  protected SavGenericInfoView mInfo;

  @Bindable
  protected SavRequestInvoiceViewModel mViewModel;

  /**
   * Only stores the already located views; _localFieldCount goes to ViewDataBinding, where it
   * sizes the table of observed fields.
   */
  protected SavRequestInvoiceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton contactUs, Guideline guidelineEnd, Guideline guidelineStart,
      MaterialButton historyButton, ElneZaBlocBinding infoBloc, MaterialCardView infoCard,
      AppCompatTextView invoiceListEmpty, ConstraintLayout mainContent,
      ConstraintLayout rmbforHistoryRefundMain, ScrollView rmbforHistoryRefundScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactUs = contactUs;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.historyButton = historyButton;
    this.infoBloc = infoBloc;
    this.infoCard = infoCard;
    this.invoiceListEmpty = invoiceListEmpty;
    this.mainContent = mainContent;
    this.rmbforHistoryRefundMain = rmbforHistoryRefundMain;
    this.rmbforHistoryRefundScrollView = rmbforHistoryRefundScrollView;
  }

  public abstract void setInfo(@Nullable SavGenericInfoView Info);

  @Nullable
  public SavGenericInfoView getInfo() {
    return mInfo;
  }

  public abstract void setViewModel(@Nullable SavRequestInvoiceViewModel ViewModel);

  @Nullable
  public SavRequestInvoiceViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable SavRequestInvoiceHandler Handler);

  @Nullable
  public SavRequestInvoiceHandler getHandler() {
    return mHandler;
  }

  /**
   * Convenience overload equal to the four-argument form with the default binding component, so a
   * component set through DataBindingUtil.setDefaultComponent applies.
   */
  @NonNull
  public static SavRequestInvoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static SavRequestInvoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.sav_request_invoice_fragment into root, attaching it only
    // when attachToRoot is true, and returns the binding created for that layout cast to this
    // type.
    return ViewDataBinding.<SavRequestInvoiceFragmentBinding>inflateInternal(inflater, R.layout.sav_request_invoice_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavRequestInvoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static SavRequestInvoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is unattached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<SavRequestInvoiceFragmentBinding>inflateInternal(inflater, R.layout.sav_request_invoice_fragment, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the default component is used as in the inflate
   * overloads.
   */
  public static SavRequestInvoiceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static SavRequestInvoiceFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind creates the binding for the given layout id; the cast holds only if the
    // view is the root of sav_request_invoice_fragment.
    return (SavRequestInvoiceFragmentBinding)bind(component, view, R.layout.sav_request_invoice_fragment);
  }
}
