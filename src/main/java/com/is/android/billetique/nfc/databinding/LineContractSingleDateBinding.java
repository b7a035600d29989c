/*
 * Exposes the singleDate text view of line_contract_single_date and two variables: a date string
 * and a boxed todayOrTomorrow flag. The implementation provides both setters; each stores its
 * value and requests a binding pass. The getters return the stored values. The static factories
 * inflate or bind the layout through ViewDataBinding, with the default component unless one is
 * given.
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

/**
 * Binding for line_contract_single_date: the single start date of a contract.
 */
public abstract class LineContractSingleDateBinding extends ViewDataBinding {
  /**
   * Receives mDate during a binding pass.
   */
  @NonNull
  public final AppCompatTextView singleDate;

  @Bindable
  protected String mDate;

  /**
   * Boxed Boolean, so it can hold null as well as true and false; it is null until set.
   */
  @Bindable
  protected Boolean mTodayOrTomorrow;

  /**
   * singleDate comes already found by the subclass's id mapping; LineContractSingleDateBindingImpl
   * passes zero for _localFieldCount.
   */
  protected LineContractSingleDateBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView singleDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.singleDate = singleDate;
  }

  /**
   * The text changes on the next binding pass, not inside this call.
   */
  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  /**
   * Takes a Boolean rather than a boolean, so callers may pass null.
   */
  public abstract void setTodayOrTomorrow(@Nullable Boolean todayOrTomorrow);

  @Nullable
  public Boolean getTodayOrTomorrow() {
    // null until a value has been set.
    return mTodayOrTomorrow;
  }

  @NonNull
  public static LineContractSingleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineContractSingleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses which binding ViewDataBinding creates.
    return ViewDataBinding.<LineContractSingleDateBinding>inflateInternal(inflater, R.layout.line_contract_single_date, root, attachToRoot, component);
  }

  @NonNull
  public static LineContractSingleDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineContractSingleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is created without a parent and is not attached.
    return ViewDataBinding.<LineContractSingleDateBinding>inflateInternal(inflater, R.layout.line_contract_single_date, null, false, component);
  }

  public static LineContractSingleDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineContractSingleDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from line_contract_single_date and returns the result as this
    // type.
    return (LineContractSingleDateBinding)bind(component, view, R.layout.line_contract_single_date);
  }
}
