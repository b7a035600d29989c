/*
 * Exposes the two date text views of line_contract_date and the start and end date strings shown
 * in them. The implementation provides setStartDate and setEndDate; each flags its own view for
 * the next binding pass. The getters return the stored strings. The static factories inflate or
 * bind the layout through ViewDataBinding, using the default component unless one is given.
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
 * Binding for line_contract_date: the start and end dates of a contract.
 */
public abstract class LineContractDateBinding extends ViewDataBinding {
  /**
   * Receives mEndDate during a binding pass.
   */
  @NonNull
  public final AppCompatTextView endDateText;

  @NonNull
  public final AppCompatTextView startDateText;

  @Bindable
  protected String mEndDate;

  @Bindable
  protected String mStartDate;

  /**
   * The two text views come already found by the subclass's id mapping;
   * LineContractDateBindingImpl passes zero for _localFieldCount because it tracks no observable
   * objects.
   */
  protected LineContractDateBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView endDateText, AppCompatTextView startDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endDateText = endDateText;
    this.startDateText = startDateText;
  }

  /**
   * The view's text does not change inside this call; it changes on the next binding pass, or at
   * once through executePendingBindings.
   */
  public abstract void setEndDate(@Nullable String endDate);

  @Nullable
  public String getEndDate() {
    // Returns the stored string, which can be ahead of the view's text until bindings run.
    return mEndDate;
  }

  public abstract void setStartDate(@Nullable String startDate);

  @Nullable
  public String getStartDate() {
    return mStartDate;
  }

  @NonNull
  public static LineContractDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineContractDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses which binding ViewDataBinding creates.
    return ViewDataBinding.<LineContractDateBinding>inflateInternal(inflater, R.layout.line_contract_date, root, attachToRoot, component);
  }

  @NonNull
  public static LineContractDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineContractDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the new view takes no layout parameters from one and is not attached.
    return ViewDataBinding.<LineContractDateBinding>inflateInternal(inflater, R.layout.line_contract_date, null, false, component);
  }

  public static LineContractDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineContractDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from line_contract_date and returns the result as this type.
    return (LineContractDateBinding)bind(component, view, R.layout.line_contract_date);
  }
}
