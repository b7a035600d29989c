/*
 * Declares the abstract data binding for stif_ticketing_onboarding_fragment. It exposes eight
 * views (three buttons, two guidelines, a ConstraintLayout, a TabLayout and a ViewPager) and a
 * bindable OnBoardingViewModel. The views come from a subclass through the constructor and are
 * stored as final fields. The view model is written through the abstract setViewModel and read by
 * getViewModel. The inflate and bind overloads all resolve to ViewDataBinding calls with this
 * layout, using DataBindingUtil's default component unless one is passed.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingViewModel;

/**
 * Base class for the stif_ticketing_onboarding_fragment binding: the ticketing onboarding pager.
 */
public abstract class StifTicketingOnboardingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionNext;

  @NonNull
  public final MaterialButton actionPrevious;

  @NonNull
  public final MaterialButton actionSkip;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final Guideline centerTopGuideLine;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewpager;

  @Bindable
  protected OnBoardingViewModel mViewModel;

  /**
   * Argument order must match the subclass call, because several parameters share a type. The
   * three buttons, or the two guidelines, could be swapped without a compile error.
   */
  protected StifTicketingOnboardingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton actionNext, MaterialButton actionPrevious, MaterialButton actionSkip, Guideline bottomGuideLine, Guideline centerTopGuideLine, ConstraintLayout constraintLayout, TabLayout tabLayout, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionNext = actionNext;
    this.actionPrevious = actionPrevious;
    this.actionSkip = actionSkip;
    this.bottomGuideLine = bottomGuideLine;
    this.centerTopGuideLine = centerTopGuideLine;
    this.constraintLayout = constraintLayout;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  /**
   * Declared here so code holding this base type can set the view model without knowing the
   * subclass; null is accepted.
   */
  public abstract void setViewModel(@Nullable OnBoardingViewModel viewModel);

  @Nullable
  public OnBoardingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static StifTicketingOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, supplying the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StifTicketingOnboardingFragmentBinding>inflateInternal(inflater, R.layout.stif_ticketing_onboarding_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StifTicketingOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root is returned detached, without parent layout
    // parameters.
    return ViewDataBinding.<StifTicketingOnboardingFragmentBinding>inflateInternal(inflater, R.layout.stif_ticketing_onboarding_fragment, null, false, component);
  }

  public static StifTicketingOnboardingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifTicketingOnboardingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a stif_ticketing_onboarding_fragment layout.
    return (StifTicketingOnboardingFragmentBinding)bind(component, view, R.layout.stif_ticketing_onboarding_fragment);
  }
}
