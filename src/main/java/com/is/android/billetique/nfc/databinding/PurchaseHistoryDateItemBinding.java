/*
 * Declares the binding for one date row in the purchase history list: one status text view plus
 * two observable variables, a Date and an OperationStatus. Callers write the variables through the
 * abstract setters, which the concrete subclass implements so that each write also schedules a
 * rebind. The getters return the stored values unchanged. Instances come from the inflate
 * overloads for a new row, or from bind for an existing view, and both resolve through
 * ViewDataBinding with the purchase_history_date_item layout.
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
import com.is.android.billetique.nfc.dal.models.purchase.OperationStatus;

import java.util.Date;

public abstract class PurchaseHistoryDateItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView3;

  /**
   * Held here so the getter can return it; the subclass setter both stores it and marks the date
   * part of the row for rebinding.
   */
  @Bindable
  protected Date mDate;

  @Bindable
  protected OperationStatus mStatus;

  protected PurchaseHistoryDateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appCompatTextView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView3 = appCompatTextView3;
  }

  /**
   * Null is accepted; the subclass passes the value on to its date binding adapter as is.
   */
  public abstract void setDate(@Nullable Date date);

  @Nullable
  public Date getDate() {
    return mDate;
  }

  /**
   * Like setDate, the implementation stores the value, raises a property change for it and
   * requests a rebind.
   */
  public abstract void setStatus(@Nullable OperationStatus status);

  @Nullable
  public OperationStatus getStatus() {
    return mStatus;
  }

  @NonNull
  public static PurchaseHistoryDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseHistoryDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // For a list row, root is the list being filled; whether the row is also attached to it
    // depends on attachToRoot.
    return ViewDataBinding.<PurchaseHistoryDateItemBinding>inflateInternal(inflater, R.layout.purchase_history_date_item, root, attachToRoot, component);
  }

  @NonNull
  public static PurchaseHistoryDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseHistoryDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PurchaseHistoryDateItemBinding>inflateInternal(inflater, R.layout.purchase_history_date_item, null, false, component);
  }

  public static PurchaseHistoryDateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PurchaseHistoryDateItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view's tree matching purchase_history_date_item, since that layout id
    // picks the returned binding class.
    return (PurchaseHistoryDateItemBinding)bind(component, view, R.layout.purchase_history_date_item);
  }
}
