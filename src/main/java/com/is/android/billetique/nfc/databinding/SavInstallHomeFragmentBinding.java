/*
 * Abstract data-binding class for the sav_install_home_fragment layout. It exposes the FAQ button,
 * the nested ElneZaBlocBinding, the main card and two root ConstraintLayouts. It carries two
 * bindable variables, a SavInstallHomeViewModel and a SavGenericInfoView. Their setters are
 * abstract, and the getters return whatever the implementing subclass stored. The inflate
 * overloads reach ViewDataBinding.inflateInternal with the layout id, substituting
 * DataBindingUtil.getDefaultComponent() when no component is given, and bind attaches to a view
 * that is already inflated.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;
import com.is.android.billetique.nfc.sav.ui.install.home.SavInstallHomeViewModel;

public abstract class SavInstallHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton frequentlyAskedQuestions;

  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final MaterialCardView mainContainer;

  @NonNull
  public final ConstraintLayout savErrorRoot;

  @NonNull
  public final ConstraintLayout savInstallHomeRoot;

  @Bindable
  protected SavInstallHomeViewModel mViewModel;

  @Bindable
  protected SavGenericInfoView mInfo;

  /**
   * The framework arguments go to ViewDataBinding, and the five views found by the subclass are
   * stored as final fields.
   */
  protected SavInstallHomeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton frequentlyAskedQuestions, ElneZaBlocBinding infoBloc,
      MaterialCardView mainContainer, ConstraintLayout savErrorRoot,
      ConstraintLayout savInstallHomeRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frequentlyAskedQuestions = frequentlyAskedQuestions;
    this.infoBloc = infoBloc;
    this.mainContainer = mainContainer;
    this.savErrorRoot = savErrorRoot;
    this.savInstallHomeRoot = savInstallHomeRoot;
  }

  public abstract void setViewModel(@Nullable SavInstallHomeViewModel viewModel);

  @Nullable
  public SavInstallHomeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setInfo(@Nullable SavGenericInfoView info);

  @Nullable
  public SavGenericInfoView getInfo() {
    return mInfo;
  }

  @NonNull
  public static SavInstallHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavInstallHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both parent-aware inflate paths end here, naming sav_install_home_fragment as the layout.
    return ViewDataBinding.<SavInstallHomeFragmentBinding>inflateInternal(inflater, R.layout.sav_install_home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavInstallHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavInstallHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attach is false, so the root returned is detached and must be added
    // by the caller.
    return ViewDataBinding.<SavInstallHomeFragmentBinding>inflateInternal(inflater, R.layout.sav_install_home_fragment, null, false, component);
  }

  public static SavInstallHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavInstallHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from sav_install_home_fragment.
    return (SavInstallHomeFragmentBinding)bind(component, view, R.layout.sav_install_home_fragment);
  }
}
