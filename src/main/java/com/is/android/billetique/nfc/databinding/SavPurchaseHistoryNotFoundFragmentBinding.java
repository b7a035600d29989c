/*
 * Holds typed references to the views of the sav_purchase_history_not_found_fragment layout, whose
 * root is a ConstraintLayout. Both inflate overloads inflate the layout without attaching it and
 * pass the root to bind. bind looks up each required child by id, wraps the two included rows
 * just_bought and titles_not_found in SavLineLayoutBinding, and builds the holder with final
 * fields. If a required view is absent, bind throws a NullPointerException that names that view's
 * resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class SavPurchaseHistoryNotFoundFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerTitle;

  @NonNull
  public final ImageView firstLaunchSav;

  @NonNull
  public final TextView firstTimeDescription;

  @NonNull
  public final SavLineLayoutBinding justBought;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatTextView savTitle;

  @NonNull
  public final SavLineLayoutBinding titlesNotFound;

  private SavPurchaseHistoryNotFoundFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View dividerTitle, @NonNull ImageView firstLaunchSav,
      @NonNull TextView firstTimeDescription, @NonNull SavLineLayoutBinding justBought,
      @NonNull ConstraintLayout rootContainer, @NonNull AppCompatTextView savTitle,
      @NonNull SavLineLayoutBinding titlesNotFound) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerTitle = dividerTitle;
    this.firstLaunchSav = firstLaunchSav;
    this.firstTimeDescription = firstTimeDescription;
    this.justBought = justBought;
    this.rootContainer = rootContainer;
    this.savTitle = savTitle;
    this.titlesNotFound = titlesNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavPurchaseHistoryNotFoundFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; use the
    // three-argument overload when the view will sit inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavPurchaseHistoryNotFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only shapes layout params.
    // Attaching is done explicitly below when requested, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.sav_purchase_history_not_found_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavPurchaseHistoryNotFoundFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when the labeled block is left early it names the
    // view that was missing.
    int id;
    // Lookups run in a fixed order. The first null breaks out of the block, skips the constructor
    // call and falls through to the exception.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      id = R.id.first_launch_sav;
      ImageView firstLaunchSav = ViewBindings.findChildViewById(rootView, id);
      if (firstLaunchSav == null) {
        break missingId;
      }

      id = R.id.first_time_description;
      TextView firstTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeDescription == null) {
        break missingId;
      }

      id = R.id.just_bought;
      View justBought = ViewBindings.findChildViewById(rootView, id);
      if (justBought == null) {
        break missingId;
      }
      // The included row is found as a plain View and then wrapped in its own binding, so its
      // inner views are reached through justBought rather than directly.
      SavLineLayoutBinding binding_justBought = SavLineLayoutBinding.bind(justBought);

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.sav_title;
      AppCompatTextView savTitle = ViewBindings.findChildViewById(rootView, id);
      if (savTitle == null) {
        break missingId;
      }

      id = R.id.titles_not_found;
      View titlesNotFound = ViewBindings.findChildViewById(rootView, id);
      if (titlesNotFound == null) {
        break missingId;
      }
      SavLineLayoutBinding binding_titlesNotFound = SavLineLayoutBinding.bind(titlesNotFound);

      // The cast requires the layout's root to be a ConstraintLayout; binding another view type
      // that happens to hold these ids fails with a ClassCastException.
      return new SavPurchaseHistoryNotFoundFragmentBinding((ConstraintLayout) rootView, divider,
          dividerTitle, firstLaunchSav, firstTimeDescription, binding_justBought, rootContainer,
          savTitle, binding_titlesNotFound);
    }
    // Example: if first_time_description is absent, id still equals R.id.first_time_description
    // here, so its full resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
