/*
 * Declares the binding type for the password-change screen. It holds final references to fourteen
 * views and two bindable variables, a view model and a handler, and offers static factories.
 * inflate builds the view tree from the stif_password_change_fragment layout and returns its
 * binding. bind attaches a binding to a view tree that already exists. Overloads without a
 * component use DataBindingUtil's default component. The two setters are abstract, so pushing the
 * variables into the views is left to a subclass.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeHandler;
import com.is.android.stif.authentication.ui.passwordchange.StifPasswordChangeViewModel;

/**
 * The public view fields are final and set once in the constructor. The subclass supplies them
 * from the array its layout mapping produced.
 */
public abstract class StifPasswordChangeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnResetPasswordCancel;

  @NonNull
  public final MaterialButton btnResetPasswordConfirm;

  @NonNull
  public final TextInputEditText changePasswordConfirmation;

  @NonNull
  public final TextInputEditText changePasswordCurrent;

  @NonNull
  public final TextInputEditText changePasswordNew;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialCardView loginForm;

  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final TextInputLayout stifResetConfirmPassword;

  @NonNull
  public final TextInputLayout stifResetCurrentPassword;

  @NonNull
  public final TextInputLayout stifResetNewPassword;

  @NonNull
  public final AppCompatTextView tvBirthdayInfoDescription;

  @NonNull
  public final AppCompatTextView tvError;

  /**
   * Set only through the subclass's setViewModel and returned as is by getViewModel; null until a
   * view model is assigned.
   */
  @Bindable
  protected StifPasswordChangeViewModel mViewModel;

  /**
   * Set through setHandler and read back by getHandler; it may stay null when no handler is bound.
   */
  @Bindable
  protected StifPasswordChangeHandler mHandler;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed on to
   * ViewDataBinding. Every other argument is stored in the field of the same name.
   */
  protected StifPasswordChangeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnResetPasswordCancel,
      MaterialButton btnResetPasswordConfirm, TextInputEditText changePasswordConfirmation,
      TextInputEditText changePasswordCurrent, TextInputEditText changePasswordNew,
      Guideline guidelineEnd, Guideline guidelineStart, MaterialCardView loginForm,
      NestedScrollView rootScrollView, TextInputLayout stifResetConfirmPassword,
      TextInputLayout stifResetCurrentPassword, TextInputLayout stifResetNewPassword,
      AppCompatTextView tvBirthdayInfoDescription, AppCompatTextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResetPasswordCancel = btnResetPasswordCancel;
    this.btnResetPasswordConfirm = btnResetPasswordConfirm;
    this.changePasswordConfirmation = changePasswordConfirmation;
    this.changePasswordCurrent = changePasswordCurrent;
    this.changePasswordNew = changePasswordNew;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loginForm = loginForm;
    this.rootScrollView = rootScrollView;
    this.stifResetConfirmPassword = stifResetConfirmPassword;
    this.stifResetCurrentPassword = stifResetCurrentPassword;
    this.stifResetNewPassword = stifResetNewPassword;
    this.tvBirthdayInfoDescription = tvBirthdayInfoDescription;
    this.tvError = tvError;
  }

  /**
   * A subclass stores the view model and schedules a rebind so the views pick up its values.
   */
  public abstract void setViewModel(@Nullable StifPasswordChangeViewModel viewModel);

  @Nullable
  public StifPasswordChangeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable StifPasswordChangeHandler handler);

  @Nullable
  public StifPasswordChangeHandler getHandler() {
    return mHandler;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static StifPasswordChangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifPasswordChangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates stif_password_change_fragment through ViewDataBinding.inflateInternal, which
    // returns the binding created for that layout.
    return ViewDataBinding.<StifPasswordChangeFragmentBinding>inflateInternal(inflater, R.layout.stif_password_change_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StifPasswordChangeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifPasswordChangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container.
    return ViewDataBinding.<StifPasswordChangeFragmentBinding>inflateInternal(inflater, R.layout.stif_password_change_fragment, null, false, component);
  }

  @NonNull
  public static StifPasswordChangeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifPasswordChangeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to view using this layout's id and casts the result to this type.
    return (StifPasswordChangeFragmentBinding)bind(component, view, R.layout.stif_password_change_fragment);
  }
}
