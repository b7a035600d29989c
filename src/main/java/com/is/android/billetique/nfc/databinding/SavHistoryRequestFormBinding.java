/*
 * Describes the history request form layout: a scroll view root with a submit button, a permission
 * card, images and error texts, plus two nested layout bindings, one for a message zone and one
 * for file picking. Three bindable values, a request handler, a refund input model and a file
 * model, are stored here and written by a subclass whose setters refresh the views. The static
 * factories inflate sav_history_request_form or wrap an existing view from it, all through
 * ViewDataBinding and the default component unless one is passed.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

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
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.FileModelView;
import com.is.android.billetique.nfc.sav.commons.SavInputModelView;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;

public abstract class SavHistoryRequestFormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cardPermission;

  /**
   * A whole child binding rather than a view; its item is set by the parent from mFileModelView.
   */
  @NonNull
  public final SavPickFileBinding chooseFileContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView genericErrorDescription;

  @NonNull
  public final AppCompatTextView genericErrorHeader;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageAlert;

  @NonNull
  public final ConstraintLayout mainContentInfoBloc;

  /**
   * Passed on to chooseFileContainer by the subclass when bound; null is allowed.
   */
  @Bindable
  protected FileModelView mFileModelView;

  /**
   * Supplies the submit button's click listener; a null handler leaves the button without one.
   */
  @Bindable
  protected SavRequestHandler mHandler;

  /**
   * Forwarded to refundForm as its item; may be null.
   */
  @Bindable
  protected SavInputModelView mRefundItem;

  /**
   * Child binding for the message zone; it receives mRefundItem.
   */
  @NonNull
  public final SavMessageZoneBinding refundForm;

  /**
   * Root of the layout, and so the binding's root view.
   */
  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final AppCompatTextView title;

  protected SavHistoryRequestFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSubmit, MaterialCardView cardPermission,
      SavPickFileBinding chooseFileContainer, View divider,
      AppCompatTextView genericErrorDescription, AppCompatTextView genericErrorHeader,
      Guideline guidelineEnd, Guideline guidelineStart, AppCompatImageView image,
      AppCompatImageView imageAlert, ConstraintLayout mainContentInfoBloc,
      SavMessageZoneBinding refundForm, ScrollView rootScrollView, AppCompatTextView title) {
    // _localFieldCount is the number of observable slots the parent tracks; the subclass passes 2,
    // one per child binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cardPermission = cardPermission;
    this.chooseFileContainer = chooseFileContainer;
    this.divider = divider;
    this.genericErrorDescription = genericErrorDescription;
    this.genericErrorHeader = genericErrorHeader;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.image = image;
    this.imageAlert = imageAlert;
    this.mainContentInfoBloc = mainContentInfoBloc;
    this.refundForm = refundForm;
    this.rootScrollView = rootScrollView;
    this.title = title;
  }

  /**
   * Setters are abstract so storage, dirty marking and rebind scheduling live in the subclass; the
   * getters just read the fields.
   */
  public abstract void setFileModelView(@Nullable FileModelView fileModelView);

  @Nullable
  public FileModelView getFileModelView() {
    return mFileModelView;
  }

  public abstract void setRefundItem(@Nullable SavInputModelView refundItem);

  @Nullable
  public SavInputModelView getRefundItem() {
    return mRefundItem;
  }

  public abstract void setHandler(@Nullable SavRequestHandler handler);

  @Nullable
  public SavRequestHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static SavHistoryRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavHistoryRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated form is added to root or root only provides layout
    // parameters.
    return ViewDataBinding.<SavHistoryRequestFormBinding>inflateInternal(inflater, R.layout.sav_history_request_form, root, attachToRoot, component);
  }

  @NonNull
  public static SavHistoryRequestFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavHistoryRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is never attached.
    return ViewDataBinding.<SavHistoryRequestFormBinding>inflateInternal(inflater, R.layout.sav_history_request_form, null, false, component);
  }

  public static SavHistoryRequestFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavHistoryRequestFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated sav_history_request_form layout.
    return (SavHistoryRequestFormBinding)bind(component, view, R.layout.sav_history_request_form);
  }
}
