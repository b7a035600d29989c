/*
 * Declares the view fields and bindable variables for the sav_titles_not_found_fragment layout,
 * plus the static entry points that inflate it or bind an existing view. Subclasses supply the
 * setters for the two variables, and the getters here return whatever was last stored. Each
 * inflate and bind overload without a component argument uses the default binding component and
 * delegates to the overload that takes one.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;
import com.is.android.billetique.nfc.sav.ui.install.home.SavInstallHomeViewModel;

@SuppressWarnings("unused")
public abstract class SavTitlesNotFoundFragmentBinding extends ViewDataBinding {

  /**
   * An included layout's binding object rather than a plain view.
   */
  @NonNull public final ElneZaBlocBinding infoBloc;

  @NonNull public final MaterialCardView mainContainer;

  /**
   * Nullable because the view can be absent from the inflated layout, in which case this stays
   * null.
   */
  @Nullable public final SavLineLayoutBinding newUser;

  @NonNull public final ConstraintLayout savInstallHomeRoot;

  /**
   * Written by the subclass setters and read back by the getters below.
   */
  @Bindable protected SavGenericInfoView mInfo;

  @Bindable protected SavInstallHomeViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks.
   */
  protected SavTitlesNotFoundFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ElneZaBlocBinding infoBloc, MaterialCardView mainContainer,
      SavLineLayoutBinding newUser, ConstraintLayout savInstallHomeRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoBloc = infoBloc;
    this.mainContainer = mainContainer;
    this.newUser = newUser;
    this.savInstallHomeRoot = savInstallHomeRoot;
  }

  public abstract void setInfo(@Nullable SavGenericInfoView info);

  @Nullable
  public SavGenericInfoView getInfo() {
    return mInfo;
  }

  public abstract void setViewModel(@Nullable SavInstallHomeViewModel viewModel);

  @Nullable
  public SavInstallHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SavTitlesNotFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavTitlesNotFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout resource and returns its binding, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<SavTitlesNotFoundFragmentBinding>inflateInternal(inflater, R.layout.sav_titles_not_found_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavTitlesNotFoundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavTitlesNotFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the result detached.
    return ViewDataBinding.<SavTitlesNotFoundFragmentBinding>inflateInternal(inflater, R.layout.sav_titles_not_found_fragment, null, false, component);
  }

  @NonNull
  public static SavTitlesNotFoundFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavTitlesNotFoundFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view, identified by this layout's resource id.
    return (SavTitlesNotFoundFragmentBinding)bind(component, view, R.layout.sav_titles_not_found_fragment);
  }
}
