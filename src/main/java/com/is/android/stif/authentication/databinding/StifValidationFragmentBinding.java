/*
 * Gives typed access to the views of the stif_validation_fragment layout, an email and password
 * form with a submit button and an error text. It also holds two bindable variables, a
 * StifValidationViewModel and a StifValidationActionHandler. Instances come from the static
 * inflate overloads or from bind on an existing root view, and ViewDataBinding supplies the
 * resolved views to the constructor. The variables are set through abstract setters and read
 * through plain getters.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.stif.authentication.R;
import com.is.android.stif.authentication.ui.validation.StifValidationActionHandler;
import com.is.android.stif.authentication.ui.validation.StifValidationViewModel;

@SuppressWarnings("unchecked")
public abstract class StifValidationFragmentBinding extends ViewDataBinding {
  /**
   * View fields are final and filled once in the constructor, so they never change for a given
   * binding.
   */
  @NonNull
  public final MaterialButton btnLoginSubmit;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final ConstraintLayout formContainer;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView icConnect;

  @NonNull
  public final TextView loginError;

  @NonNull
  public final MaterialCardView loginForm;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final AppCompatTextView requestCodeHelpText;

  @NonNull
  public final ScrollView rootScrollView;

  /**
   * getViewModel hands back this field directly, so it is null until a value is assigned.
   */
  @Bindable
  protected StifValidationViewModel mViewModel;

  @Bindable
  protected StifValidationActionHandler mHandler;

  /**
   * Takes each view already found in the inflated layout and keeps it in the field with the same
   * name.
   */
  protected StifValidationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnLoginSubmit, TextInputEditText emailInput,
      TextInputLayout emailInputLayout, ConstraintLayout formContainer, Guideline guidelineEnd,
      Guideline guidelineStart, AppCompatImageView icConnect, TextView loginError,
      MaterialCardView loginForm, TextInputEditText passwordInput,
      TextInputLayout passwordInputLayout, AppCompatTextView requestCodeHelpText,
      ScrollView rootScrollView) {
    // Must run first; the base class records the component and the root, and sizes field
    // observation from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginSubmit = btnLoginSubmit;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.formContainer = formContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.icConnect = icConnect;
    this.loginError = loginError;
    this.loginForm = loginForm;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.requestCodeHelpText = requestCodeHelpText;
    this.rootScrollView = rootScrollView;
  }

  /**
   * Abstract; the concrete subclass stores the value and refreshes the views. Null is accepted.
   */
  public abstract void setViewModel(@Nullable StifValidationViewModel viewModel);

  @Nullable
  public StifValidationViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable StifValidationActionHandler handler);

  @Nullable
  public StifValidationActionHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static StifValidationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifValidationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root and adds the view to it only when attachToRoot is true.
    return ViewDataBinding.<StifValidationFragmentBinding>inflateInternal(inflater, R.layout.stif_validation_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StifValidationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller has to attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifValidationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StifValidationFragmentBinding>inflateInternal(inflater, R.layout.stif_validation_fragment, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout rather than creating new views.
   */
  public static StifValidationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifValidationFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the library returns for this layout id.
    return (StifValidationFragmentBinding)bind(component, view, R.layout.stif_validation_fragment);
  }
}
