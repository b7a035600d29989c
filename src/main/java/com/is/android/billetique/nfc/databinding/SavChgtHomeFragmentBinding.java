/*
 * Declares the typed binding for the sav_chgt_home_fragment layout, with its two constraint
 * layouts, scroll view, selected-offer card and the included info bloc's own binding as final
 * fields. One bindable variable, the view model, feeds the whole screen; the abstract setViewModel
 * leaves the refresh logic to a concrete subclass. Instances come from inflate, which builds a new
 * tree from the layout, or from bind, which wraps an existing tree produced by that same layout.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.ui.chgt.home.SavChgtHomeViewModel;

public abstract class SavChgtHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout chgtMainConstraintLayout;

  @NonNull
  public final ScrollView chgtScrollView;

  /**
   * Binding of an included layout, not a plain view, so its own variables are reached through its
   * setters and it is refreshed as a child of this binding.
   */
  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final ConstraintLayout savErrorRoot;

  @NonNull
  public final MaterialCardView selectedOffer;

  /**
   * Holds whatever setViewModel last received; getViewModel returns it unchanged, including null.
   */
  @Bindable
  protected SavChgtHomeViewModel mViewModel;

  protected SavChgtHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout chgtMainConstraintLayout, ScrollView chgtScrollView,
      ElneZaBlocBinding infoBloc, ConstraintLayout savErrorRoot, MaterialCardView selectedOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chgtMainConstraintLayout = chgtMainConstraintLayout;
    this.chgtScrollView = chgtScrollView;
    this.infoBloc = infoBloc;
    this.savErrorRoot = savErrorRoot;
    this.selectedOffer = selectedOffer;
  }

  /**
   * Must record the model in mViewModel and schedule a rebind; views change on the next binding
   * pass, not during this call.
   */
  public abstract void setViewModel(@Nullable SavChgtHomeViewModel viewModel);

  @Nullable
  public SavChgtHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SavChgtHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Falls back to the default binding component; the parent provides layout params whether or
    // not the new tree is attached.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavChgtHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Fixes the layout to sav_chgt_home_fragment, which is what makes the cast to this binding
    // type valid.
    return ViewDataBinding.<SavChgtHomeFragmentBinding>inflateInternal(inflater, R.layout.sav_chgt_home_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static SavChgtHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavChgtHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<SavChgtHomeFragmentBinding>inflateInternal(inflater, R.layout.sav_chgt_home_fragment, null, false, component);
  }

  public static SavChgtHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavChgtHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view must be the root of a sav_chgt_home_fragment tree, or the cast to this
    // binding type fails.
    return (SavChgtHomeFragmentBinding)bind(component, view, R.layout.sav_chgt_home_fragment);
  }
}
