/*
 * Wraps the other_services_layout view tree in a ViewBinding that holds typed references to its
 * root ConstraintLayout, a text view and an image view. Both inflate overloads build the views and
 * hand the root to bind, which finds each child by id and builds the holder. Callers then use the
 * public fields or getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class OtherServicesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final ConstraintLayout cardOffers;

  @NonNull
  public final AppCompatImageView imageAltetroPass;

  private OtherServicesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView4, @NonNull ConstraintLayout cardOffers,
      @NonNull AppCompatImageView imageAltetroPass) {
    this.rootView = rootView;
    this.appCompatTextView4 = appCompatTextView4;
    this.cardOffers = cardOffers;
    this.imageAltetroPass = imageAltetroPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherServicesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherServicesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent only supplies layout params;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.other_services_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherServicesLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaking out of the block reports the first missing id.
    int id;
    missingId: {
      id = R.id.appCompatTextView4;
      AppCompatTextView appCompatTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView4 == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
      ConstraintLayout cardOffers = (ConstraintLayout) rootView;

      id = R.id.image_altetro_pass;
      AppCompatImageView imageAltetroPass = ViewBindings.findChildViewById(rootView, id);
      if (imageAltetroPass == null) {
        break missingId;
      }

      return new OtherServicesLayoutBinding((ConstraintLayout) rootView, appCompatTextView4,
          cardOffers, imageAltetroPass);
    }
    // Turns the id of the first missing view into its resource name, in the form package:id/name,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
