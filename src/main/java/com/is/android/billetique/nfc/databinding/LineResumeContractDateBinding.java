/*
 * Declares the binding contract for the line_resume_contract_date layout, which shows a start and
 * an end string. It holds the two bindable values and five views: a container, plus a label and a
 * date text view for each bound. It offers inflate and bind factories, and subclasses supply
 * setStart and setEnd. The offer overview includes this layout and feeds it the offer's start and
 * end labels.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

public abstract class LineResumeContractDateBinding extends ViewDataBinding {
  /**
   * Both values stay null until a setter runs; the getters return them as stored.
   */
  @Bindable
  protected String mStart;

  @Bindable
  protected String mEnd;

  public final AppCompatTextView contractEnd;

  public final AppCompatTextView contractEndDate;

  public final AppCompatTextView contractStart;

  public final AppCompatTextView contractStartDate;

  public final ConstraintLayout dateContainer;

  /**
   * The five views arrive already resolved from the layout; the constructor only stores them.
   */
  protected LineResumeContractDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView contractEnd, AppCompatTextView contractEndDate,
      AppCompatTextView contractStart, AppCompatTextView contractStartDate,
      ConstraintLayout dateContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractEnd = contractEnd;
    this.contractEndDate = contractEndDate;
    this.contractStart = contractStart;
    this.contractStartDate = contractStartDate;
    this.dateContainer = dateContainer;
  }

  public abstract void setStart(String start);

  public abstract void setEnd(String end);

  public String getStart() {
    return mStart;
  }

  public String getEnd() {
    return mEnd;
  }

  /**
   * The overloads without a component use DataBindingUtil's default component. With attachToRoot
   * false, the view is returned unattached.
   */
  public static LineResumeContractDateBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineResumeContractDateBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<LineResumeContractDateBinding>inflateInternal(inflater, R.layout.line_resume_contract_date, root, attachToRoot, component);
  }

  public static LineResumeContractDateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineResumeContractDateBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<LineResumeContractDateBinding>inflateInternal(inflater, R.layout.line_resume_contract_date, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes it came from
   * line_resume_contract_date.
   */
  public static LineResumeContractDateBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineResumeContractDateBinding bind(View view, Object component) {
    return (LineResumeContractDateBinding)bind(component, view, R.layout.line_resume_contract_date);
  }
}
