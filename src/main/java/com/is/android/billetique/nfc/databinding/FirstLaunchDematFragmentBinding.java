/*
 * A view binding for the first_launch_demat_fragment layout. inflate builds the layout without
 * attaching it, adds it to the parent only when asked, and hands the root to bind. bind resolves
 * eleven required children by ID in order inside a labeled block. The first null lookup exits the
 * block, and its ID is turned into a resource name for a NullPointerException. On success the
 * found views go straight into final fields, with the root cast to ConstraintLayout.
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

public final class FirstLaunchDematFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTimeDescription;

  @NonNull
  public final TextView firstTimeTitle;

  @NonNull
  public final ImageView icFirstLaunchPhone;

  @NonNull
  public final ImageView icFirstLaunchSim;

  @NonNull
  public final ImageView icFirstLaunchWallet;

  /**
   * The field name comes from the layout's own imageView2 ID.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView memory;

  /**
   * Typed as MaterialButton, so callers can use button-specific API without casting.
   */
  @NonNull
  public final MaterialButton next;

  /**
   * A separate child with its own ID, distinct from the root itself.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView sim;

  @NonNull
  public final TextView wallet;

  private FirstLaunchDematFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTimeDescription, @NonNull TextView firstTimeTitle,
      @NonNull ImageView icFirstLaunchPhone, @NonNull ImageView icFirstLaunchSim,
      @NonNull ImageView icFirstLaunchWallet, @NonNull ImageView imageView2,
      @NonNull TextView memory, @NonNull MaterialButton next,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView sim, @NonNull TextView wallet) {
    this.rootView = rootView;
    this.firstTimeDescription = firstTimeDescription;
    this.firstTimeTitle = firstTimeTitle;
    this.icFirstLaunchPhone = icFirstLaunchPhone;
    this.icFirstLaunchSim = icFirstLaunchSim;
    this.icFirstLaunchWallet = icFirstLaunchWallet;
    this.imageView2 = imageView2;
    this.memory = memory;
    this.next = next;
    this.rootContainer = rootContainer;
    this.sim = sim;
    this.wallet = wallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstLaunchDematFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstLaunchDematFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here so the call returns the layout root; attaching
    // is done by hand just below.
    View root = inflater.inflate(R.layout.first_launch_demat_fragment, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws a NullPointerException at
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstLaunchDematFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, which is what lets the code after the block report which
    // view was absent.
    int id;
    missingId: {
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

      id = R.id.ic_first_launch_phone;
      ImageView icFirstLaunchPhone = ViewBindings.findChildViewById(rootView, id);
      if (icFirstLaunchPhone == null) {
        break missingId;
      }

      id = R.id.ic_first_launch_sim;
      ImageView icFirstLaunchSim = ViewBindings.findChildViewById(rootView, id);
      if (icFirstLaunchSim == null) {
        break missingId;
      }

      id = R.id.ic_first_launch_wallet;
      ImageView icFirstLaunchWallet = ViewBindings.findChildViewById(rootView, id);
      if (icFirstLaunchWallet == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.memory;
      TextView memory = ViewBindings.findChildViewById(rootView, id);
      if (memory == null) {
        break missingId;
      }

      id = R.id.next;
      // findChildViewById is generic and takes its type from this assignment, so a view with this
      // ID but of another class throws ClassCastException rather than being reported missing.
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.sim;
      TextView sim = ViewBindings.findChildViewById(rootView, id);
      if (sim == null) {
        break missingId;
      }

      id = R.id.wallet;
      TextView wallet = ViewBindings.findChildViewById(rootView, id);
      if (wallet == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new FirstLaunchDematFragmentBinding((ConstraintLayout) rootView, firstTimeDescription,
          firstTimeTitle, icFirstLaunchPhone, icFirstLaunchSim, icFirstLaunchWallet, imageView2,
          memory, next, rootContainer, sim, wallet);
    }
    // Runs only after a break, with id holding the first ID that had no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
