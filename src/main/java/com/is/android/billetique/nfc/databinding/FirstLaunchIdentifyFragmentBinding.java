/*
 * A view binding for the first_launch_identify_fragment layout. inflate creates the tree
 * unattached, adds it to the parent on request, and delegates to bind. bind fetches six required
 * children by ID in order inside a labeled block. The first absent view breaks out with its ID,
 * which becomes a named NullPointerException. Otherwise the found views become final fields, and
 * getRoot returns the root cast to ConstraintLayout.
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

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

public final class FirstLaunchIdentifyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton connect;

  @NonNull
  public final TextView firstTimeDescription;

  @NonNull
  public final TextView firstTimeTitle;

  @NonNull
  public final ImageView icFirstInstallationSearch;

  @NonNull
  public final MaterialButton phoneId;

  @NonNull
  public final ConstraintLayout rootContainer;

  private FirstLaunchIdentifyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton connect, @NonNull TextView firstTimeDescription,
      @NonNull TextView firstTimeTitle, @NonNull ImageView icFirstInstallationSearch,
      @NonNull MaterialButton phoneId, @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.connect = connect;
    this.firstTimeDescription = firstTimeDescription;
    this.firstTimeTitle = firstTimeTitle;
    this.icFirstInstallationSearch = icFirstInstallationSearch;
    this.phoneId = phoneId;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstLaunchIdentifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form that binds a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstLaunchIdentifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the call returns the layout root that bind must
    // receive.
    View root = inflater.inflate(R.layout.first_launch_identify_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstLaunchIdentifyFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it is the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.connect;
      // The assignment fixes the generic result type, so a view of another class under this ID
      // throws ClassCastException instead of counting as missing.
      MaterialButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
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

      id = R.id.ic_first_installation_search;
      ImageView icFirstInstallationSearch = ViewBindings.findChildViewById(rootView, id);
      if (icFirstInstallationSearch == null) {
        break missingId;
      }

      id = R.id.phone_id;
      MaterialButton phoneId = ViewBindings.findChildViewById(rootView, id);
      if (phoneId == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FirstLaunchIdentifyFragmentBinding((ConstraintLayout) rootView, connect,
          firstTimeDescription, firstTimeTitle, icFirstInstallationSearch, phoneId, rootContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
