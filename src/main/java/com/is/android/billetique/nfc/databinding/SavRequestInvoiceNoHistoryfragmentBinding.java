/*
 * Declares the typed binding for the sav_request_invoice_no_historyfragment layout, whose views
 * include text inputs, selectors, buttons and three nested bindings. Public final fields hold the
 * located views, and five protected bindable fields hold the file model, refund item, view model,
 * handler and info. Setters are abstract, so the concrete binding chooses how each value is stored
 * and rebound, while the getters only return the field. The static inflate and bind overloads pass
 * the default component to deprecated forms that call ViewDataBinding with this layout id.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.FileModelView;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;
import com.is.android.billetique.nfc.sav.commons.SavInputModelView;
import com.is.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryHandler;
import app.sav.invoice.SavRequestInvoiceNoHistoryViewModel;

public abstract class SavRequestInvoiceNoHistoryfragmentBinding extends ViewDataBinding {
  /**
   * Binding of an included layout; its views are reached through this object rather than through
   * fields here.
   */
  @NonNull
  public final SavPickFileBinding chooseFileContainer;

  /**
   * Each input layout and its edit text are separate fields, so hints or errors go on the
   * TextInputLayout while the text is read from the TextInputEditText.
   */
  @NonNull
  public final TextInputLayout dateSelector;

  @NonNull
  public final TextInputEditText dateSelectorInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final AppCompatTextView emailWarning;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialButton infoAction;

  /**
   * Of the same type as infoBloc in SavRequestInvoiceFragmentBinding.
   */
  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final AppCompatTextView invoiceListDescription;

  @NonNull
  public final AppCompatTextView invoiceListHeader;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TextInputLayout offerSelector;

  @NonNull
  public final TextInputEditText offerSelectorInput;

  /**
   * Another nested binding, reached like chooseFileContainer.
   */
  @NonNull
  public final SavMessageZoneBinding refundForm;

  @NonNull
  public final ConstraintLayout rmbforHistoryRefundMain;

  @NonNull
  public final ScrollView rmbforHistoryRefundScrollView;

  /**
   * Bindable variables read back by the getters below; each is null until its setter runs.
   */
  @Bindable
  protected FileModelView mFileModelView;

  @Bindable
  protected SavInputModelView mRefundItem;

  @Bindable
  protected SavRequestInvoiceNoHistoryViewModel mViewModel;

  @Bindable
  protected SavRequestInvoiceNoHistoryHandler mHandler;

  @Bindable
  protected SavGenericInfoView mInfo;

  /**
   * Assigns the views in parameter order. A subclass passing mapped views must keep that order,
   * since neighbours such as guidelineEnd and guidelineStart share a type and a swap would still
   * compile.
   */
  protected SavRequestInvoiceNoHistoryfragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SavPickFileBinding chooseFileContainer, TextInputLayout dateSelector,
      TextInputEditText dateSelectorInput, TextInputEditText emailInput,
      TextInputLayout emailInputLayout, AppCompatTextView emailWarning, Guideline guidelineEnd,
      Guideline guidelineStart, MaterialButton infoAction, ElneZaBlocBinding infoBloc,
      MaterialCardView infoCard, AppCompatTextView invoiceListDescription,
      AppCompatTextView invoiceListHeader, ConstraintLayout mainContent,
      TextInputLayout offerSelector, TextInputEditText offerSelectorInput,
      SavMessageZoneBinding refundForm, ConstraintLayout rmbforHistoryRefundMain,
      ScrollView rmbforHistoryRefundScrollView) {
    // _localFieldCount sizes the observer table in ViewDataBinding, one entry per observed field.
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseFileContainer = chooseFileContainer;
    this.dateSelector = dateSelector;
    this.dateSelectorInput = dateSelectorInput;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.emailWarning = emailWarning;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.infoAction = infoAction;
    this.infoBloc = infoBloc;
    this.infoCard = infoCard;
    this.invoiceListDescription = invoiceListDescription;
    this.invoiceListHeader = invoiceListHeader;
    this.mainContent = mainContent;
    this.offerSelector = offerSelector;
    this.offerSelectorInput = offerSelectorInput;
    this.refundForm = refundForm;
    this.rmbforHistoryRefundMain = rmbforHistoryRefundMain;
    this.rmbforHistoryRefundScrollView = rmbforHistoryRefundScrollView;
  }

  /**
   * Abstract like the other four setters; the matching getter returns mFileModelView as last
   * stored.
   */
  public abstract void setFileModelView(@Nullable FileModelView FileModelView);

  @Nullable
  public FileModelView getFileModelView() {
    return mFileModelView;
  }

  public abstract void setRefundItem(@Nullable SavInputModelView RefundItem);

  @Nullable
  public SavInputModelView getRefundItem() {
    return mRefundItem;
  }

  public abstract void setViewModel(@Nullable SavRequestInvoiceNoHistoryViewModel ViewModel);

  @Nullable
  public SavRequestInvoiceNoHistoryViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable SavRequestInvoiceNoHistoryHandler Handler);

  @Nullable
  public SavRequestInvoiceNoHistoryHandler getHandler() {
    return mHandler;
  }

  public abstract void setInfo(@Nullable SavGenericInfoView Info);

  @Nullable
  public SavGenericInfoView getInfo() {
    return mInfo;
  }

  /**
   * Default-component convenience form of the four-argument inflate.
   */
  @NonNull
  public static SavRequestInvoiceNoHistoryfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static SavRequestInvoiceNoHistoryfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.sav_request_invoice_no_historyfragment into root, attaching it only when
    // attachToRoot is true, and returns its binding cast to this type.
    return ViewDataBinding.<SavRequestInvoiceNoHistoryfragmentBinding>inflateInternal(inflater, R.layout.sav_request_invoice_no_historyfragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavRequestInvoiceNoHistoryfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static SavRequestInvoiceNoHistoryfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<SavRequestInvoiceNoHistoryfragmentBinding>inflateInternal(inflater, R.layout.sav_request_invoice_no_historyfragment, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static SavRequestInvoiceNoHistoryfragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static SavRequestInvoiceNoHistoryfragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view is the root of sav_request_invoice_no_historyfragment.
    return (SavRequestInvoiceNoHistoryfragmentBinding)bind(component, view, R.layout.sav_request_invoice_no_historyfragment);
  }
}
