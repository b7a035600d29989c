/*
 * Declares the binding class for the sav_dysrce_home_fragment layout: fourteen public view fields
 * plus two bindable variables, a HomeViewActionHandler and a SavDysRceHomeViewModel. The setters
 * are abstract; SavDysrceHomeFragmentBindingImpl stores the values in mHandler and mViewModel and
 * requests a rebind, while the getters here just read those fields. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with this layout id, passing the
 * default binding component when none is given. The library maps that layout id to the concrete
 * class.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.ui.dysrce.home.HomeViewActionHandler;
import com.is.android.billetique.nfc.sav.ui.dysrce.home.SavDysRceHomeViewModel;

public abstract class SavDysrceHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardPermission;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView ivSavRechargeExpand;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final MaterialButton savRechargeButton;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion1;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion2;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion3;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion4;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion5;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion5Bis;

  /**
   * Written only by a setHandler implementation; it may be null, and getHandler returns it as it
   * stands.
   */
  @Bindable
  protected HomeViewActionHandler mHandler;

  @Bindable
  protected SavDysRceHomeViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects this binding can register
   * listeners on, and it is passed up unchanged. The view arguments are stored without null
   * checks.
   */
  protected SavDysrceHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardPermission, View divider, Guideline guidelineEnd,
      Guideline guidelineStart, AppCompatImageView ivSavRechargeExpand,
      ConstraintLayout mainContent, MaterialButton savRechargeButton, AppCompatTextView title,
      AppCompatTextView tvSavRechargeQuestion1, AppCompatTextView tvSavRechargeQuestion2,
      AppCompatTextView tvSavRechargeQuestion3, AppCompatTextView tvSavRechargeQuestion4,
      AppCompatTextView tvSavRechargeQuestion5, AppCompatTextView tvSavRechargeQuestion5Bis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardPermission = cardPermission;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivSavRechargeExpand = ivSavRechargeExpand;
    this.mainContent = mainContent;
    this.savRechargeButton = savRechargeButton;
    this.title = title;
    this.tvSavRechargeQuestion1 = tvSavRechargeQuestion1;
    this.tvSavRechargeQuestion2 = tvSavRechargeQuestion2;
    this.tvSavRechargeQuestion3 = tvSavRechargeQuestion3;
    this.tvSavRechargeQuestion4 = tvSavRechargeQuestion4;
    this.tvSavRechargeQuestion5 = tvSavRechargeQuestion5;
    this.tvSavRechargeQuestion5Bis = tvSavRechargeQuestion5Bis;
  }

  /**
   * In SavDysrceHomeFragmentBindingImpl a null handler is allowed; after the next rebind it leaves
   * the recharge button and question 2 with null click listeners.
   */
  public abstract void setHandler(@Nullable HomeViewActionHandler handler);

  @Nullable
  public HomeViewActionHandler getHandler() {
    return mHandler;
  }

  /**
   * A null view model is allowed: expanded and inProgress then read as false, so the expand
   * drawable shows, the question Group is gone and so is the loading view.
   */
  public abstract void setViewModel(@Nullable SavDysRceHomeViewModel viewModel);

  @Nullable
  public SavDysRceHomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component from DataBindingUtil; when attachToRoot is true the inflated layout
   * is also added to root.
   */
  @NonNull
  public static SavDysrceHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed through to inflateInternal as it stands, and null is accepted.
   */
  @NonNull
  @Deprecated
  public static SavDysrceHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavDysrceHomeFragmentBinding>inflateInternal(inflater, R.layout.sav_dysrce_home_fragment, root, attachToRoot, component);
  }

  /**
   * No parent: the layout is inflated detached and without parent layout params.
   */
  @NonNull
  public static SavDysrceHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavDysrceHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SavDysrceHomeFragmentBinding>inflateInternal(inflater, R.layout.sav_dysrce_home_fragment, null, false, component);
  }

  /**
   * Binds an existing view with the default component; the result is cast to this class.
   */
  @NonNull
  public static SavDysrceHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind(Object, View, int) is given this layout id, and its result is cast to
   * SavDysrceHomeFragmentBinding.
   */
  @NonNull
  @Deprecated
  public static SavDysrceHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SavDysrceHomeFragmentBinding)bind(component, view, R.layout.sav_dysrce_home_fragment);
  }
}
