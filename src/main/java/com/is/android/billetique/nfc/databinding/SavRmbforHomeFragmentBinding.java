/*
 * Declares the binding type for the sav_rmbfor_home_fragment layout. It holds the card, info bloc
 * include and main content views handed in by a subclass, plus two bindable values, an info object
 * and a SavRmbViewModel, whose setters each subclass must supply. The static inflate and bind
 * methods get an instance through ViewDataBinding using the layout resource and, unless one is
 * passed, the default component from DataBindingUtil.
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
import com.is.android.billetique.nfc.sav.ui.common.rmb.SavRmbViewModel;

public abstract class SavRmbforHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardPermission;

  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final ConstraintLayout mainContent;

  @Bindable
  protected SavGenericInfoView mInfo;

  @Bindable
  protected SavRmbViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass will register. The views are
   * final, so they are set once here and never reassigned.
   */
  protected SavRmbforHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardPermission, ElneZaBlocBinding infoBloc,
      ConstraintLayout mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardPermission = cardPermission;
    this.infoBloc = infoBloc;
    this.mainContent = mainContent;
  }

  public abstract void setInfo(@Nullable SavGenericInfoView Info);

  @Nullable
  public SavGenericInfoView getInfo() {
    return mInfo;
  }

  public abstract void setViewModel(@Nullable SavRmbViewModel ViewModel);

  @Nullable
  public SavRmbViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SavRmbforHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this behaves like the deprecated form given that
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRmbforHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavRmbforHomeFragmentBinding>inflateInternal(inflater, R.layout.sav_rmbfor_home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavRmbforHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRmbforHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SavRmbforHomeFragmentBinding>inflateInternal(inflater, R.layout.sav_rmbfor_home_fragment, null, false, component);
  }

  public static SavRmbforHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavRmbforHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from sav_rmbfor_home_fragment.
    return (SavRmbforHomeFragmentBinding)bind(component, view, R.layout.sav_rmbfor_home_fragment);
  }
}
