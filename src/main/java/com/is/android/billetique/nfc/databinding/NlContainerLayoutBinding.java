/*
 * View binding for nl_container_layout. bind looks up each required child view by id under the
 * given root and keeps it in a final field, and it fails with an exception naming the first
 * missing id. inflate builds the layout and then binds it. The root view itself serves as both
 * rootView and cardOffers.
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

public final class NlContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final ConstraintLayout cardOffers;

  @NonNull
  public final AppCompatImageView imageAltetroAlert;

  @NonNull
  public final AppCompatImageView imageAltetroPass;

  @NonNull
  public final AppCompatImageView imageAltetroPassBackground;

  @NonNull
  public final AppCompatTextView reloadText;

  private NlContainerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView4, @NonNull ConstraintLayout cardOffers,
      @NonNull AppCompatImageView imageAltetroAlert, @NonNull AppCompatImageView imageAltetroPass,
      @NonNull AppCompatImageView imageAltetroPassBackground,
      @NonNull AppCompatTextView reloadText) {
    this.rootView = rootView;
    this.appCompatTextView4 = appCompatTextView4;
    this.cardOffers = cardOffers;
    this.imageAltetroAlert = imageAltetroAlert;
    this.imageAltetroPass = imageAltetroPass;
    this.imageAltetroPassBackground = imageAltetroPassBackground;
    this.reloadText = reloadText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NlContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NlContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and adds the view to the parent afterwards, so
    // attachToParent only decides whether the view is added.
    View root = inflater.inflate(R.layout.nl_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlContainerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in a fixed order. The first null lookup breaks out of the labeled block
    // with id still holding the missing id.
    missingId: {
      id = R.id.appCompatTextView4;
      AppCompatTextView appCompatTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView4 == null) {
        break missingId;
      }

      // cardOffers is the root itself, not a looked-up child, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout cardOffers = (ConstraintLayout) rootView;

      id = R.id.image_altetro_alert;
      AppCompatImageView imageAltetroAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageAltetroAlert == null) {
        break missingId;
      }

      id = R.id.image_altetro_pass;
      AppCompatImageView imageAltetroPass = ViewBindings.findChildViewById(rootView, id);
      if (imageAltetroPass == null) {
        break missingId;
      }

      id = R.id.image_altetro_pass_background;
      AppCompatImageView imageAltetroPassBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageAltetroPassBackground == null) {
        break missingId;
      }

      id = R.id.reload_text;
      AppCompatTextView reloadText = ViewBindings.findChildViewById(rootView, id);
      if (reloadText == null) {
        break missingId;
      }

      return new NlContainerLayoutBinding((ConstraintLayout) rootView, appCompatTextView4,
          cardOffers, imageAltetroAlert, imageAltetroPass, imageAltetroPassBackground, reloadText);
    }
    // The resource name of the missing id goes into the message of a NullPointerException, so the
    // error names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
