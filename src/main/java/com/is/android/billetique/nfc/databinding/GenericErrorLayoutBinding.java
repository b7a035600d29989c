/*
 * Holds typed references to the views of the generic_error_layout resource, whose root must be a
 * FrameLayout. Both inflate forms create the view tree and pass it to bind. bind looks up seven
 * required children by id in a fixed order, then either builds the binding or throws a
 * NullPointerException that names the first id it could not find.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

public final class GenericErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView genericErrorDescription;

  @NonNull
  public final AppCompatTextView genericErrorHeader;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageAlert;

  @NonNull
  public final MaterialButton retryButton;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private GenericErrorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView genericErrorDescription,
      @NonNull AppCompatTextView genericErrorHeader, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView imageAlert, @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.genericErrorDescription = genericErrorDescription;
    this.genericErrorHeader = genericErrorHeader;
    this.image = image;
    this.imageAlert = imageAlert;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned view is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards. When attachToParent
    // is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.generic_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericErrorLayoutBinding bind(@NonNull View rootView) {
    // The first child view that is not found leaves the block with its id set.
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, if cancel_button is present
      // but container is missing, id holds R.id.container when the block is left.
      id = R.id.cancel_button;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.generic_error_description;
      AppCompatTextView genericErrorDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (genericErrorDescription == null) {
        break missingId;
      }

      id = R.id.generic_error_header;
      AppCompatTextView genericErrorHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (genericErrorHeader == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_alert;
      AppCompatImageView imageAlert = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAlert == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new GenericErrorLayoutBinding((FrameLayout) rootView, cancelButton, container,
          genericErrorDescription, genericErrorHeader, image, imageAlert, retryButton);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException that carries that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
