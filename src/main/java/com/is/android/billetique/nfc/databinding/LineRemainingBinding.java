/*
 * Declares the binding contract for the line_remaining layout: one bindable remaining string and
 * two text views. Factory methods inflate the layout or attach to an existing view. The value is
 * stored here, while subclasses decide how setting it refreshes the views.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

public abstract class LineRemainingBinding extends ViewDataBinding {
  /**
   * getRemaining reads this field, and only subclass setRemaining code writes it.
   */
  @Bindable
  protected String mRemaining;

  public final AppCompatTextView itemContractNumber;

  public final AppCompatTextView itemContractNumberDescription;

  /**
   * The views arrive already resolved from the layout; the constructor only stores them and passes
   * the watched-field count to the base class.
   */
  protected LineRemainingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView itemContractNumber, AppCompatTextView itemContractNumberDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContractNumber = itemContractNumber;
    this.itemContractNumberDescription = itemContractNumberDescription;
  }

  public abstract void setRemaining(String remaining);

  public String getRemaining() {
    return mRemaining;
  }

  /**
   * The overloads without a component use DataBindingUtil's default component. With attachToRoot
   * false, root only supplies layout parameters and the view stays unattached.
   */
  public static LineRemainingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineRemainingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<LineRemainingBinding>inflateInternal(inflater, R.layout.line_remaining, root, attachToRoot, component);
  }

  public static LineRemainingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineRemainingBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<LineRemainingBinding>inflateInternal(inflater, R.layout.line_remaining, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes the view came from line_remaining.
   */
  public static LineRemainingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineRemainingBinding bind(View view, Object component) {
    return (LineRemainingBinding)bind(component, view, R.layout.line_remaining);
  }
}
