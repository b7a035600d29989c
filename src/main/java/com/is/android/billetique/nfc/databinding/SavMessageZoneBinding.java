/*
 * Declares the typed binding for the message zone layout: one question text view, a bindable
 * SavInputModelView item, and static factories that inflate or bind that layout.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.SavInputModelView;

public abstract class SavMessageZoneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvSavValidationQuestion;

  /**
   * Stored by setItem in the implementing class, which also schedules the rebind; getItem only
   * returns it and gives null until an item is set.
   */
  @Bindable
  protected SavInputModelView mItem;

  protected SavMessageZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvSavValidationQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSavValidationQuestion = tvSavValidationQuestion;
  }

  public abstract void setItem(@Nullable SavInputModelView item);

  @Nullable
  public SavInputModelView getItem() {
    return mItem;
  }

  @NonNull
  public static SavMessageZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component and passes the other arguments unchanged to the
    // overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SavMessageZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavMessageZoneBinding>inflateInternal(inflater, R.layout.sav_message_zone, root, attachToRoot, component);
  }

  @NonNull
  public static SavMessageZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SavMessageZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout parameters are applied
    // and the caller must add the root view itself.
    return ViewDataBinding.<SavMessageZoneBinding>inflateInternal(inflater, R.layout.sav_message_zone, null, false, component);
  }

  public static SavMessageZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static SavMessageZoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that was already inflated from the message zone layout instead of
    // inflating a new one.
    return (SavMessageZoneBinding)bind(component, view, R.layout.sav_message_zone);
  }
}
