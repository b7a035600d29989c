/*
 * Declares the view fields and two bound variables, a HomeViewModel and a HomeHandler, for the
 * se_not_initialised layout, and offers static inflate and bind entry points. Every entry point
 * ends in ViewDataBinding.inflateInternal or the inherited bind with R.layout.se_not_initialised,
 * and the result is cast to this type. The setters are abstract, so a subclass decides how a new
 * variable marks views for rebinding; the getters only read back the protected fields that those
 * setters fill. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take it as Object.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.home.HomeHandler;
import com.is.android.billetique.nfc.ticketing.home.HomeViewModel;

public abstract class SeNotInitialisedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final AppCompatImageView imagePhone;

  @NonNull
  public final AppCompatImageView imagePhoneAlert;

  @NonNull
  public final AppCompatImageView imagePhoneBackground;

  @NonNull
  public final AppCompatImageView imagePhoneBar;

  @NonNull
  public final ConstraintLayout seNotInitialized;

  @NonNull
  public final AppCompatTextView userTicketHeader;

  /**
   * Holds the view model last given to setViewModel; it stays null until one is set, so
   * getViewModel can return null.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Holds the handler last given to setHandler; it is null until set.
   */
  @Bindable
  protected HomeHandler mHandler;

  /**
   * The view arguments arrive already found in the inflated hierarchy, and _localFieldCount tells
   * the base class how many observable slots the subclass may register.
   */
  protected SeNotInitialisedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appCompatTextView2, AppCompatImageView imagePhone,
      AppCompatImageView imagePhoneAlert, AppCompatImageView imagePhoneBackground,
      AppCompatImageView imagePhoneBar, ConstraintLayout seNotInitialized,
      AppCompatTextView userTicketHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView2 = appCompatTextView2;
    this.imagePhone = imagePhone;
    this.imagePhoneAlert = imagePhoneAlert;
    this.imagePhoneBackground = imagePhoneBackground;
    this.imagePhoneBar = imagePhoneBar;
    this.seNotInitialized = seNotInitialized;
    this.userTicketHeader = userTicketHeader;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable HomeHandler handler);

  @Nullable
  public HomeHandler getHandler() {
    return mHandler;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component, which
   * forwards root and attachToRoot unchanged to inflateInternal.
   */
  @NonNull
  public static SeNotInitialisedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static SeNotInitialisedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeNotInitialisedBinding>inflateInternal(inflater, R.layout.se_not_initialised, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static SeNotInitialisedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static SeNotInitialisedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeNotInitialisedBinding>inflateInternal(inflater, R.layout.se_not_initialised, null, false, component);
  }

  /**
   * For a view already inflated from se_not_initialised; passing that layout id lets the library
   * pick the binding for it.
   */
  @NonNull
  public static SeNotInitialisedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static SeNotInitialisedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeNotInitialisedBinding)bind(component, view, R.layout.se_not_initialised);
  }
}
