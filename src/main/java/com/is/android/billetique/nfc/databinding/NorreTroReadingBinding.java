/*
 * Declares the binding for the ticketing_home_reading layout: final references to its views and to
 * two included bindings, plus four bindable variables. The setters for those variables are
 * abstract and are implemented by NorreTroReadingBindingImpl, while the getters return whatever a
 * setter last stored, or null before any set. The static inflate and bind methods create or attach
 * an instance through ViewDataBinding, using the default component from DataBindingUtil when none
 * is given.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.home.ContractState;
import com.is.android.billetique.nfc.ticketing.home.HomeHandler;
import com.is.android.billetique.nfc.ticketing.home.HomeViewModel;
import com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter;

/**
 * Instances come from inflate or bind, because the constructor is protected and expects views that
 * have already been found.
 */
public abstract class NorreTroReadingBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton alertUpdateButton;

  @NonNull
  public final TextView alertUpdateDescription;

  @NonNull
  public final ImageView alertUpdateIcon;

  @NonNull
  public final TextView alertUpdateTitle;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ConstraintLayout loaderContainer;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final TextView modifySupport;

  @NonNull
  public final SpinKitView progress;

  @NonNull
  public final ConstraintLayout selectSupport;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Group supportExpired;

  @NonNull
  public final TextView supportSelected;

  @NonNull
  public final TextView supportText;

  /**
   * Both of these are bindings of included layouts rather than plain views; the subclass sets
   * their variables and binds them during its own pass.
   */
  @NonNull
  public final TicketingContractLoadingFailedBinding ticketingContractFailed;

  @NonNull
  public final TicketingLastValidationBinding ticketingLastValidation;

  @NonNull
  public final RecyclerView userTicketRecyclerView;

  /**
   * The bindable fields are written only by the subclass setters; the getters below read them
   * without taking any lock.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  @Bindable
  protected HomeHandler mHandler;

  /**
   * In the subclass, this value decides whether the loader or the ticket list is visible, and it
   * is also forwarded to the contract-failure include.
   */
  @Bindable
  protected ContractState mState;

  @Bindable
  protected UserTicketAdapter mAdapter;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass may register;
   * the views arrive already located, and this constructor only stores them.
   */
  protected NorreTroReadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton alertUpdateButton, TextView alertUpdateDescription, ImageView alertUpdateIcon,
      TextView alertUpdateTitle, Guideline endGuideline, ConstraintLayout loaderContainer,
      AppCompatTextView loadingText, TextView modifySupport, SpinKitView progress,
      ConstraintLayout selectSupport, Guideline startGuideline, Group supportExpired,
      TextView supportSelected, TextView supportText,
      TicketingContractLoadingFailedBinding ticketingContractFailed,
      TicketingLastValidationBinding ticketingLastValidation, RecyclerView userTicketRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertUpdateButton = alertUpdateButton;
    this.alertUpdateDescription = alertUpdateDescription;
    this.alertUpdateIcon = alertUpdateIcon;
    this.alertUpdateTitle = alertUpdateTitle;
    this.endGuideline = endGuideline;
    this.loaderContainer = loaderContainer;
    this.loadingText = loadingText;
    this.modifySupport = modifySupport;
    this.progress = progress;
    this.selectSupport = selectSupport;
    this.startGuideline = startGuideline;
    this.supportExpired = supportExpired;
    this.supportSelected = supportSelected;
    this.supportText = supportText;
    this.ticketingContractFailed = ticketingContractFailed;
    this.ticketingLastValidation = ticketingLastValidation;
    this.userTicketRecyclerView = userTicketRecyclerView;
  }

  /**
   * Each abstract setter is implemented in the subclass, where it stores the value, marks it dirty
   * and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable HomeHandler handler);

  @Nullable
  public HomeHandler getHandler() {
    return mHandler;
  }

  public abstract void setState(@Nullable ContractState state);

  @Nullable
  public ContractState getState() {
    // Null until setState is called, or after it is called with null.
    return mState;
  }

  public abstract void setAdapter(@Nullable UserTicketAdapter adapter);

  @Nullable
  public UserTicketAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static NorreTroReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout parameters apply to the
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NorreTroReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflation goes through ViewDataBinding with the ticketing_home_reading layout id; component
    // may be null.
    return ViewDataBinding.<NorreTroReadingBinding>inflateInternal(inflater, R.layout.ticketing_home_reading, null, false, component);
  }

  @NonNull
  public static NorreTroReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NorreTroReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NorreTroReadingBinding>inflateInternal(inflater, R.layout.ticketing_home_reading, root, attachToRoot, component);
  }

  @NonNull
  public static NorreTroReadingBinding bind(@NonNull View view) {
    // The view must have been inflated from ticketing_home_reading, because the overload below
    // casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NorreTroReadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for this view and layout id, then casts it.
    return (NorreTroReadingBinding)bind(component, view, R.layout.ticketing_home_reading);
  }
}
