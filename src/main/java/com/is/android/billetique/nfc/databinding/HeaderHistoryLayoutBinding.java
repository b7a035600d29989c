/*
 * Binds the header_history_layout resource: a ConstraintLayout root with a nested container, a
 * title text, a description text and two images. bind resolves the five ids in a fixed order and
 * builds the binding only when every one is found; otherwise it reports the first missing id. The
 * inflate methods create the tree and pass it to bind.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class HeaderHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nested container is looked up like any other child, while the root itself is held
   * separately in rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView firstTimeTitle;

  @NonNull
  public final AppCompatTextView genericErrorDescription;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageAlert;

  private HeaderHistoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView firstTimeTitle,
      @NonNull AppCompatTextView genericErrorDescription, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView imageAlert) {
    this.rootView = rootView;
    this.container = container;
    this.firstTimeTitle = firstTimeTitle;
    this.genericErrorDescription = genericErrorDescription;
    this.image = image;
    this.imageAlert = imageAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the caller decides where the
    // view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view directly; addView below does that, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.header_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHistoryLayoutBinding bind(@NonNull View rootView) {
    // The first child view that is not found leaves the block with its id set.
    int id;
    missingId: {
      // Searched first, so a layout that is missing both container and image reports container.
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.first_time_title;
      TextView firstTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTitle == null) {
        break missingId;
      }

      // Lookups stay under this rootView, so an id that is also used in generic_error_layout finds
      // only this layout's view.
      id = R.id.generic_error_description;
      AppCompatTextView genericErrorDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (genericErrorDescription == null) {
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

      // All five views were found; the cast to ConstraintLayout throws ClassCastException for any
      // other root type.
      return new HeaderHistoryLayoutBinding((ConstraintLayout) rootView, container, firstTimeTitle,
          genericErrorDescription, image, imageAlert);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
