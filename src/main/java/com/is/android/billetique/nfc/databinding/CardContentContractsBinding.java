/*
 * Base binding for the card_content_contracts layout. It keeps final references to the layout's
 * views and to the bound CardContentViewModel. Its static factories either inflate the layout or
 * bind a view already inflated from it. The subclass implements setViewModel and the binding
 * hooks, which set the view model and push its values into the views.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel;

public abstract class CardContentContractsBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel, which also notifies BR.viewModel. getViewModel reads
   * it back and returns null until one is set.
   */
  @Bindable
  protected CardContentViewModel mViewModel;

  public final ConstraintLayout blocContent;

  public final Group cardContent;

  public final View divider;

  public final AppCompatTextView fragmentReloadDoneDescription;

  public final AppCompatTextView fragmentReloadDoneEmptyDescription;

  public final RecyclerView fragmentReloadDoneRecyclerView;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * arrive already resolved from the layout.
   */
  protected CardContentContractsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout blocContent, Group cardContent, View divider,
      AppCompatTextView fragmentReloadDoneDescription,
      AppCompatTextView fragmentReloadDoneEmptyDescription,
      RecyclerView fragmentReloadDoneRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blocContent = blocContent;
    this.cardContent = cardContent;
    this.divider = divider;
    this.fragmentReloadDoneDescription = fragmentReloadDoneDescription;
    this.fragmentReloadDoneEmptyDescription = fragmentReloadDoneEmptyDescription;
    this.fragmentReloadDoneRecyclerView = fragmentReloadDoneRecyclerView;
  }

  public abstract void setViewModel(@Nullable CardContentViewModel viewModel);

  @Nullable
  public CardContentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CardContentContractsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default DataBindingComponent. attachToRoot decides whether the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardContentContractsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardContentContractsBinding>inflateInternal(inflater, R.layout.card_content_contracts, root, attachToRoot, component);
  }

  @NonNull
  public static CardContentContractsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardContentContractsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is returned unattached.
    return ViewDataBinding.<CardContentContractsBinding>inflateInternal(inflater, R.layout.card_content_contracts, null, false, component);
  }

  public static CardContentContractsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardContentContractsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a card_content_contracts inflation. The result of the shared
    // bind lookup is cast to this type.
    return (CardContentContractsBinding)bind(component, view, R.layout.card_content_contracts);
  }
}
