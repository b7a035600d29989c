/*
 * Base binding for the card_content_fragment layout. It holds final references to the fragment's
 * views and to the bindings of three nested layouts. It also holds two bindable variables, the
 * CardContentViewModel and a CardContentHandler. Static factories inflate the layout or bind an
 * existing view, and the subclass implements both setters and moves values into the views.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentHandler;
import com.is.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel;

public abstract class CardContentFragmentBinding extends ViewDataBinding {
  /**
   * Both variables are written by the subclass setters and read back through the getters, which
   * return null until set.
   */
  @Bindable
  protected CardContentViewModel mViewModel;

  @Bindable
  protected CardContentHandler mHandler;

  /**
   * A nested binding with its own viewModel variable; pendingBloc and readCard are nested bindings
   * as well.
   */
  public final CardContentContractsBinding blocContent;

  public final ConstraintLayout cardBloc;

  public final MaterialCardView cardView;

  public final ScrollView chgtScrollView;

  public final MaterialButton fragmentReloadDoneEmptyButton;

  public final AppCompatImageView iconCard;

  public final AppCompatImageView iconType;

  public final CardContentPendingOperationBinding pendingBloc;

  public final ReadCardViewBinding readCard;

  /**
   * _localFieldCount tells the base class how many observables the subclass watches. All views and
   * nested bindings arrive already resolved.
   */
  protected CardContentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardContentContractsBinding blocContent, ConstraintLayout cardBloc,
      MaterialCardView cardView, ScrollView chgtScrollView, MaterialButton fragmentReloadDoneEmptyButton,
      AppCompatImageView iconCard, AppCompatImageView iconType,
      CardContentPendingOperationBinding pendingBloc, ReadCardViewBinding readCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blocContent = blocContent;
    this.cardBloc = cardBloc;
    this.cardView = cardView;
    this.chgtScrollView = chgtScrollView;
    this.fragmentReloadDoneEmptyButton = fragmentReloadDoneEmptyButton;
    this.iconCard = iconCard;
    this.iconType = iconType;
    this.pendingBloc = pendingBloc;
    this.readCard = readCard;
  }

  public abstract void setViewModel(@Nullable CardContentViewModel viewModel);

  @Nullable
  public CardContentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable CardContentHandler handler);

  @Nullable
  public CardContentHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static CardContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates card_content_fragment under root with the default DataBindingComponent.
    // attachToRoot decides whether the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardContentFragmentBinding>inflateInternal(inflater, R.layout.card_content_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CardContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot is false, so the layout is inflated without parent layout
    // params and returned unattached.
    return ViewDataBinding.<CardContentFragmentBinding>inflateInternal(inflater, R.layout.card_content_fragment, null, false, component);
  }

  public static CardContentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardContentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from card_content_fragment and casts the shared lookup's
    // result to this type.
    return (CardContentFragmentBinding)bind(component, view, R.layout.card_content_fragment);
  }
}
