/*
 * Gives typed access to the views of the stif_user_edit_profile_fragment layout and to two
 * bindable variables, a StifInfoEditViewModel and an EditActionHandler. A binding comes either
 * from inflating the layout through a static inflate overload or from wrapping an already inflated
 * root view with bind. Both paths end in ViewDataBinding, which resolves the views and passes them
 * to the constructor. View references are final, so they stay fixed for the life of the binding.
 * The two variables go in through abstract setters and come back out through plain getters.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.is.android.stif.authentication.ui.edit.EditActionHandler;
import com.is.android.stif.authentication.ui.edit.StifInfoEditViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("unchecked")
public abstract class StifUserEditProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnEditAccountSave;

  @NonNull
  public final TextInputEditText etEditInfoBirthDate;

  @NonNull
  public final TextInputEditText etEditInfoFirstname;

  @NonNull
  public final TextInputEditText etEditInfoLastname;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView icoEditPicture;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final CircleImageView ivEditInfoPicture;

  @NonNull
  public final FrameLayout layoutEditInfoPicture;

  @NonNull
  public final MaterialCardView loginForm;

  @NonNull
  public final TextView noInfoUpdateText;

  @NonNull
  public final AppCompatCheckBox receiveEmailsCheck;

  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final ImageView stifMoreInfoButton;

  @NonNull
  public final TextInputLayout tilEditInfoBirthDate;

  @NonNull
  public final TextInputLayout tilEditInfoFirstname;

  @NonNull
  public final TextInputLayout tilEditInfoLastname;

  @NonNull
  public final AppCompatTextView tvEditInfoBirthdateWarning;

  @NonNull
  public final AppCompatTextView tvEditInfoFullname;

  @NonNull
  public final TextView updateHowToText;

  /**
   * getViewModel returns this field as is, so it reads null until a value is assigned.
   */
  @Bindable
  protected StifInfoEditViewModel mViewModel;

  @Bindable
  protected EditActionHandler mHandler;

  /**
   * Receives every view already looked up in the inflated hierarchy and stores each one in the
   * final field of the same name.
   */
  protected StifUserEditProfileFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnEditAccountSave, TextInputEditText etEditInfoBirthDate,
      TextInputEditText etEditInfoFirstname, TextInputEditText etEditInfoLastname,
      Guideline guidelineEnd, Guideline guidelineStart, AppCompatImageView icoEditPicture,
      ConstraintLayout infoLayout, CircleImageView ivEditInfoPicture,
      FrameLayout layoutEditInfoPicture, MaterialCardView loginForm, TextView noInfoUpdateText,
      AppCompatCheckBox receiveEmailsCheck, NestedScrollView rootScrollView,
      ImageView stifMoreInfoButton, TextInputLayout tilEditInfoBirthDate,
      TextInputLayout tilEditInfoFirstname, TextInputLayout tilEditInfoLastname,
      AppCompatTextView tvEditInfoBirthdateWarning, AppCompatTextView tvEditInfoFullname,
      TextView updateHowToText) {
    // Java requires this call to come first. The base class keeps the binding component and the
    // root view, and uses the local field count to size its tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditAccountSave = btnEditAccountSave;
    this.etEditInfoBirthDate = etEditInfoBirthDate;
    this.etEditInfoFirstname = etEditInfoFirstname;
    this.etEditInfoLastname = etEditInfoLastname;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.icoEditPicture = icoEditPicture;
    this.infoLayout = infoLayout;
    this.ivEditInfoPicture = ivEditInfoPicture;
    this.layoutEditInfoPicture = layoutEditInfoPicture;
    this.loginForm = loginForm;
    this.noInfoUpdateText = noInfoUpdateText;
    this.receiveEmailsCheck = receiveEmailsCheck;
    this.rootScrollView = rootScrollView;
    this.stifMoreInfoButton = stifMoreInfoButton;
    this.tilEditInfoBirthDate = tilEditInfoBirthDate;
    this.tilEditInfoFirstname = tilEditInfoFirstname;
    this.tilEditInfoLastname = tilEditInfoLastname;
    this.tvEditInfoBirthdateWarning = tvEditInfoBirthdateWarning;
    this.tvEditInfoFullname = tvEditInfoFullname;
    this.updateHowToText = updateHowToText;
  }

  /**
   * Abstract, so the concrete subclass decides how the value is stored and how views are
   * refreshed. Passing null is allowed.
   */
  public abstract void setViewModel(@Nullable StifInfoEditViewModel viewModel);

  @Nullable
  public StifInfoEditViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable EditActionHandler handler);

  @Nullable
  public EditActionHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static StifUserEditProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, which is null unless one
    // was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifUserEditProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root. When attachToRoot is true the new view is added to root;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<StifUserEditProfileFragmentBinding>inflateInternal(inflater, R.layout.stif_user_edit_profile_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StifUserEditProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifUserEditProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout parameters on the XML root are not resolved against any
    // container.
    return ViewDataBinding.<StifUserEditProfileFragmentBinding>inflateInternal(inflater, R.layout.stif_user_edit_profile_fragment, null, false, component);
  }

  public static StifUserEditProfileFragmentBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifUserEditProfileFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a general ViewDataBinding for the given layout id, and the cast narrows
    // it to this type.
    return (StifUserEditProfileFragmentBinding)bind(component, view, R.layout.stif_user_edit_profile_fragment);
  }
}
