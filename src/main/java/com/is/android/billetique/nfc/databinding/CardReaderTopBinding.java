/*
 * Finds the three image views of card_reader_top and holds them with the root layout. It works
 * either after inflating that layout or on a view already inflated, such as the one the card
 * reader help screen includes.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class CardReaderTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cardExample;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final AppCompatImageView imageContainer;

  private CardReaderTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cardExample, @NonNull AppCompatImageView cardImage,
      @NonNull AppCompatImageView imageContainer) {
    this.rootView = rootView;
    this.cardExample = cardExample;
    this.cardImage = cardImage;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardReaderTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardReaderTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches with addView only when asked; parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.card_reader_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardReaderTopBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the missing image view.
    missingId: {
      id = R.id.card_example;
      AppCompatImageView cardExample = ViewBindings.findChildViewById(rootView, id);
      if (cardExample == null) {
        break missingId;
      }

      id = R.id.card_image;
      AppCompatImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.image_container;
      AppCompatImageView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CardReaderTopBinding((ConstraintLayout) rootView, cardExample, cardImage,
          imageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If any of the three views is missing, bind ends with this exception instead of returning a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
