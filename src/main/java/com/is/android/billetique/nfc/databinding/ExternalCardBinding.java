/*
 * Declares the external_card views that have ids as public final fields, each set once by the
 * constructor. It also holds two bindable variables, a HomeHandler and a HomeViewModel. The
 * getters return whatever those protected fields hold, which is null until they are assigned; the
 * setters are left to the concrete binding. The static inflate and bind methods build that
 * concrete binding for R.layout.external_card, and the overloads without a component argument use
 * DataBindingUtil's default component.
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

/**
 * Base class for the external_card binding: the card not yet initialised, with its reload text.
 */
public abstract class ExternalCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final ConstraintLayout cardNotInitialized;

  @NonNull
  public final AppCompatImageView imageAltetroAlert;

  @NonNull
  public final AppCompatImageView imageAltetroPass;

  @NonNull
  public final AppCompatImageView imageAltetroPassBackground;

  @NonNull
  public final AppCompatImageView imageAltetroPassCard;

  @NonNull
  public final AppCompatTextView reloadText;

  /**
   * Null until assigned; getHandler returns this field unchanged.
   */
  @Bindable
  protected HomeHandler mHandler;

  /**
   * Null until assigned; getViewModel returns this field unchanged.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in the field of the same name; _localFieldCount is
   * passed to ViewDataBinding as the number of observed fields.
   */
  protected ExternalCardBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView appCompatTextView4, ConstraintLayout cardNotInitialized, AppCompatImageView imageAltetroAlert, AppCompatImageView imageAltetroPass, AppCompatImageView imageAltetroPassBackground, AppCompatImageView imageAltetroPassCard, AppCompatTextView reloadText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView4 = appCompatTextView4;
    this.cardNotInitialized = cardNotInitialized;
    this.imageAltetroAlert = imageAltetroAlert;
    this.imageAltetroPass = imageAltetroPass;
    this.imageAltetroPassBackground = imageAltetroPassBackground;
    this.imageAltetroPassCard = imageAltetroPassCard;
    this.reloadText = reloadText;
  }

  /**
   * The concrete binding implements this, and null is accepted, as the annotation states.
   */
  public abstract void setHandler(@Nullable HomeHandler handler);

  @Nullable
  public HomeHandler getHandler() {
    return mHandler;
  }

  /**
   * Also implemented by the concrete binding; passing null is allowed.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExternalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExternalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated card.
    return ViewDataBinding.<ExternalCardBinding>inflateInternal(inflater, R.layout.external_card, root, attachToRoot, component);
  }

  @NonNull
  public static ExternalCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExternalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, so the caller places the returned root view itself.
    return ViewDataBinding.<ExternalCardBinding>inflateInternal(inflater, R.layout.external_card, null, false, component);
  }

  public static ExternalCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExternalCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding of R.layout.external_card on this view and casts the result
    // to this type.
    return (ExternalCardBinding)bind(component, view, R.layout.external_card);
  }
}
