/*
 * Typed access to the validity_picker layout. It exposes the dateSpinner MaterialSpinner, the
 * dividerHeader view and the singleDate text view, plus two bindable variables: a
 * PersonalizeOfferModelView offer and an OnClickListener handler. Both setters are abstract and
 * left to the concrete subclass, while the getters only read the protected fields that the
 * subclass assigns. The inflate and bind overloads reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.validity_picker. They use
 * DataBindingUtil.getDefaultComponent() unless a component is given.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.offer.personalise.PersonalizeOfferModelView;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Base class for the validity_picker binding: the start date picker of a personalised offer.
 */
public abstract class ValidityPickerBinding extends ViewDataBinding {
  /**
   * Final, like the other two view fields, and each is assigned once from the constructor
   * arguments.
   */
  @NonNull
  public final MaterialSpinner dateSpinner;

  @NonNull
  public final View dividerHeader;

  @NonNull
  public final AppCompatTextView singleDate;

  @Bindable
  protected PersonalizeOfferModelView mOffer;

  /**
   * Null until a subclass assigns it through setHandler.
   */
  @Bindable
  protected OnClickListener mHandler;

  /**
   * The three views arrive from the subclass in this order: spinner, divider and single-date text.
   * The local field count passes to ViewDataBinding unchanged.
   */
  protected ValidityPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialSpinner dateSpinner, View dividerHeader, AppCompatTextView singleDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateSpinner = dateSpinner;
    this.dividerHeader = dividerHeader;
    this.singleDate = singleDate;
  }

  /**
   * The subclass decides how a new offer is stored and rebound, while getOffer simply returns
   * mOffer.
   */
  public abstract void setOffer(@Nullable PersonalizeOfferModelView offer);

  @Nullable
  public PersonalizeOfferModelView getOffer() {
    return mOffer;
  }

  /**
   * How the handler is stored is left to the subclass, and getHandler returns mHandler as it
   * stands.
   */
  public abstract void setHandler(@Nullable OnClickListener handler);

  @Nullable
  public OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Forwards to the component overload with the default component. The root view is attached only
   * when attachToRoot is true.
   */
  @NonNull
  public static ValidityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ValidityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ValidityPickerBinding>inflateInternal(inflater, R.layout.validity_picker, root, attachToRoot, component);
  }

  /**
   * Adds the default component and delegates to the overload that inflates with no parent.
   */
  @NonNull
  public static ValidityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root view to a
   * hierarchy.
   */
  @NonNull
  @Deprecated
  public static ValidityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ValidityPickerBinding>inflateInternal(inflater, R.layout.validity_picker, null, false, component);
  }

  /**
   * The view must be the root of a validity_picker layout, and the result of ViewDataBinding.bind
   * is cast to this type.
   */
  public static ValidityPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ValidityPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ValidityPickerBinding)bind(component, view, R.layout.validity_picker);
  }
}
