/*
 * Gives typed entry points for the ticketing_info_view layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind, each with
 * R.layout.ticketing_info_view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Dirty tracking and rebinding come from the concrete
 * subclass, since this class holds no state of its own.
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
 * Binding for ticketing_info_view: a ticketing information block. The layout has no views addressed by id and no variables.
 */
public abstract class TicketingInfoViewBinding extends ViewDataBinding {
  /**
   * Only subclasses call this, and _localFieldCount goes to ViewDataBinding unchanged to size its
   * tracking of observed fields.
   */
  protected TicketingInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Adds the default component and forwards to the four-argument overload. The root view joins
   * root only when attachToRoot is true.
   */
  @NonNull
  public static TicketingInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TicketingInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TicketingInfoViewBinding>inflateInternal(inflater, R.layout.ticketing_info_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  public static TicketingInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TicketingInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TicketingInfoViewBinding>inflateInternal(inflater, R.layout.ticketing_info_view, null, false, component);
  }

  /**
   * The view must be the root of a ticketing_info_view layout, and the result of
   * ViewDataBinding.bind is cast to this type.
   */
  public static TicketingInfoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TicketingInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (TicketingInfoViewBinding)bind(component, view, R.layout.ticketing_info_view);
  }
}
