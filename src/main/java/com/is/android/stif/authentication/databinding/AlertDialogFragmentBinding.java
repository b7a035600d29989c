/*
 * Declares the data-binding holder for the alert_dialog_fragment layout, with the icon, message
 * and title views plus a bindable ViewMessage item. The concrete subclass supplies setItem and the
 * code that copies the item into the views. Every inflate and bind factory goes through
 * ViewDataBinding with that layout id, and the overloads without a component pass
 * DataBindingUtil's default component. Callers obtain a binding from a factory, then call setItem
 * so the next rebind fills the views.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.stif.authentication.R;
import com.is.android.stif.authentication.models.ViewMessage;

public abstract class AlertDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView dialogIconInfo;

  @NonNull
  public final AppCompatTextView dialogMessage;

  @NonNull
  public final AppCompatTextView dialogTitle;

  /**
   * Written by setItem in the subclass and read both by getItem and by the binding pass; it stays
   * null until an item is set.
   */
  @Bindable
  protected ViewMessage mItem;

  /**
   * _localFieldCount is how many observable fields the binding tracks; the subclass passes 0.
   */
  protected AlertDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView dialogIconInfo, AppCompatTextView dialogMessage,
      AppCompatTextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogIconInfo = dialogIconInfo;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  /**
   * Implementations store the item and schedule a rebind; with a null item the subclass clears the
   * texts and icon and hides all three views.
   */
  public abstract void setItem(@Nullable ViewMessage item);

  @Nullable
  public ViewMessage getItem() {
    return mItem;
  }

  @NonNull
  public static AlertDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with whatever default component DataBindingUtil
    // currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.alert_dialog_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AlertDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so when it is true the inflated layout is added to
    // root.
    return ViewDataBinding.<AlertDialogFragmentBinding>inflateInternal(inflater, R.layout.alert_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AlertDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.alert_dialog_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AlertDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<AlertDialogFragmentBinding>inflateInternal(inflater, R.layout.alert_dialog_fragment, null, false, component);
  }

  public static AlertDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AlertDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an alert_dialog_fragment layout for the cast to this class to
    // succeed.
    return (AlertDialogFragmentBinding)bind(component, view, R.layout.alert_dialog_fragment);
  }
}
