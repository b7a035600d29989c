/*
 * Declares the typed view holder for the refund form layout. It exposes the form's submit button,
 * radio choices, texts and guidelines, two nested bindings for the message zone and the file
 * picker, and one bindable RefundModelView item. Every inflate and bind factory ends in
 * ViewDataBinding with the sav_generic_refund_form layout, and the shorter overloads pass
 * DataBindingUtil's default component. Subclasses must implement setItem to store the item and
 * refresh the views, while getItem only returns what was last stored.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.RefundModelView;

public abstract class SavGenericRefundFormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final SavPickFileBinding chooseFileContainer;

  @NonNull
  public final AppCompatTextView contractTypeQuestion;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final SavMessageZoneBinding messageContainer;

  @NonNull
  public final AppCompatRadioButton month;

  @NonNull
  public final RadioGroup question2Answer;

  @NonNull
  public final AppCompatTextView question2Description;

  @NonNull
  public final AppCompatRadioButton week;

  /**
   * Last item passed to setItem, read back by getItem and by the subclass when it fills the views;
   * it stays null until an item is set.
   */
  @Bindable
  protected RefundModelView mItem;

  protected SavGenericRefundFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSubmit, SavPickFileBinding chooseFileContainer,
      AppCompatTextView contractTypeQuestion, Guideline guidelineEnd, Guideline guidelineStart,
      SavMessageZoneBinding messageContainer, AppCompatRadioButton month, RadioGroup question2Answer,
      AppCompatTextView question2Description, AppCompatRadioButton week) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.chooseFileContainer = chooseFileContainer;
    this.contractTypeQuestion = contractTypeQuestion;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.messageContainer = messageContainer;
    this.month = month;
    this.question2Answer = question2Answer;
    this.question2Description = question2Description;
    this.week = week;
  }

  /**
   * Implementations store the item in mItem and schedule a rebind; a null item is accepted.
   */
  public abstract void setItem(@Nullable RefundModelView item);

  @Nullable
  public RefundModelView getItem() {
    return mItem;
  }

  @NonNull
  public static SavGenericRefundFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // This overload requires root, and the inflated view is attached to it only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavGenericRefundFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavGenericRefundFormBinding>inflateInternal(inflater, R.layout.sav_generic_refund_form, root, attachToRoot, component);
  }

  @NonNull
  public static SavGenericRefundFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavGenericRefundFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<SavGenericRefundFormBinding>inflateInternal(inflater, R.layout.sav_generic_refund_form, null, false, component);
  }

  public static SavGenericRefundFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavGenericRefundFormBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for this view and layout id; the view must be
    // the root of an inflated sav_generic_refund_form layout.
    return (SavGenericRefundFormBinding)bind(component, view, R.layout.sav_generic_refund_form);
  }
}
