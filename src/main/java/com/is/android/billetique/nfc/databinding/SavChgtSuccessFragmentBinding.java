/*
 * Declares the typed view holder for the success layout. It exposes public final fields for the
 * card, FAQ button, included info block and main content layout, plus one bindable info variable
 * whose setter the subclass implements. Every inflate and bind overload resolves to
 * R.layout.sav_chgt_success_fragment. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class SavChgtSuccessFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton frequentlyAskedQuestions;

  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * Last value given to setInfo. getInfo returns it unchanged, and it is null until set.
   */
  @Bindable
  protected SavGenericInfoView mInfo;

  /**
   * Views arrive already cast from the subclass's binding array.
   */
  protected SavChgtSuccessFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardView, MaterialButton frequentlyAskedQuestions,
      ElneZaBlocBinding infoBloc, ConstraintLayout mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.frequentlyAskedQuestions = frequentlyAskedQuestions;
    this.infoBloc = infoBloc;
    this.mainContent = mainContent;
  }

  public abstract void setInfo(@Nullable SavGenericInfoView info);

  @Nullable
  public SavGenericInfoView getInfo() {
    return mInfo;
  }

  @NonNull
  public static SavChgtSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SavChgtSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. With attachToRoot true, the inflated views are added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavChgtSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SavChgtSuccessFragmentBinding>inflateInternal(inflater, R.layout.sav_chgt_success_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static SavChgtSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SavChgtSuccessFragmentBinding>inflateInternal(inflater, R.layout.sav_chgt_success_fragment, null, false, bindingComponent);
  }

  /**
   * The cast assumes the view was inflated from the success layout.
   */
  public static SavChgtSuccessFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavChgtSuccessFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (SavChgtSuccessFragmentBinding)bind(bindingComponent, view, R.layout.sav_chgt_success_fragment);
  }
}
