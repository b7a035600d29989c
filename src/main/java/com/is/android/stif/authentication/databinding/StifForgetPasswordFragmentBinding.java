/*
 * Holds the views of the forgotten-password layout as final fields, handed in through the
 * constructor, along with the view model and the handler. Instances come from inflate or bind,
 * both of which use the default data-binding component. The setters are abstract, while the
 * getters return whatever was last stored in mViewModel and mHandler.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.is.android.stif.authentication.ui.forget.StifForgetPasswordHandler;
import com.is.android.stif.authentication.ui.forget.StifForgetPasswordViewModel;

/**
 * Typed access to the views of stif_forget_password_fragment (the forgotten-password screen), and
 * the view model and handler that its expressions read.
 */
public abstract class StifForgetPasswordFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is assigned exactly once, by the constructor below, and is named after its
   * view id in the layout.
   */
  @NonNull
  public final MaterialButton btnInfoNameSubmit;

  @NonNull
  public final TextInputEditText etEmailInfoInput;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView icConnect;

  @NonNull
  public final MaterialCardView loginForm;

  @NonNull
  public final AppCompatTextView resetPasswordError;

  @NonNull
  public final AppCompatTextView resetPasswordHelpText;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final TextInputLayout tilEmailInfoEmail;

  /**
   * Read by the layout's expressions; null until a value is stored.
   */
  @Bindable
  protected StifForgetPasswordViewModel mViewModel;

  @Bindable
  protected StifForgetPasswordHandler mHandler;

  /**
   * The views arrive already found, in this order; _localFieldCount is the number of observable
   * fields the binding watches.
   */
  protected StifForgetPasswordFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnInfoNameSubmit, TextInputEditText etEmailInfoInput,
      Guideline guidelineEnd, Guideline guidelineStart, AppCompatImageView icConnect,
      MaterialCardView loginForm, AppCompatTextView resetPasswordError,
      AppCompatTextView resetPasswordHelpText, ScrollView rootScrollView,
      TextInputLayout tilEmailInfoEmail) {
    // super records the binding component, the root and the field count before the views are kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInfoNameSubmit = btnInfoNameSubmit;
    this.etEmailInfoInput = etEmailInfoInput;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.icConnect = icConnect;
    this.loginForm = loginForm;
    this.resetPasswordError = resetPasswordError;
    this.resetPasswordHelpText = resetPasswordHelpText;
    this.rootScrollView = rootScrollView;
    this.tilEmailInfoEmail = tilEmailInfoEmail;
  }

  /**
   * Abstract, so the concrete binding decides how a new view model reaches the views; getViewModel
   * returns null until one is stored.
   */
  public abstract void setViewModel(@Nullable StifForgetPasswordViewModel viewModel);

  @Nullable
  public StifForgetPasswordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same pattern as the view model: getHandler returns mHandler, which is null until set.
   */
  public abstract void setHandler(@Nullable StifForgetPasswordHandler handler);

  @Nullable
  public StifForgetPasswordHandler getHandler() {
    return mHandler;
  }

  /**
   * With attachToRoot true the layout is added to root. With a non-null root and attachToRoot
   * false, root only supplies the layout parameters.
   */
  @NonNull
  public static StifForgetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<StifForgetPasswordFragmentBinding>inflateInternal(inflater, R.layout.stif_forget_password_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StifForgetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the view is not attached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Wraps a view already inflated from stif_forget_password_fragment, using the default component,
   * and casts the result to this type.
   */
  public static StifForgetPasswordFragmentBinding bind(@NonNull View view) {
    return (StifForgetPasswordFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.stif_forget_password_fragment);
  }
}
