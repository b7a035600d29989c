/*
 * Exposes the single untilDate text view of line_contract_until_date; the layout declares no
 * variables, so the binding puts no data into that view itself. The static factories inflate or
 * bind the layout through ViewDataBinding, using DataBindingUtil's default component unless one is
 * given, and return the result as this type.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

/**
 * Binding for line_contract_until_date: the end date line of a contract.
 */
public abstract class LineContractUntilDateBinding extends ViewDataBinding {
  /**
   * Found through the subclass's id mapping; any text it shows is set by the caller on the view
   * directly.
   */
  @NonNull
  public final AppCompatTextView untilDate;

  /**
   * LineContractUntilDateBindingImpl passes zero for _localFieldCount, because it tracks no
   * observable fields.
   */
  protected LineContractUntilDateBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView untilDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.untilDate = untilDate;
  }

  @NonNull
  public static LineContractUntilDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineContractUntilDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses which binding ViewDataBinding creates.
    return ViewDataBinding.<LineContractUntilDateBinding>inflateInternal(inflater, R.layout.line_contract_until_date, root, attachToRoot, component);
  }

  @NonNull
  public static LineContractUntilDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineContractUntilDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is created without a parent and is not attached.
    return ViewDataBinding.<LineContractUntilDateBinding>inflateInternal(inflater, R.layout.line_contract_until_date, null, false, component);
  }

  public static LineContractUntilDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineContractUntilDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from line_contract_until_date and returns the result as this
    // type.
    return (LineContractUntilDateBinding)bind(component, view, R.layout.line_contract_until_date);
  }
}
