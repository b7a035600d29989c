/*
 * Declares the data binding type for offer_list_fragment: three typed view fields plus static
 * factories. Each inflate or bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. That counterpart calls
 * ViewDataBinding's inflateInternal or bind with R.layout.offer_list_fragment, leaving creation of
 * the concrete subclass to the data binding runtime.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.is.android.billetique.nfc.R;

public abstract class OfferListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final ConstraintLayout offerList;

  @NonNull
  public final RecyclerView offerShimmerRecyclerView;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the three views arrive already resolved
   * from the caller, and these assignments do no checks.
   */
  protected OfferListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView errorMessage, ConstraintLayout offerList,
      RecyclerView offerShimmerRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorMessage = errorMessage;
    this.offerList = offerList;
    this.offerShimmerRecyclerView = offerShimmerRecyclerView;
  }

  @NonNull
  public static OfferListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfferListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged, so attaching follows LayoutInflater's
    // rules for the given parent.
    return ViewDataBinding.<OfferListFragmentBinding>inflateInternal(inflater, R.layout.offer_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OfferListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfferListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<OfferListFragmentBinding>inflateInternal(inflater, R.layout.offer_list_fragment, null, false, component);
  }

  public static OfferListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OfferListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind with this layout's id and casts its generic ViewDataBinding
    // result to this type.
    return (OfferListFragmentBinding)bind(component, view, R.layout.offer_list_fragment);
  }
}
