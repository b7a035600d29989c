/*
 * Gives typed, non-null access to the error text, progress bar and retry button of the booking
 * loader layout. The inflate methods build the view tree and hand it to bind, and bind can also be
 * called on a tree already inflated; it fails on the first required child it cannot find. The root
 * ConstraintLayout is kept both in a private field for getRoot and in the public rootView field,
 * and both hold the same object.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;
import com.google.android.material.button.MaterialButton;

public final class IdfmBookingLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final ConstraintLayout rootView;

  private IdfmBookingLoaderBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView errorText, @NonNull ProgressBar progress,
      @NonNull MaterialButton retryButton, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.errorText = errorText;
    this.progress = progress;
    this.retryButton = retryButton;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static IdfmBookingLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdfmBookingLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout params; attaching is done
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.idfm_booking_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdfmBookingLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new IdfmBookingLoaderBinding((ConstraintLayout) rootView, errorText, progress,
          retryButton, rootView_);
    }
    // Reached only by a break: id still holds the lookup that failed, for example R.id.progress,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
