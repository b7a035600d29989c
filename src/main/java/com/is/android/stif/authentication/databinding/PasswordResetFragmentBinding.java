/*
 * Gives typed handles to the views of the password reset layout and keeps the view model and
 * handler that the layout's binding expressions read. An instance comes either from the static
 * inflate methods, which build the layout, or from bind, which attaches to a view that is already
 * inflated. Both routes go through ViewDataBinding and use R.layout.password_reset_fragment. A
 * concrete subclass supplies the two setters.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.stif.authentication.R;
import com.is.android.stif.authentication.ui.passwordreset.StifPasswordHandler;
import com.is.android.stif.authentication.ui.passwordreset.StifPasswordResetViewModel;

/**
 * Abstract, so each instance is a subclass created by ViewDataBinding's inflate or bind machinery,
 * not by calling the constructor directly.
 */
public abstract class PasswordResetFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnResetPasswordConfirm;

  @NonNull
  public final TextInputEditText changePasswordConfirmation;

  @NonNull
  public final TextInputEditText changePasswordNew;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialCardView loginForm;

  @NonNull
  public final AppCompatTextView resetHelpText;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final TextInputLayout stifResetConfirmPassword;

  @NonNull
  public final TextInputLayout stifResetNewPassword;

  @NonNull
  public final AppCompatTextView tvError;

  /**
   * Read by getViewModel. Only a subclass implementation of setViewModel can assign it, so it
   * stays null until that setter runs.
   */
  @Bindable
  protected StifPasswordResetViewModel mViewModel;

  @Bindable
  protected StifPasswordHandler mHandler;

  /**
   * Each view reference is assigned exactly once here. _localFieldCount tells the base class how
   * many observable fields to track.
   */
  protected PasswordResetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnResetPasswordConfirm, TextInputEditText changePasswordConfirmation,
      TextInputEditText changePasswordNew, Guideline guidelineEnd, Guideline guidelineStart,
      MaterialCardView loginForm, AppCompatTextView resetHelpText, ScrollView rootScrollView,
      TextInputLayout stifResetConfirmPassword, TextInputLayout stifResetNewPassword,
      AppCompatTextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResetPasswordConfirm = btnResetPasswordConfirm;
    this.changePasswordConfirmation = changePasswordConfirmation;
    this.changePasswordNew = changePasswordNew;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loginForm = loginForm;
    this.resetHelpText = resetHelpText;
    this.rootScrollView = rootScrollView;
    this.stifResetConfirmPassword = stifResetConfirmPassword;
    this.stifResetNewPassword = stifResetNewPassword;
    this.tvError = tvError;
  }

  /**
   * The getter below only returns what an implementation stored in mViewModel. Passing null is
   * allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable StifPasswordResetViewModel viewModel);

  @Nullable
  public StifPasswordResetViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable StifPasswordHandler handler);

  @Nullable
  public StifPasswordHandler getHandler() {
    return mHandler;
  }

  /**
   * Convenience overload that fills in DataBindingUtil's default component, which may itself be
   * null.
   */
  @NonNull
  public static PasswordResetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PasswordResetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<PasswordResetFragmentBinding>inflateInternal(inflater, R.layout.password_reset_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PasswordResetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PasswordResetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is not attached and its layout
    // parameters are not resolved against any parent.
    return ViewDataBinding.<PasswordResetFragmentBinding>inflateInternal(inflater, R.layout.password_reset_fragment, null, false, component);
  }

  /**
   * Use when the view was inflated without data binding, for example by a fragment that already
   * holds its view.
   */
  public static PasswordResetFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PasswordResetFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id on the given view; the cast narrows
    // its general result to this class.
    return (PasswordResetFragmentBinding)bind(component, view, R.layout.password_reset_fragment);
  }
}
