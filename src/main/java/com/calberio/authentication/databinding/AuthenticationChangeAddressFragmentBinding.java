/*
 * Ties the views of the change-address form layout to Android data binding and holds the
 * ChangeAddressViewModel the layout binds against. Callers get an instance in one of two ways: the
 * inflate overloads build the view tree from R.layout.authentication_change_address_fragment, and
 * the bind overloads wrap a view that has already been inflated. Both paths end in ViewDataBinding
 * helpers, and each public field holds one view from that tree.
 */
package com.calberio.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.calberio.authentication.R;
import com.calberio.authentication.ui.profile.address.ChangeAddressViewModel;

public abstract class AuthenticationChangeAddressFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout addressDetails;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final TextInputEditText changePasswordConfirmation;

  @NonNull
  public final TextView formHeader;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextInputEditText inputAddress;

  @NonNull
  public final TextInputEditText inputDetailsField;

  @NonNull
  public final TextInputLayout inputLayoutAddress;

  @NonNull
  public final TextInputLayout inputLayoutPostalCode;

  @NonNull
  public final MaterialCardView mainForm;

  @NonNull
  public final TextInputEditText postalCode;

  @NonNull
  public final TextInputLayout stifResetConfirmPassword;

  @NonNull
  public final AppCompatTextView tvError;

  @Bindable
  protected ChangeAddressViewModel mViewModel;

  protected AuthenticationChangeAddressFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout addressDetails, MaterialButton btnCancel,
      MaterialButton btnConfirm, TextInputEditText changePasswordConfirmation, TextView formHeader,
      Guideline guidelineEnd, Guideline guidelineStart, TextInputEditText inputAddress,
      TextInputEditText inputDetailsField, TextInputLayout inputLayoutAddress,
      TextInputLayout inputLayoutPostalCode, MaterialCardView mainForm,
      TextInputEditText postalCode, TextInputLayout stifResetConfirmPassword,
      AppCompatTextView tvError) {
    // The view fields are final and set only here, so each one refers to the same view for the
    // whole life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressDetails = addressDetails;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.changePasswordConfirmation = changePasswordConfirmation;
    this.formHeader = formHeader;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.inputAddress = inputAddress;
    this.inputDetailsField = inputDetailsField;
    this.inputLayoutAddress = inputLayoutAddress;
    this.inputLayoutPostalCode = inputLayoutPostalCode;
    this.mainForm = mainForm;
    this.postalCode = postalCode;
    this.stifResetConfirmPassword = stifResetConfirmPassword;
    this.tvError = tvError;
  }

  /**
   * Left abstract: the class that implements it stores the model and refreshes the bound views.
   */
  public abstract void setViewModel(@Nullable ChangeAddressViewModel viewModel);

  @Nullable
  public ChangeAddressViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AuthenticationChangeAddressFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers never pass one. The other arguments go
    // unchanged to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthenticationChangeAddressFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the new view tree is added to root. When it is false, root only
    // supplies layout parameters, and the caller adds the returned root view itself.
    return ViewDataBinding.<AuthenticationChangeAddressFragmentBinding>inflateInternal(inflater, R.layout.authentication_change_address_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AuthenticationChangeAddressFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Takes no parent at all and passes the default component on to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthenticationChangeAddressFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false attach mean no parent layout parameters are applied and the view stays
    // unattached.
    return ViewDataBinding.<AuthenticationChangeAddressFragmentBinding>inflateInternal(inflater, R.layout.authentication_change_address_fragment, null, false, component);
  }

  @NonNull
  public static AuthenticationChangeAddressFragmentBinding bind(@NonNull View view) {
    // For a view that is already inflated; nothing new is built from the layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthenticationChangeAddressFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding's bind helper returns the base binding type for
    // the given layout id.
    return (AuthenticationChangeAddressFragmentBinding)bind(component, view, R.layout.authentication_change_address_fragment);
  }
}
