/*
 * Declares the binding type for the user profile fragment layout. It exposes that layout's
 * buttons, card, list, loading layout, name text and divider as final fields, and also a nested
 * binding for an included waiting view. It holds four bindable variables (adapter, view model,
 * first name and handler), whose setters are abstract, so the subclass decides how setting them
 * marks bindings dirty. The getters only return the stored fields and stay null until set. Every
 * static inflate and bind overload routes to the stif_user_profile_fragment layout.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.user.profile.ProfileActionHandler;
import com.is.android.billetique.nfc.user.profile.SavProfileSectionAdapter;
import com.is.android.billetique.nfc.user.profile.StifUserProfileViewModel;
import com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBinding;

public abstract class StifUserProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnProfileContact;

  @NonNull
  public final MaterialButton btnProfileLogout;

  @NonNull
  public final MaterialButton btnProfileQuestions;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialCardView mainContainer;

  @NonNull
  public final MaterialButton removeAccount;

  @NonNull
  public final RecyclerView rvProfileSection;

  @NonNull
  public final LinearLayout stifUserProfileLoading;

  @NonNull
  public final AppCompatTextView tvProfileName;

  /**
   * The waiting view is an included layout with its own binding class, so its views are reached
   * through this object and not as fields here.
   */
  @NonNull
  public final StifAuthenticationWaitingViewBinding waitingView;

  /**
   * These fields are protected so the subclass setters can assign them. The getters below read
   * them with no side effects.
   */
  @Bindable
  protected SavProfileSectionAdapter mAdapter;

  @Bindable
  protected StifUserProfileViewModel mViewModel;

  @Bindable
  protected String mFirstName;

  @Bindable
  protected ProfileActionHandler mHandler;

  protected StifUserProfileFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnProfileContact, MaterialButton btnProfileLogout,
      MaterialButton btnProfileQuestions, View divider, MaterialCardView mainContainer,
      MaterialButton removeAccount, RecyclerView rvProfileSection,
      LinearLayout stifUserProfileLoading, AppCompatTextView tvProfileName,
      StifAuthenticationWaitingViewBinding waitingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProfileContact = btnProfileContact;
    this.btnProfileLogout = btnProfileLogout;
    this.btnProfileQuestions = btnProfileQuestions;
    this.divider = divider;
    this.mainContainer = mainContainer;
    this.removeAccount = removeAccount;
    this.rvProfileSection = rvProfileSection;
    this.stifUserProfileLoading = stifUserProfileLoading;
    this.tvProfileName = tvProfileName;
    this.waitingView = waitingView;
  }

  /**
   * Has no body here. The subclass stores the adapter and decides whether to schedule a rebind.
   */
  public abstract void setAdapter(@Nullable SavProfileSectionAdapter adapter);

  @Nullable
  public SavProfileSectionAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable StifUserProfileViewModel viewModel);

  @Nullable
  public StifUserProfileViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * getFirstName returns the last value passed here, or null before any call.
   */
  public abstract void setFirstName(@Nullable String firstName);

  @Nullable
  public String getFirstName() {
    return mFirstName;
  }

  public abstract void setHandler(@Nullable ProfileActionHandler handler);

  @Nullable
  public ProfileActionHandler getHandler() {
    return mHandler;
  }

  /**
   * root supplies layout parameters, and when attachToRoot is true the view is also added to root.
   */
  @NonNull
  public static StifUserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifUserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StifUserProfileFragmentBinding>inflateInternal(inflater, R.layout.stif_user_profile_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view starts detached.
   */
  @NonNull
  public static StifUserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifUserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StifUserProfileFragmentBinding>inflateInternal(inflater, R.layout.stif_user_profile_fragment, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default binding component.
   */
  public static StifUserProfileFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifUserProfileFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (StifUserProfileFragmentBinding)bind(component, view, R.layout.stif_user_profile_fragment);
  }
}
