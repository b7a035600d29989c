/*
 * Gives callers typed entry points for line_calendar: every inflate and bind overload reaches
 * ViewDataBinding's shared inflateInternal or bind with the line_calendar layout id. The overloads
 * without a component parameter pass DataBindingUtil's default component. ViewDataBinding then
 * creates the implementation that matches the layout, and the result is returned as this type.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

/**
 * Binding for line_calendar: a calendar line of a contract. The layout has no views addressed by id and no variables.
 */
public abstract class LineCalendarBinding extends ViewDataBinding {
  /**
   * Subclasses only; _localFieldCount is the number of observable fields the subclass tracks, and
   * LineCalendarBindingImpl passes zero.
   */
  protected LineCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LineCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, and it
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LineCalendarBinding>inflateInternal(inflater, R.layout.line_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static LineCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false create the view without a parent and without attaching it, so it gets no
    // layout parameters from a parent.
    return ViewDataBinding.<LineCalendarBinding>inflateInternal(inflater, R.layout.line_calendar, null, false, component);
  }

  public static LineCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the existing view; the
    // result is then cast to this type.
    return (LineCalendarBinding)bind(component, view, R.layout.line_calendar);
  }
}
