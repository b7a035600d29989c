/*
 * Declares the binding contract for the line_validity layout, which includes four child layouts: a
 * date range, a single date, an until date and a remaining count. It holds five bindable values:
 * start, end, quantity, a today-or-tomorrow flag and a ContractType mode. It also holds the four
 * included bindings and offers inflate and bind factories. Subclasses supply the setters and
 * decide how the values reach the children.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.models.contracts.ContractType;

public abstract class LineValidityBinding extends ViewDataBinding {
  @Bindable
  protected String mStart;

  @Bindable
  protected String mEnd;

  @Bindable
  protected String mQuantity;

  /**
   * Because the type is boxed, this can be null as well as true or false, and it stays null until
   * setTodayOrTomorrow runs.
   */
  @Bindable
  protected Boolean mTodayOrTomorrow;

  @Bindable
  protected ContractType mMode;

  /**
   * The included child bindings are assigned once in the constructor and exposed so callers can
   * reach the child views.
   */
  public final LineContractDateBinding contractLineContractDate;

  public final LineContractSingleDateBinding contractLineContractSingleDate;

  public final LineContractUntilDateBinding contractLineContractUntilDate;

  public final LineRemainingBinding contractLineRemaining;

  /**
   * Stores the four child bindings as passed and hands the watched-field count to the base class.
   */
  protected LineValidityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineContractDateBinding contractLineContractDate,
      LineContractSingleDateBinding contractLineContractSingleDate,
      LineContractUntilDateBinding contractLineContractUntilDate,
      LineRemainingBinding contractLineRemaining) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractLineContractDate = contractLineContractDate;
    this.contractLineContractSingleDate = contractLineContractSingleDate;
    this.contractLineContractUntilDate = contractLineContractUntilDate;
    this.contractLineRemaining = contractLineRemaining;
  }

  /**
   * The getters below only read the protected fields, so a setter that does not store its value
   * leaves its getter returning the earlier one.
   */
  public abstract void setStart(String start);

  public abstract void setEnd(String end);

  public abstract void setQuantity(String quantity);

  public abstract void setTodayOrTomorrow(Boolean todayOrTomorrow);

  public abstract void setMode(ContractType mode);

  public String getStart() {
    return mStart;
  }

  public String getEnd() {
    return mEnd;
  }

  public String getQuantity() {
    return mQuantity;
  }

  public Boolean getTodayOrTomorrow() {
    return mTodayOrTomorrow;
  }

  public ContractType getMode() {
    return mMode;
  }

  /**
   * The overloads without a component use DataBindingUtil's default component. With attachToRoot
   * false, the view is returned unattached.
   */
  public static LineValidityBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineValidityBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<LineValidityBinding>inflateInternal(inflater, R.layout.line_validity, root, attachToRoot, component);
  }

  public static LineValidityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineValidityBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<LineValidityBinding>inflateInternal(inflater, R.layout.line_validity, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes it came from line_validity.
   */
  public static LineValidityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineValidityBinding bind(View view, Object component) {
    return (LineValidityBinding)bind(component, view, R.layout.line_validity);
  }
}
