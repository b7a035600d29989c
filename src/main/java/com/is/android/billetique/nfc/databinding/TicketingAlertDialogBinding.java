/*
 * Declares the data binding base for the ticketing_alert_dialog layout: four views (an info icon,
 * an image, a message and a title) plus one bindable item of type TicketingViewMessage. The item
 * setter is abstract, so a concrete subclass stores the value in mItem and applies it to the
 * views, while getItem only reads that field back. Every inflate and bind overload goes through
 * the ViewDataBinding helpers with R.layout.ticketing_alert_dialog, using DataBindingUtil's
 * default component unless a component is passed in.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import app.ticketing.ui.TicketingViewMessage;

public abstract class TicketingAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView dialogIconInfo;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final AppCompatTextView dialogMessage;

  @NonNull
  public final AppCompatTextView dialogTitle;

  /**
   * Written by the subclass's setItem and read back by getItem; it is null until set.
   */
  @Bindable
  protected TicketingViewMessage mItem;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding, together with the component and root.
   */
  protected TicketingAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView dialogIconInfo, ImageView dialogImage, AppCompatTextView dialogMessage,
      AppCompatTextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogIconInfo = dialogIconInfo;
    this.dialogImage = dialogImage;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  public abstract void setItem(@Nullable TicketingViewMessage item);

  @Nullable
  public TicketingViewMessage getItem() {
    return mItem;
  }

  @NonNull
  public static TicketingAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload that takes a component, passing DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TicketingAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding; the type argument fixes the
    // returned type.
    return ViewDataBinding.<TicketingAlertDialogBinding>inflateInternal(inflater, R.layout.ticketing_alert_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TicketingAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TicketingAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TicketingAlertDialogBinding>inflateInternal(inflater, R.layout.ticketing_alert_dialog, null, false, component);
  }

  @NonNull
  public static TicketingAlertDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TicketingAlertDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind returns a general binding, so this cast depends on the view
    // having been inflated from ticketing_alert_dialog.
    return (TicketingAlertDialogBinding)bind(component, view, R.layout.ticketing_alert_dialog);
  }
}
