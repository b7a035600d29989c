/*
 * Abstract data-binding class for the sav_info_bloc_card_fragment layout. It holds the card, the
 * FAQ button, the nested ElneZaBlocBinding and the main content view, plus one bindable
 * SavGenericInfoView variable. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The bind overloads attach to a view that is already
 * inflated. setInfo is left to the concrete subclass, and getInfo returns what that subclass
 * stored.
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

public abstract class ElneZaBlocCardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton frequentlyAskedQuestions;

  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final ConstraintLayout mainContent;

  @Bindable
  protected SavGenericInfoView mInfo;

  /**
   * The first three arguments go straight to ViewDataBinding; the remaining views are ones the
   * subclass already pulled out of the inflated layout.
   */
  protected ElneZaBlocCardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, MaterialButton frequentlyAskedQuestions, ElneZaBlocBinding infoBloc,
      ConstraintLayout mainContent) {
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
  public static ElneZaBlocCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElneZaBlocCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the parent-aware inflate paths end here, using the same layout resource as every other
    // entry point.
    return ViewDataBinding.<ElneZaBlocCardFragmentBinding>inflateInternal(inflater, R.layout.sav_info_bloc_card_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ElneZaBlocCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElneZaBlocCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attach is false, so the root comes back detached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<ElneZaBlocCardFragmentBinding>inflateInternal(inflater, R.layout.sav_info_bloc_card_fragment, null, false, component);
  }

  public static ElneZaBlocCardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ElneZaBlocCardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view was inflated from this same
    // layout.
    return (ElneZaBlocCardFragmentBinding)bind(component, view, R.layout.sav_info_bloc_card_fragment);
  }
}
