/*
 * Binds the crowdsourcing affluence input layout, a ConstraintLayout with a line header and three
 * affluence choices (high, low, medium), each a card with an image. The header is an included
 * layout, so bind wraps its view in a nested LineHeaderLayoutBinding instead of exposing a plain
 * View. The container field and getRoot return the same root object. As in the other holders, the
 * first missing id stops binding with a NullPointerException that names it.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;

public final class CrowdsourcingAddAffluenceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView: bind takes it from the cast root rather than from a
   * lookup, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Nested holder for the included header; the header's own child views are reached through this
   * binding.
   */
  @NonNull
  public final LineHeaderLayoutBinding header;

  @NonNull
  public final LinearLayout highAffluenceCard;

  @NonNull
  public final AppCompatImageView highAffluenceImage;

  @NonNull
  public final LinearLayout lowAffluenceCard;

  @NonNull
  public final AppCompatImageView lowAffluenceImage;

  @NonNull
  public final LinearLayout mediumAffluenceCard;

  @NonNull
  public final AppCompatImageView mediumAffluenceImage;

  private CrowdsourcingAddAffluenceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LineHeaderLayoutBinding header,
      @NonNull LinearLayout highAffluenceCard, @NonNull AppCompatImageView highAffluenceImage,
      @NonNull LinearLayout lowAffluenceCard, @NonNull AppCompatImageView lowAffluenceImage,
      @NonNull LinearLayout mediumAffluenceCard, @NonNull AppCompatImageView mediumAffluenceImage) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.highAffluenceCard = highAffluenceCard;
    this.highAffluenceImage = highAffluenceImage;
    this.lowAffluenceCard = lowAffluenceCard;
    this.lowAffluenceImage = lowAffluenceImage;
    this.mediumAffluenceCard = mediumAffluenceCard;
    this.mediumAffluenceImage = mediumAffluenceImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrowdsourcingAddAffluenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrowdsourcingAddAffluenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crowdsourcing_add_affluence_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrowdsourcingAddAffluenceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-view check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.header;
      // Found as a plain View because it is the root of an included layout; typed access comes
      // from the nested bind below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind treats the header view as its root, so its lookups search only within the
      // header.
      LineHeaderLayoutBinding binding_header = LineHeaderLayoutBinding.bind(header);

      // The remaining lookups go card then image for high, then low, then medium; the first one
      // missing decides which id appears in the error.
      id = R.id.high_affluence_card;
      LinearLayout highAffluenceCard = ViewBindings.findChildViewById(rootView, id);
      if (highAffluenceCard == null) {
        break missingId;
      }

      id = R.id.high_affluence_image;
      AppCompatImageView highAffluenceImage = ViewBindings.findChildViewById(rootView, id);
      if (highAffluenceImage == null) {
        break missingId;
      }

      id = R.id.low_affluence_card;
      LinearLayout lowAffluenceCard = ViewBindings.findChildViewById(rootView, id);
      if (lowAffluenceCard == null) {
        break missingId;
      }

      id = R.id.low_affluence_image;
      AppCompatImageView lowAffluenceImage = ViewBindings.findChildViewById(rootView, id);
      if (lowAffluenceImage == null) {
        break missingId;
      }

      id = R.id.medium_affluence_card;
      LinearLayout mediumAffluenceCard = ViewBindings.findChildViewById(rootView, id);
      if (mediumAffluenceCard == null) {
        break missingId;
      }

      id = R.id.medium_affluence_image;
      AppCompatImageView mediumAffluenceImage = ViewBindings.findChildViewById(rootView, id);
      if (mediumAffluenceImage == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already stored as container.
      return new CrowdsourcingAddAffluenceLayoutBinding((ConstraintLayout) rootView, container,
          binding_header, highAffluenceCard, highAffluenceImage, lowAffluenceCard,
          lowAffluenceImage, mediumAffluenceCard, mediumAffluenceImage);
    }
    // Only reached by a break, with id holding the last id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
