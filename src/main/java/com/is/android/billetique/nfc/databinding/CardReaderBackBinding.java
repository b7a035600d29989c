/*
 * Gives typed access to the three image views of the card_reader_back layout through plain view
 * binding, with no data expressions. inflate always inflates with attachToRoot false and adds the
 * root to the parent itself when asked, then calls bind. bind looks up each view by id and stops
 * at the first one it cannot find, throwing a NullPointerException that names that resource. A
 * returned binding therefore has all three fields set.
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

public final class CardReaderBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cardExample;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final AppCompatImageView imageContainer;

  private CardReaderBackBinding(@NonNull ConstraintLayout rootView,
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
  public static CardReaderBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardReaderBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still applies the parent's layout params to
    // the XML root.
    View root = inflater.inflate(R.layout.card_reader_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardReaderBackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the id names the missing view.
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

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException.
      return new CardReaderBackBinding((ConstraintLayout) rootView, cardExample, cardImage,
          imageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
