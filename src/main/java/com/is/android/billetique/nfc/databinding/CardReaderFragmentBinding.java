/*
 * Exposes the card reader screen's views and its two binding variables, a CardReaderHandler and a
 * CardReaderViewModel, to the fragment that shows it. Every static inflate and bind method ends in
 * the data binding library, which builds the concrete subclass for layout card_reader_fragment.
 * That subclass implements the two setters and copies the variables' values into the views on each
 * rebind. Callers inflate or bind first, then set the handler and view model, and the next binding
 * pass pushes their values into the views.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderHandler;
import com.is.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderViewModel;

/**
 * Each view field is assigned once in the constructor from a view the subclass has already located
 * in the inflated layout. The fields are final, so they keep pointing at those same views.
 */
public abstract class CardReaderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cardDetectionHelpButton;

  @NonNull
  public final CardReaderBackBinding cardReaderBack;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout constraintCard;

  @NonNull
  public final MaterialButton fragmentReloadErrorHelpButton;

  @NonNull
  public final AppCompatTextView fragmentReloadWaitingDescription;

  @NonNull
  public final ConstraintLayout installContent;

  @NonNull
  public final AppCompatTextView installationWarning1;

  @NonNull
  public final AppCompatTextView installationWarning2;

  @NonNull
  public final AppCompatTextView installationWarningTitle;

  /**
   * Holds the last handler given to setHandler, which getHandler returns; it stays null until a
   * handler is set.
   */
  @Bindable
  protected CardReaderHandler mHandler;

  /**
   * Holds the last view model given to setViewModel and stays null until one is set.
   */
  @Bindable
  protected CardReaderViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and tells it how many observable fields this
   * binding watches.
   */
  protected CardReaderFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton cardDetectionHelpButton, CardReaderBackBinding cardReaderBack,
      MaterialCardView cardView, ConstraintLayout constraintCard,
      MaterialButton fragmentReloadErrorHelpButton,
      AppCompatTextView fragmentReloadWaitingDescription, ConstraintLayout installContent,
      AppCompatTextView installationWarning1, AppCompatTextView installationWarning2,
      AppCompatTextView installationWarningTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardDetectionHelpButton = cardDetectionHelpButton;
    this.cardReaderBack = cardReaderBack;
    this.cardView = cardView;
    this.constraintCard = constraintCard;
    this.fragmentReloadErrorHelpButton = fragmentReloadErrorHelpButton;
    this.fragmentReloadWaitingDescription = fragmentReloadWaitingDescription;
    this.installContent = installContent;
    this.installationWarning1 = installationWarning1;
    this.installationWarning2 = installationWarning2;
    this.installationWarningTitle = installationWarningTitle;
  }

  /**
   * Implementations store the handler and schedule a rebind; null is accepted.
   */
  public abstract void setHandler(@Nullable CardReaderHandler handler);

  @Nullable
  public CardReaderHandler getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable CardReaderViewModel viewModel);

  @Nullable
  public CardReaderViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the library's default binding component and defers to the four-argument overload.
   */
  @NonNull
  public static CardReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates card_reader_fragment and returns the binding the library creates for it, attaching
    // to root only when attachToRoot is true.
    return ViewDataBinding.<CardReaderFragmentBinding>inflateInternal(inflater, R.layout.card_reader_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CardReaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardReaderFragmentBinding>inflateInternal(inflater, R.layout.card_reader_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from card_reader_fragment; pass its root view.
   */
  public static CardReaderFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardReaderFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id passed here, so the cast matches the
    // class it returns.
    return (CardReaderFragmentBinding)bind(component, view, R.layout.card_reader_fragment);
  }
}
