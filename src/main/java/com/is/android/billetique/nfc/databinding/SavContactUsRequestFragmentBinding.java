/*
 * Holds typed references to the views of the sav_contact_us_request_fragment layout, a nested
 * SavPickFileBinding for one included part, and four bindable variables: a view model, a
 * FileModelView, a refund item and a SavRequestHandler. Static factories inflate that layout or
 * bind an already inflated view; those without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, which hand
 * R.layout.sav_contact_us_request_fragment to ViewDataBinding. Each setter is abstract and left to
 * a subclass, while each getter only returns the stored field without any binding work.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.FileModelView;
import com.is.android.billetique.nfc.sav.commons.SavInputModelView;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;
import com.is.android.billetique.nfc.sav.ui.transport.SavContactUsRequestViewModel;
import com.jaredrummler.materialspinner.MaterialSpinner;

public abstract class SavContactUsRequestFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cardPermission;

  @NonNull
  public final View categoryDivider;

  @NonNull
  public final MaterialSpinner categorySpinner;

  /**
   * Holds a SavPickFileBinding object rather than a view, so views inside that included part are
   * reached through this object's own members.
   */
  @NonNull
  public final SavPickFileBinding chooseFileContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputLayout emailItem;

  @NonNull
  public final TextView emailWarning;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final View itemOfferDivider;

  @NonNull
  public final ConstraintLayout mainContentInfoBloc;

  @NonNull
  public final TextView messageWarning;

  @NonNull
  public final TextView nameWarning;

  @NonNull
  public final TextInputLayout numberItem;

  @NonNull
  public final TextInputLayout refundForm;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final MaterialSpinner rubriqueSpinner;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvSavRubrique;

  @NonNull
  public final AppCompatTextView tvSavValidationQuestion;

  /**
   * Set only through the abstract setViewModel; getViewModel returns this field as last stored.
   */
  @Bindable
  protected SavContactUsRequestViewModel mViewModel;

  /**
   * Set only through the abstract setFileModelView; getFileModelView returns it unchanged.
   */
  @Bindable
  protected FileModelView mFileModelView;

  /**
   * Set only through the abstract setRefundItem; getRefundItem returns it unchanged.
   */
  @Bindable
  protected SavInputModelView mRefundItem;

  /**
   * Set only through the abstract setHandler; getHandler returns it unchanged.
   */
  @Bindable
  protected SavRequestHandler mHandler;

  /**
   * The parameters follow the fields in alphabetical order, and a subclass must pass its mapped
   * views in exactly this order. Several types repeat: three TextInputLayouts, three plain
   * TextViews, three AppCompatTextViews, three Views, two MaterialSpinners and two Guidelines. A
   * swap among them would compile but wire the wrong views.
   */
  protected SavContactUsRequestFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnSubmit, MaterialCardView cardPermission,
      View categoryDivider, MaterialSpinner categorySpinner, SavPickFileBinding chooseFileContainer,
      View divider, TextInputLayout emailItem, TextView emailWarning, Guideline guidelineEnd,
      Guideline guidelineStart, View itemOfferDivider, ConstraintLayout mainContentInfoBloc,
      TextView messageWarning, TextView nameWarning, TextInputLayout numberItem,
      TextInputLayout refundForm, ScrollView rootScrollView, MaterialSpinner rubriqueSpinner,
      AppCompatTextView title, AppCompatTextView tvSavRubrique,
      AppCompatTextView tvSavValidationQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cardPermission = cardPermission;
    this.categoryDivider = categoryDivider;
    this.categorySpinner = categorySpinner;
    this.chooseFileContainer = chooseFileContainer;
    this.divider = divider;
    this.emailItem = emailItem;
    this.emailWarning = emailWarning;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.itemOfferDivider = itemOfferDivider;
    this.mainContentInfoBloc = mainContentInfoBloc;
    this.messageWarning = messageWarning;
    this.nameWarning = nameWarning;
    this.numberItem = numberItem;
    this.refundForm = refundForm;
    this.rootScrollView = rootScrollView;
    this.rubriqueSpinner = rubriqueSpinner;
    this.title = title;
    this.tvSavRubrique = tvSavRubrique;
    this.tvSavValidationQuestion = tvSavValidationQuestion;
  }

  /**
   * A subclass must store the value in mViewModel, or getViewModel will not reflect it.
   */
  public abstract void setViewModel(@Nullable SavContactUsRequestViewModel viewModel);

  @Nullable
  public SavContactUsRequestViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * A subclass must store the value in mFileModelView for getFileModelView to return it.
   */
  public abstract void setFileModelView(@Nullable FileModelView fileModelView);

  @Nullable
  public FileModelView getFileModelView() {
    return mFileModelView;
  }

  /**
   * A subclass must store the value in mRefundItem for getRefundItem to return it.
   */
  public abstract void setRefundItem(@Nullable SavInputModelView refundItem);

  @Nullable
  public SavInputModelView getRefundItem() {
    return mRefundItem;
  }

  /**
   * A subclass must store the value in mHandler for getHandler to return it.
   */
  public abstract void setHandler(@Nullable SavRequestHandler handler);

  @Nullable
  public SavRequestHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static SavContactUsRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavContactUsRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed to ViewDataBinding together with the layout id.
    return ViewDataBinding.<SavContactUsRequestFragmentBinding>inflateInternal(inflater, R.layout.sav_contact_us_request_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavContactUsRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavContactUsRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached tree.
    return ViewDataBinding.<SavContactUsRequestFragmentBinding>inflateInternal(inflater, R.layout.sav_contact_us_request_fragment, null, false, component);
  }

  public static SavContactUsRequestFragmentBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads without a component argument do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavContactUsRequestFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated sav_contact_us_request_fragment layout, because the
    // base bind is keyed to that layout id before the cast.
    return (SavContactUsRequestFragmentBinding)bind(component, view, R.layout.sav_contact_us_request_fragment);
  }
}
