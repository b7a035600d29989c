/*
 * Holds typed references to the views of the sav_contact_fragment layout and a bindable message
 * string, and offers static factories that either inflate that layout or bind a view that was
 * already inflated from it. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one, and that overload hands
 * R.layout.sav_contact_fragment to ViewDataBinding. SavContactFragmentBindingImpl supplies
 * setMessage, which stores mMessage and schedules a rebind, while getMessage only returns the
 * stored value.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public abstract class SavContactFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView progress;

  @NonNull
  public final MaterialCardView selectedOffer;

  /**
   * Written by setMessage in the subclass; reading it through getMessage does no binding work and
   * may lag what the text view shows until the pending rebind runs.
   */
  @Bindable
  protected String mMessage;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to watch; the subclass
   * passes 0, so nothing inside the message is observed.
   */
  protected SavContactFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appCompatTextView, Guideline guideline, AppCompatImageView progress,
      MaterialCardView selectedOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView = appCompatTextView;
    this.guideline = guideline;
    this.progress = progress;
    this.selectedOffer = selectedOffer;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static SavContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavContactFragmentBinding>inflateInternal(inflater, R.layout.sav_contact_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached tree, so the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<SavContactFragmentBinding>inflateInternal(inflater, R.layout.sav_contact_fragment, null, false, component);
  }

  public static SavContactFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavContactFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated sav_contact_fragment layout, because the base bind
    // is keyed to that layout id before the result is cast.
    return (SavContactFragmentBinding)bind(component, view, R.layout.sav_contact_fragment);
  }
}
