/*
 * Declares the views and variables of the zone picker layout's data binding, plus the factory
 * methods that inflate or bind it. The three view fields are fixed at construction, while mOffer
 * and mHandler change only through the abstract setters that a subclass implements. Each inflate
 * overload ends in inflateInternal with R.layout.zone_picker, and each bind overload ends in the
 * base bind. The overloads without a component use the default binding component.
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
 * Base class for the zone_picker binding: the zone picker of a personalised offer.
 */
public abstract class ZonePickerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialSpinner zoneSpinner;

  @NonNull
  public final View dividerHeader;

  @NonNull
  public final AppCompatTextView singleZone;

  @Bindable
  protected PersonalizeOfferModelView mOffer;

  @Bindable
  protected OnClickListener mHandler;

  /**
   * _localFieldCount is handed to the base class as the number of observable slots, and the views
   * arrive already resolved from the inflated layout.
   */
  protected ZonePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialSpinner zoneSpinner, View dividerHeader, AppCompatTextView singleZone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.zoneSpinner = zoneSpinner;
    this.dividerHeader = dividerHeader;
    this.singleZone = singleZone;
  }

  public abstract void setOffer(@Nullable PersonalizeOfferModelView offer);

  @Nullable
  public PersonalizeOfferModelView getOffer() {
    // The getters return the field as it stands, so they give null until the matching setter has
    // run.
    return mOffer;
  }

  public abstract void setHandler(@Nullable OnClickListener handler);

  @Nullable
  public OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static ZonePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates, so this call and the deprecated overload
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZonePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZonePickerBinding>inflateInternal(inflater, R.layout.zone_picker, root, attachToRoot, component);
  }

  @NonNull
  public static ZonePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZonePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attachToRoot leave the returned root detached, so the caller must
    // add it to a parent.
    return ViewDataBinding.<ZonePickerBinding>inflateInternal(inflater, R.layout.zone_picker, null, false, component);
  }

  public static ZonePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZonePickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ZonePickerBinding)bind(component, view, R.layout.zone_picker);
  }
}
