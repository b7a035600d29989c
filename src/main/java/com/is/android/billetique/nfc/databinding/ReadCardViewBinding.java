/*
 * Declares the typed view fields of the read-card layout for data binding, and the static
 * factories that inflate or bind it. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.read_card_view, and that layout id selects the concrete binding class. The
 * overloads without a component pass DataBindingUtil's default component. A subclass fills the
 * final view fields once, through the constructor, from the views it has mapped.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public abstract class ReadCardViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView animateCircle1;

  @NonNull
  public final AppCompatImageView animateCircle2;

  @NonNull
  public final LinearLayoutCompat animateItem;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout constraintCard;

  @NonNull
  public final AppCompatTextView fragmentReloadWaitingDescription;

  @NonNull
  public final AppCompatImageView iconCard;

  @NonNull
  public final AppCompatImageView iconType;

  /**
   * _localFieldCount is the number of observable slots the subclass may register, and it is handed
   * unchanged to ViewDataBinding.
   */
  protected ReadCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView animateCircle1, AppCompatImageView animateCircle2,
      LinearLayoutCompat animateItem, MaterialCardView cardView, ConstraintLayout constraintCard,
      AppCompatTextView fragmentReloadWaitingDescription, AppCompatImageView iconCard,
      AppCompatImageView iconType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animateCircle1 = animateCircle1;
    this.animateCircle2 = animateCircle2;
    this.animateItem = animateItem;
    this.cardView = cardView;
    this.constraintCard = constraintCard;
    this.fragmentReloadWaitingDescription = fragmentReloadWaitingDescription;
    this.iconCard = iconCard;
    this.iconType = iconType;
  }

  @NonNull
  public static ReadCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, root must be the parent that receives the inflated card.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReadCardViewBinding>inflateInternal(inflater, R.layout.read_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static ReadCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the card is inflated detached and the caller adds it to a hierarchy.
    return ViewDataBinding.<ReadCardViewBinding>inflateInternal(inflater, R.layout.read_card_view, null, false, component);
  }

  /**
   * The view must have been inflated from read_card_view, since that layout id decides which
   * binding is created for it.
   */
  public static ReadCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReadCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReadCardViewBinding)bind(component, view, R.layout.read_card_view);
  }
}
