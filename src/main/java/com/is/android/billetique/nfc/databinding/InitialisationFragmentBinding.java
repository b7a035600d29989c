/*
 * Declares typed fields for eleven views of the initialisation_fragment layout, plus the static
 * factories that get its binding through the data binding runtime. The constructor is protected
 * and only stores views, so instances come from inflate or bind. inflate passes
 * R.layout.initialisation_fragment to inflateInternal, and bind passes it to the base bind. The
 * runtime picks the concrete subclass and fills the fields. Overloads without a component argument
 * use DataBindingUtil's default component.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public abstract class InitialisationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout constraintCard;

  @NonNull
  public final ConstraintLayout constraintLoadingCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final ConstraintLayout installContent;

  @NonNull
  public final AppCompatTextView installationDuration;

  @NonNull
  public final AppCompatTextView installationProgressTitle;

  @NonNull
  public final AppCompatTextView installationWarning1;

  @NonNull
  public final AppCompatTextView installationWarning2;

  @NonNull
  public final AppCompatTextView installationWarningTitle;

  /**
   * The subclass passes views in this parameter order, so a swap between two views of the same
   * type would not be caught by the compiler. _localFieldCount is the number of observable fields
   * the base class watches.
   */
  protected InitialisationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardView, ConstraintLayout constraintCard,
      ConstraintLayout constraintLoadingCard, AppCompatImageView image,
      AppCompatImageView image2, ConstraintLayout installContent,
      AppCompatTextView installationDuration, AppCompatTextView installationProgressTitle,
      AppCompatTextView installationWarning1, AppCompatTextView installationWarning2,
      AppCompatTextView installationWarningTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.constraintCard = constraintCard;
    this.constraintLoadingCard = constraintLoadingCard;
    this.image = image;
    this.image2 = image2;
    this.installContent = installContent;
    this.installationDuration = installationDuration;
    this.installationProgressTitle = installationProgressTitle;
    this.installationWarning1 = installationWarning1;
    this.installationWarning2 = installationWarning2;
    this.installationWarningTitle = installationWarningTitle;
  }

  @NonNull
  public static InitialisationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with DataBindingUtil's default component, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitialisationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The runtime inflates the layout and attaches it to parent only when attachToParent is true.
    // It returns the binding created for this layout id.
    return ViewDataBinding.<InitialisationFragmentBinding>inflateInternal(inflater, R.layout.initialisation_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static InitialisationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitialisationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with a null parent and attach set to false, so the caller adds getRoot() itself.
    return ViewDataBinding.<InitialisationFragmentBinding>inflateInternal(inflater, R.layout.initialisation_fragment, null, false, component);
  }

  @NonNull
  public static InitialisationFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from initialisation_fragment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InitialisationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the base bind returns the binding registered for
    // initialisation_fragment. The view should be the root inflated from that layout.
    return (InitialisationFragmentBinding)bind(component, view, R.layout.initialisation_fragment);
  }
}
