/*
 * Declares the typed view binding for the stif_user_personal_info_fragment layout. It exposes the
 * form fields, buttons, guidelines, loading container and profile picture as final view fields,
 * plus the binding of an included waiting view. Two bindable variables, a StifuserPreview user and
 * a ProfilePreviewHandler, are stored here and read back by getters, while a concrete subclass
 * implements their setters. Static inflate and bind methods resolve the layout resource and
 * delegate to ViewDataBinding to create an instance.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.is.android.stif.authentication.ui.preview.ProfilePreviewHandler;
import com.is.android.stif.authentication.ui.preview.StifuserPreview;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class StifUserPersonalInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnProfileLogout;

  @NonNull
  public final TextInputEditText etEditInfoEmail;

  @NonNull
  public final TextInputEditText etEditInfoPassword;

  @NonNull
  public final TextInputEditText etEditInfoPhone;

  @NonNull
  public final ConstraintLayout formContainer;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialCardView loginForm;

  @NonNull
  public final MaterialButton profileEdit;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final LinearLayout stifUserProfileLoading;

  @NonNull
  public final TextInputLayout tilEditInfoEmail;

  @NonNull
  public final TextInputLayout tilEditInfoPassword;

  @NonNull
  public final TextInputLayout tilEditInfoPhone;

  @NonNull
  public final AppCompatTextView tvEditInfoFullname;

  @NonNull
  public final TextView tvReceiveEmails;

  @NonNull
  public final TextView userInitials;

  @NonNull
  public final CircleImageView userPicture;

  /**
   * Binding of an included layout, typed as the waiting view binding rather than a plain view, so
   * callers reach its views and variables through it.
   */
  @NonNull
  public final StifAuthenticationWaitingViewBinding waitingView;

  /**
   * Backing fields for the user and handler variables. They stay null until the subclass setters
   * assign them, and the getters return them unchanged.
   */
  @Bindable
  protected StifuserPreview mUser;

  @Bindable
  protected ProfilePreviewHandler mHandler;

  /**
   * Receives the views already resolved by the subclass in a fixed parameter order. Swapping two
   * arguments of the same type, such as the three TextInputEditText fields, would still compile
   * but would bind the wrong views.
   */
  protected StifUserPersonalInfoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnProfileLogout, TextInputEditText etEditInfoEmail,
      TextInputEditText etEditInfoPassword, TextInputEditText etEditInfoPhone,
      ConstraintLayout formContainer, Guideline guidelineEnd, Guideline guidelineStart,
      MaterialCardView loginForm, MaterialButton profileEdit, ScrollView rootScrollView,
      LinearLayout stifUserProfileLoading, TextInputLayout tilEditInfoEmail,
      TextInputLayout tilEditInfoPassword, TextInputLayout tilEditInfoPhone,
      AppCompatTextView tvEditInfoFullname, TextView tvReceiveEmails, TextView userInitials,
      CircleImageView userPicture,
      StifAuthenticationWaitingViewBinding waitingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProfileLogout = btnProfileLogout;
    this.etEditInfoEmail = etEditInfoEmail;
    this.etEditInfoPassword = etEditInfoPassword;
    this.etEditInfoPhone = etEditInfoPhone;
    this.formContainer = formContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loginForm = loginForm;
    this.profileEdit = profileEdit;
    this.rootScrollView = rootScrollView;
    this.stifUserProfileLoading = stifUserProfileLoading;
    this.tilEditInfoEmail = tilEditInfoEmail;
    this.tilEditInfoPassword = tilEditInfoPassword;
    this.tilEditInfoPhone = tilEditInfoPhone;
    this.tvEditInfoFullname = tvEditInfoFullname;
    this.tvReceiveEmails = tvReceiveEmails;
    this.userInitials = userInitials;
    this.userPicture = userPicture;
    this.waitingView = waitingView;
  }

  /**
   * Abstract here. The getter below only reads the stored value, so writes go through the
   * subclass.
   */
  public abstract void setUser(@Nullable StifuserPreview User);

  @Nullable
  public StifuserPreview getUser() {
    return mUser;
  }

  public abstract void setHandler(@Nullable ProfilePreviewHandler Handler);

  @Nullable
  public ProfilePreviewHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static StifUserPersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component. When root is non-null and attachToRoot is true,
    // the layout is added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifUserPersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StifUserPersonalInfoFragmentBinding>inflateInternal(inflater, R.layout.stif_user_personal_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StifUserPersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifUserPersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root
    // view.
    return ViewDataBinding.<StifUserPersonalInfoFragmentBinding>inflateInternal(inflater, R.layout.stif_user_personal_info_fragment, null, false, component);
  }

  @NonNull
  public static StifUserPersonalInfoFragmentBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifUserPersonalInfoFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast, so the view must come from stif_user_personal_info_fragment.
    return (StifUserPersonalInfoFragmentBinding)bind(component, view, R.layout.stif_user_personal_info_fragment);
  }
}
