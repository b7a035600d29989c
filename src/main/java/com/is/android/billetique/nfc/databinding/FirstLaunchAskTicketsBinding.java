/*
 * A view binding for the first_launch_ask_tickets layout. inflate builds the view tree with no
 * parent attached and passes its root to bind. bind looks up each required child by ID in a fixed
 * order, and the new_user and search_tickets includes are wrapped in their own
 * SavLineLayoutBinding. The first lookup that returns null leaves the labeled block with id still
 * holding that view's ID, and the method throws a NullPointerException that names the resource.
 * The instance only holds the views it found.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class FirstLaunchAskTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView firstLaunchSav;

  @NonNull
  public final TextView firstTimeDescription;

  @NonNull
  public final TextView firstTimeTitle;

  /**
   * This holds the binding of an included layout rather than a View, so its children are reached
   * through its own fields.
   */
  @NonNull
  public final SavLineLayoutBinding newUser;

  /**
   * A child found by its root_container ID, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final SavLineLayoutBinding searchTickets;

  private FirstLaunchAskTicketsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView firstLaunchSav, @NonNull TextView firstTimeDescription,
      @NonNull TextView firstTimeTitle, @NonNull SavLineLayoutBinding newUser,
      @NonNull ConstraintLayout rootContainer, @NonNull SavLineLayoutBinding searchTickets) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstLaunchSav = firstLaunchSav;
    this.firstTimeDescription = firstTimeDescription;
    this.firstTimeTitle = firstTimeTitle;
    this.newUser = newUser;
    this.rootContainer = rootContainer;
    this.searchTickets = searchTickets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstLaunchAskTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstLaunchAskTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because inflating with attach set would return the parent
    // instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.first_launch_ask_tickets, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstLaunchAskTicketsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.first_time_title;
      TextView firstTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTitle == null) {
        break missingId;
      }

      id = R.id.new_user;
      View newUser = ViewBindings.findChildViewById(rootView, id);
      if (newUser == null) {
        break missingId;
      }
      // The included row is bound before the remaining lookups, so a view missing inside it throws
      // from SavLineLayoutBinding.bind first.
      SavLineLayoutBinding binding_newUser = SavLineLayoutBinding.bind(newUser);

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.search_tickets;
      View searchTickets = ViewBindings.findChildViewById(rootView, id);
      if (searchTickets == null) {
        break missingId;
      }
      SavLineLayoutBinding binding_searchTickets = SavLineLayoutBinding.bind(searchTickets);

      return new FirstLaunchAskTicketsBinding((ConstraintLayout) rootView, divider, firstLaunchSav,
          firstTimeDescription, firstTimeTitle, binding_newUser, rootContainer,
          binding_searchTickets);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
