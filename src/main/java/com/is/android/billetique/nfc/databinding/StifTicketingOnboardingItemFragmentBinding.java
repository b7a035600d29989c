/*
 * Declares the onboarding page binding: public references to the page's images, text views and
 * guidelines, plus a bindable OnBoardingItem that the concrete class pushes into those views. The
 * static inflate and bind methods pass R.layout.stif_ticketing_onboarding_item_fragment to the
 * data binding library, which returns the concrete binding for it.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingItem;

/**
 * Subclasses supply setOnBoardingItem and the work that writes the item into the views.
 */
public abstract class StifTicketingOnboardingItemFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageCard;

  @NonNull
  public final AppCompatImageView imageDecoration;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final TextView onboardingDemoDescription;

  @NonNull
  public final AppCompatImageView onboardingDemoIcon;

  @NonNull
  public final TextView onboardingDemoTitle;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final Guideline textContainerGuideline;

  @NonNull
  public final Guideline topGuideLine;

  /**
   * Written only through the abstract setOnBoardingItem, so that the subclass can flag it for
   * rebinding.
   */
  @Bindable
  protected OnBoardingItem mOnBoardingItem;

  /**
   * The views arrive already resolved from the layout, in the fixed order that the concrete
   * constructor passes them; _localFieldCount is the number of observable slots it tracks.
   */
  protected StifTicketingOnboardingItemFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageCard, AppCompatImageView imageDecoration,
      Guideline leftGuideLine, TextView onboardingDemoDescription,
      AppCompatImageView onboardingDemoIcon, TextView onboardingDemoTitle, Guideline rightGuideLine,
      Guideline textContainerGuideline, Guideline topGuideLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCard = imageCard;
    this.imageDecoration = imageDecoration;
    this.leftGuideLine = leftGuideLine;
    this.onboardingDemoDescription = onboardingDemoDescription;
    this.onboardingDemoIcon = onboardingDemoIcon;
    this.onboardingDemoTitle = onboardingDemoTitle;
    this.rightGuideLine = rightGuideLine;
    this.textContainerGuideline = textContainerGuideline;
    this.topGuideLine = topGuideLine;
  }

  public abstract void setOnBoardingItem(@Nullable OnBoardingItem onBoardingItem);

  @Nullable
  public OnBoardingItem getOnBoardingItem() {
    return mOnBoardingItem;
  }

  /**
   * Uses the default binding component; attachToRoot follows the LayoutInflater rule for adding
   * the view to root.
   */
  @NonNull
  public static StifTicketingOnboardingItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingOnboardingItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates this page layout and returns the binding registered for it.
    return ViewDataBinding.<StifTicketingOnboardingItemFragmentBinding>inflateInternal(inflater, R.layout.stif_ticketing_onboarding_item_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StifTicketingOnboardingItemFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingOnboardingItemFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against any container.
    return ViewDataBinding.<StifTicketingOnboardingItemFragmentBinding>inflateInternal(inflater, R.layout.stif_ticketing_onboarding_item_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one.
   */
  public static StifTicketingOnboardingItemFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifTicketingOnboardingItemFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this page layout for the cast to succeed.
    return (StifTicketingOnboardingItemFragmentBinding)bind(component, view, R.layout.stif_ticketing_onboarding_item_fragment);
  }
}
