/*
 * Holds typed references to seven views of the sav_contact_us_fragment layout and two bindable
 * variables, an adapter and a GalriTiaViewModel, and offers static factories that inflate that
 * layout or bind an already inflated view. Factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, which hand
 * R.layout.sav_contact_us_fragment to ViewDataBinding. SavContactUsFragmentBindingImpl implements
 * both setters, storing the value and scheduling a rebind, while the getters only return the
 * stored fields.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.ui.demat.SavAdapter;
import com.is.android.billetique.nfc.sav.ui.main.GalriTiaViewModel;

public abstract class SavContactUsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView calypsoId;

  @NonNull
  public final MaterialCardView cardBloc;

  @NonNull
  public final AppCompatTextView helpText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final RecyclerView savCategoryList;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The subclass passes this value to savCategoryList.setAdapter when binding, so it takes effect
   * on the next pass rather than at once.
   */
  @Bindable
  protected SavAdapter mAdapter;

  /**
   * Supplies the calypso id text written into calypsoId; a null view model still gets formatted,
   * with a null argument.
   */
  @Bindable
  protected GalriTiaViewModel mViewModel;

  /**
   * The subclass picks each view from its mapped slot and must pass them in this parameter order,
   * since calypsoId and helpText share a type and a swap would still compile.
   */
  protected SavContactUsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView calypsoId, MaterialCardView cardBloc, AppCompatTextView helpText,
      AppCompatImageView image, ConstraintLayout mainContent, RecyclerView savCategoryList,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calypsoId = calypsoId;
    this.cardBloc = cardBloc;
    this.helpText = helpText;
    this.image = image;
    this.mainContent = mainContent;
    this.savCategoryList = savCategoryList;
    this.scrollView = scrollView;
  }

  public abstract void setAdapter(@Nullable SavAdapter adapter);

  @Nullable
  public SavAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable GalriTiaViewModel viewModel);

  @Nullable
  public GalriTiaViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SavContactUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavContactUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavContactUsFragmentBinding>inflateInternal(inflater, R.layout.sav_contact_us_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavContactUsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavContactUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached tree that the caller must add to a
    // parent.
    return ViewDataBinding.<SavContactUsFragmentBinding>inflateInternal(inflater, R.layout.sav_contact_us_fragment, null, false, component);
  }

  public static SavContactUsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavContactUsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated sav_contact_us_fragment layout, because the base
    // bind is keyed to that layout id before the cast.
    return (SavContactUsFragmentBinding)bind(component, view, R.layout.sav_contact_us_fragment);
  }
}
