/*
 * Declares the binding type for the pager alert dialog item layout and exposes its icon, title and
 * message views as final fields, which a subclass constructor fills. Every static inflate and bind
 * overload ends in inflateInternal or bind with the same layout resource, so callers cannot pick
 * another layout. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

public abstract class StifTicketingPagerAlertDialogItemFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView dialogIconInfo;

  @NonNull
  public final AppCompatTextView dialogMessage;

  @NonNull
  public final AppCompatTextView dialogTitle;

  /**
   * _localFieldCount goes straight to the base class. The subclass passes 0 because this layout
   * observes no fields.
   */
  protected StifTicketingPagerAlertDialogItemFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView dialogIconInfo, AppCompatTextView dialogMessage,
      AppCompatTextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogIconInfo = dialogIconInfo;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  /**
   * root supplies layout parameters. When attachToRoot is true, the inflated view is also added to
   * root.
   */
  @NonNull
  public static StifTicketingPagerAlertDialogItemFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingPagerAlertDialogItemFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<StifTicketingPagerAlertDialogItemFragmentBinding>inflateInternal(inflater, R.layout.stif_ticketing_pager_alert_dialog_item_fragment, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the view is not attached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static StifTicketingPagerAlertDialogItemFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingPagerAlertDialogItemFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StifTicketingPagerAlertDialogItemFragmentBinding>inflateInternal(inflater, R.layout.stif_ticketing_pager_alert_dialog_item_fragment, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one, and casts the result to
   * this type.
   */
  public static StifTicketingPagerAlertDialogItemFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifTicketingPagerAlertDialogItemFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (StifTicketingPagerAlertDialogItemFragmentBinding)bind(component, view, R.layout.stif_ticketing_pager_alert_dialog_item_fragment);
  }
}
