/*
 * Binds the car vehicle item layout: six TextViews and a Barrier under a ConstraintLayout root.
 * bind resolves the children in field order and returns the binding only when all of them are
 * present; otherwise it throws naming the first absent id. The root is exposed both through
 * getRoot and through the public root field, which reference the same ConstraintLayout.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;

public final class IdfmCarVehicleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autonomy;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView plate;

  /**
   * A ConstraintLayout helper that positions against the views it references; it draws nothing
   * itself.
   */
  @NonNull
  public final Barrier plateAutonomyBarrier;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView vehicle;

  @NonNull
  public final TextView vehicleName;

  private IdfmCarVehicleItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView autonomy,
      @NonNull TextView description, @NonNull TextView distance, @NonNull TextView plate,
      @NonNull Barrier plateAutonomyBarrier, @NonNull ConstraintLayout root,
      @NonNull TextView vehicle, @NonNull TextView vehicleName) {
    this.rootView = rootView;
    this.autonomy = autonomy;
    this.description = description;
    this.distance = distance;
    this.plate = plate;
    this.plateAutonomyBarrier = plateAutonomyBarrier;
    this.root = root;
    this.vehicle = vehicle;
    this.vehicleName = vehicleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdfmCarVehicleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the view is added to it directly
   * after inflation.
   */
  @NonNull
  public static IdfmCarVehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.idfm_car_vehicle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdfmCarVehicleItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.autonomy;
      TextView autonomy = ViewBindings.findChildViewById(rootView, id);
      if (autonomy == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.plate;
      TextView plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.plateAutonomyBarrier;
      Barrier plateAutonomyBarrier = ViewBindings.findChildViewById(rootView, id);
      if (plateAutonomyBarrier == null) {
        break missingId;
      }

      // Taken from the root by cast rather than lookup, between the child lookups; this line
      // leaves id unchanged, so a ClassCastException here is not reported as a missing view.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.vehicle;
      TextView vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      id = R.id.vehicleName;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      return new IdfmCarVehicleItemBinding((ConstraintLayout) rootView, autonomy, description,
          distance, plate, plateAutonomyBarrier, root, vehicle, vehicleName);
    }
    // For example, if plate is absent the block breaks with id equal to R.id.plate, after
    // autonomy, description and distance have already been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
