/*
 * Declares the data-binding class for generic_error_fragment, holding eleven typed views plus two
 * bindable variables, an ErrorHandler and an ErrorViewModel. Unlike the plain view bindings,
 * inflating and binding go through ViewDataBinding.inflateInternal and ViewDataBinding.bind. Both
 * take the layout id and a binding component, which defaults to
 * DataBindingUtil.getDefaultComponent(). The variable setters are abstract, so a concrete subclass
 * decides how a new handler or view model reaches the views. The getters only read the protected
 * fields.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.errors.ErrorHandler;
import com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel;

public abstract class GenericErrorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancelAction;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton frequentlyAskedQuestions;

  @NonNull
  public final AppCompatTextView genericErrorDescription;

  @NonNull
  public final AppCompatTextView genericErrorHeader;

  @NonNull
  public final ScrollView genericErrorScrollView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageAlert;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final AppCompatTextView warnTitle;

  @Bindable
  protected ErrorHandler mHandler;

  @Bindable
  protected ErrorViewModel mViewModel;

  /**
   * Receives views already resolved by the caller. It forwards the component, root and local field
   * count unchanged to ViewDataBinding.
   */
  protected GenericErrorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton cancelAction, MaterialCardView cardView, ConstraintLayout container,
      MaterialButton frequentlyAskedQuestions, AppCompatTextView genericErrorDescription,
      AppCompatTextView genericErrorHeader, ScrollView genericErrorScrollView,
      AppCompatImageView image, AppCompatImageView imageAlert, MaterialButton retryButton,
      AppCompatTextView warnTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelAction = cancelAction;
    this.cardView = cardView;
    this.container = container;
    this.frequentlyAskedQuestions = frequentlyAskedQuestions;
    this.genericErrorDescription = genericErrorDescription;
    this.genericErrorHeader = genericErrorHeader;
    this.genericErrorScrollView = genericErrorScrollView;
    this.image = image;
    this.imageAlert = imageAlert;
    this.retryButton = retryButton;
    this.warnTitle = warnTitle;
  }

  /**
   * Abstract, so the subclass defines how the handler is stored and applied. getHandler just
   * returns whatever mHandler holds.
   */
  public abstract void setHandler(@Nullable ErrorHandler handler);

  @Nullable
  public ErrorHandler getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable ErrorViewModel viewModel);

  @Nullable
  public ErrorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GenericErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenericErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates generic_error_fragment and builds the binding. attachToParent is
    // passed through to it rather than handled by an addView here, unlike the plain view bindings.
    return ViewDataBinding.<GenericErrorFragmentBinding>inflateInternal(inflater, R.layout.generic_error_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static GenericErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component, then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenericErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root comes back detached.
    return ViewDataBinding.<GenericErrorFragmentBinding>inflateInternal(inflater, R.layout.generic_error_fragment, null, false, component);
  }

  @NonNull
  public static GenericErrorFragmentBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenericErrorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a ViewDataBinding for this layout id, which is cast to this
    // type.
    return (GenericErrorFragmentBinding)bind(component, view, R.layout.generic_error_fragment);
  }
}
