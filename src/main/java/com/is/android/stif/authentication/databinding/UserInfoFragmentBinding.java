/*
 * Declares the abstract binding for the user info layout. It holds final, non-null references to
 * that layout's views and the handler and view-model variables, with getters. The inflate
 * overloads inflate R.layout.user_info_fragment through inflateInternal, and the bind overloads
 * attach to an existing view of that layout. A subclass supplies the views through the constructor
 * and implements the two setters.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.is.android.stif.authentication.ui.registration.RegistrationViewModel;
import com.is.android.stif.authentication.ui.registration.UserInfoHandler;

public abstract class UserInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnInfoNameSubmit;

  @NonNull
  public final TextInputEditText etNameInfoLastname;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView icConnect;

  @NonNull
  public final ConstraintLayout registrationContainer;

  @NonNull
  public final TextInputEditText registrationEmail;

  @NonNull
  public final TextInputEditText registrationFirstname;

  @NonNull
  public final MaterialCardView registrationForm;

  @NonNull
  public final TextInputEditText registrationLastname;

  @NonNull
  public final TextInputEditText registrationPassword;

  @NonNull
  public final TextInputEditText registrationPasswordConfirmation;

  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final TextInputLayout stifRegistrationFirstname;

  @NonNull
  public final TextInputLayout stifRegistrationLastname;

  @NonNull
  public final TextInputLayout stifRegistrationPasswordConfirmation;

  @NonNull
  public final TextInputLayout tilEmailInfoEmail;

  @NonNull
  public final TextInputLayout tilPasswordInfoInput;

  @NonNull
  public final TextInputLayout tvBirthdayInfoData;

  @NonNull
  public final AppCompatTextView userInfoWarning;

  /**
   * Readable through getHandler; written only by the subclass's setHandler.
   */
  @Bindable
  protected UserInfoHandler mHandler;

  /**
   * Readable through getViewModel; written only by the subclass's setViewModel.
   */
  @Bindable
  protected RegistrationViewModel mViewModel;

  /**
   * The caller passes its observable slot count and each mapped view; each argument is stored
   * unchanged in the matching final field.
   */
  protected UserInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnInfoNameSubmit, TextInputEditText etNameInfoLastname, Guideline guidelineEnd,
      Guideline guidelineStart, AppCompatImageView icConnect, ConstraintLayout registrationContainer,
      TextInputEditText registrationEmail, TextInputEditText registrationFirstname,
      MaterialCardView registrationForm, TextInputEditText registrationLastname,
      TextInputEditText registrationPassword, TextInputEditText registrationPasswordConfirmation,
      NestedScrollView rootScrollView, TextInputLayout stifRegistrationFirstname,
      TextInputLayout stifRegistrationLastname, TextInputLayout stifRegistrationPasswordConfirmation,
      TextInputLayout tilEmailInfoEmail, TextInputLayout tilPasswordInfoInput,
      TextInputLayout tvBirthdayInfoData, AppCompatTextView userInfoWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInfoNameSubmit = btnInfoNameSubmit;
    this.etNameInfoLastname = etNameInfoLastname;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.icConnect = icConnect;
    this.registrationContainer = registrationContainer;
    this.registrationEmail = registrationEmail;
    this.registrationFirstname = registrationFirstname;
    this.registrationForm = registrationForm;
    this.registrationLastname = registrationLastname;
    this.registrationPassword = registrationPassword;
    this.registrationPasswordConfirmation = registrationPasswordConfirmation;
    this.rootScrollView = rootScrollView;
    this.stifRegistrationFirstname = stifRegistrationFirstname;
    this.stifRegistrationLastname = stifRegistrationLastname;
    this.stifRegistrationPasswordConfirmation = stifRegistrationPasswordConfirmation;
    this.tilEmailInfoEmail = tilEmailInfoEmail;
    this.tilPasswordInfoInput = tilPasswordInfoInput;
    this.tvBirthdayInfoData = tvBirthdayInfoData;
    this.userInfoWarning = userInfoWarning;
  }

  /**
   * Implementations store the handler and schedule a rebind.
   */
  public abstract void setHandler(@Nullable UserInfoHandler handler);

  @Nullable
  public UserInfoHandler getHandler() {
    return mHandler;
  }

  /**
   * Implementations store the view model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);

  @Nullable
  public RegistrationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component set through DataBindingUtil.
   */
  @NonNull
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates user_info_fragment into root, attaching it only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<UserInfoFragmentBinding>inflateInternal(inflater, R.layout.user_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so no layout params come from a container.
    return ViewDataBinding.<UserInfoFragmentBinding>inflateInternal(inflater, R.layout.user_info_fragment, null, false, component);
  }

  /**
   * Binds an existing view of this layout with the default component.
   */
  public static UserInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type.
    return (UserInfoFragmentBinding)bind(component, view, R.layout.user_info_fragment);
  }
}
