/*
 * Declares the ticketing preferences binding: public references to four dividers, the
 * notifications card, four switches and six text views, plus a bindable
 * StifTicketingPreferencesViewModel. The concrete subclass implements setViewModel and pushes the
 * model into these views. The static inflate and bind methods pass
 * R.layout.stif_ticketing_preferences_fragment to the data binding library, which returns the
 * concrete binding for that layout.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.user.preferences.notifications.StifTicketingPreferencesViewModel;

/**
 * Each view field is final and set once in the constructor, so code can read it straight after
 * inflate or bind.
 */
public abstract class StifTicketingPreferencesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View divider0;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider4;

  @NonNull
  public final MaterialCardView notificationsCard;

  @NonNull
  public final Switch switchAlertExpireEnd;

  @NonNull
  public final Switch switchAlertExpireStart;

  @NonNull
  public final Switch switchAlertTicket;

  @NonNull
  public final Switch switchAlertValidations;

  @NonNull
  public final AppCompatTextView tvNotificationExpireEnd;

  @NonNull
  public final AppCompatTextView tvNotificationExpireStart;

  @NonNull
  public final AppCompatTextView tvNotificationTicket;

  @NonNull
  public final AppCompatTextView tvNotificationTitle;

  @NonNull
  public final AppCompatTextView tvShowLastValidations;

  @NonNull
  public final AppCompatTextView tvValidationTitle;

  /**
   * Written only through the abstract setViewModel, so that the subclass can mark it for
   * rebinding.
   */
  @Bindable
  protected StifTicketingPreferencesViewModel mViewModel;

  /**
   * The views arrive resolved from the layout, in the order that the concrete class passes them;
   * _localFieldCount is its number of observable slots.
   */
  protected StifTicketingPreferencesFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, View divider0, View divider2, View divider4,
      MaterialCardView notificationsCard, Switch switchAlertExpireEnd, Switch switchAlertExpireStart,
      Switch switchAlertTicket, Switch switchAlertValidations, AppCompatTextView tvNotificationExpireEnd,
      AppCompatTextView tvNotificationExpireStart, AppCompatTextView tvNotificationTicket,
      AppCompatTextView tvNotificationTitle, AppCompatTextView tvShowLastValidations,
      AppCompatTextView tvValidationTitle) {
    // The parent keeps the root view and the number of observable slots before the view fields are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.divider0 = divider0;
    this.divider2 = divider2;
    this.divider4 = divider4;
    this.notificationsCard = notificationsCard;
    this.switchAlertExpireEnd = switchAlertExpireEnd;
    this.switchAlertExpireStart = switchAlertExpireStart;
    this.switchAlertTicket = switchAlertTicket;
    this.switchAlertValidations = switchAlertValidations;
    this.tvNotificationExpireEnd = tvNotificationExpireEnd;
    this.tvNotificationExpireStart = tvNotificationExpireStart;
    this.tvNotificationTicket = tvNotificationTicket;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvShowLastValidations = tvShowLastValidations;
    this.tvValidationTitle = tvValidationTitle;
  }

  /**
   * Subclasses store the model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable StifTicketingPreferencesViewModel viewModel);

  /**
   * Returns whatever was last passed to setViewModel, or null before any call.
   */
  @Nullable
  public StifTicketingPreferencesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot follows the LayoutInflater rule for root.
   */
  @NonNull
  public static StifTicketingPreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingPreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the preferences layout and returns its registered binding.
    return ViewDataBinding.<StifTicketingPreferencesFragmentBinding>inflateInternal(inflater, R.layout.stif_ticketing_preferences_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StifTicketingPreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StifTicketingPreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root's layout params are not resolved against any
    // container.
    return ViewDataBinding.<StifTicketingPreferencesFragmentBinding>inflateInternal(inflater, R.layout.stif_ticketing_preferences_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view instead of creating a new one.
   */
  public static StifTicketingPreferencesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifTicketingPreferencesFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this preferences layout for the cast to succeed.
    return (StifTicketingPreferencesFragmentBinding)bind(component, view, R.layout.stif_ticketing_preferences_fragment);
  }
}
