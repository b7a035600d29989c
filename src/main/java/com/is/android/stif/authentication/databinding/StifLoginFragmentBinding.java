/*
 * Declares the login screen's binding type, which holds public final references to each view of
 * the stif_login_fragment layout and the bindable view model and action handler. The static
 * inflate overloads inflate that layout through ViewDataBinding.inflateInternal, while bind
 * attaches to a view that is already inflated; the overloads without a component use
 * DataBindingUtil's default component. setViewModel and setHandler are abstract, and the getters
 * return mViewModel and mHandler as stored.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.stif.authentication.R;
import com.is.android.stif.authentication.ui.login.StifLoginActionHandler;
import com.is.android.stif.authentication.ui.login.StifLoginViewModel;

public abstract class StifLoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnForgotPasswd;

  @NonNull
  public final MaterialButton btnLoginSubmit;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final ConstraintLayout formContainer;

  @NonNull
  public final MaterialButton frequentlyAskedQuestions;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView icConnect;

  @NonNull
  public final AppCompatImageView icStifProvider;

  @NonNull
  public final TextView loginError;

  @NonNull
  public final MaterialCardView loginForm;

  @NonNull
  public final AppCompatTextView loginHelpText;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final AppCompatTextView registerQuestion;

  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final AppCompatTextView stifProviderHint;

  @Bindable
  protected StifLoginViewModel mViewModel;

  @Bindable
  protected StifLoginActionHandler mHandler;

  /**
   * A concrete subclass passes views cast from its mapped bindings array in this parameter order.
   * _localFieldCount is the number of observable fields it registers.
   */
  protected StifLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnForgotPasswd, MaterialButton btnLoginSubmit, TextInputEditText emailInput,
      TextInputLayout emailInputLayout, ConstraintLayout formContainer,
      MaterialButton frequentlyAskedQuestions, Guideline guidelineEnd, Guideline guidelineStart,
      AppCompatImageView icConnect, AppCompatImageView icStifProvider, TextView loginError,
      MaterialCardView loginForm, AppCompatTextView loginHelpText, TextInputEditText passwordInput,
      TextInputLayout passwordInputLayout, AppCompatTextView registerQuestion,
      NestedScrollView rootScrollView, AppCompatTextView stifProviderHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForgotPasswd = btnForgotPasswd;
    this.btnLoginSubmit = btnLoginSubmit;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.formContainer = formContainer;
    this.frequentlyAskedQuestions = frequentlyAskedQuestions;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.icConnect = icConnect;
    this.icStifProvider = icStifProvider;
    this.loginError = loginError;
    this.loginForm = loginForm;
    this.loginHelpText = loginHelpText;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.registerQuestion = registerQuestion;
    this.rootScrollView = rootScrollView;
    this.stifProviderHint = stifProviderHint;
  }

  /**
   * Implementations set mViewModel; getViewModel returns that field unchanged, including null.
   */
  public abstract void setViewModel(@Nullable StifLoginViewModel viewModel);

  @Nullable
  public StifLoginViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable StifLoginActionHandler handler);

  @Nullable
  public StifLoginActionHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static StifLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; attachToRoot true adds the inflated view
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates R.layout.stif_login_fragment, so the layout id and this binding type stay
    // paired.
    return ViewDataBinding.<StifLoginFragmentBinding>inflateInternal(inflater, R.layout.stif_login_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StifLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return ViewDataBinding.<StifLoginFragmentBinding>inflateInternal(inflater, R.layout.stif_login_fragment, null, false, component);
  }

  /**
   * The view should be the root of an inflated stif_login_fragment, because the lookup uses that
   * layout id.
   */
  public static StifLoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifLoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, since the lookup is keyed by R.layout.stif_login_fragment.
    return (StifLoginFragmentBinding)bind(component, view, R.layout.stif_login_fragment);
  }
}
