/*
 * Holds direct references to the views of the initialisation_error_fragment layout, resolved once
 * in bind. Both inflate overloads inflate the layout and end in bind. bind looks up ten required
 * children in a fixed order and stops at the first missing one, throwing an exception that names
 * it. The private constructor only stores what bind found. getRoot returns the root, which must be
 * a ConstraintLayout.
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

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

public final class InitialisationErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView errorDescription;

  @NonNull
  public final AppCompatTextView errorHeader;

  @NonNull
  public final MaterialButton frequentlyAskedQuestions;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageAlert;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatImageView secondImageAlert;

  private InitialisationErrorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView errorDescription, @NonNull AppCompatTextView errorHeader,
      @NonNull MaterialButton frequentlyAskedQuestions, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView imageAlert, @NonNull MaterialButton retryButton,
      @NonNull AppCompatImageView secondImage, @NonNull AppCompatImageView secondImageAlert) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.errorDescription = errorDescription;
    this.errorHeader = errorHeader;
    this.frequentlyAskedQuestions = frequentlyAskedQuestions;
    this.image = image;
    this.imageAlert = imageAlert;
    this.retryButton = retryButton;
    this.secondImage = secondImage;
    this.secondImageAlert = secondImageAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitialisationErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitialisationErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because LayoutInflater would otherwise return the parent, while
    // bind needs the layout root. The parent is still passed so the root's XML layout params are
    // resolved. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.initialisation_error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitialisationErrorFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Order matters only for the error. The lookups run from cancel_button to second_image_alert.
    // If image and retry_button are both absent, the exception names image, because it is checked
    // first.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error_description;
      AppCompatTextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.error_header;
      AppCompatTextView errorHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorHeader == null) {
        break missingId;
      }

      id = R.id.frequently_asked_questions;
      MaterialButton frequentlyAskedQuestions = ViewBindings.findChildViewById(rootView, id);
      if (frequentlyAskedQuestions == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_alert;
      AppCompatImageView imageAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageAlert == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.second_image;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.second_image_alert;
      AppCompatImageView secondImageAlert = ViewBindings.findChildViewById(rootView, id);
      if (secondImageAlert == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new InitialisationErrorFragmentBinding((ConstraintLayout) rootView, cancelButton,
          container, errorDescription, errorHeader, frequentlyAskedQuestions, image, imageAlert,
          retryButton, secondImage, secondImageAlert);
    }
    // id still holds the first id whose lookup failed. Example: if only retry_button is absent,
    // the message ends with the resource name of R.id.retry_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
