/*
 * Binds a card layout made of an icon and a MaterialCardView, and uses the root ConstraintLayout
 * itself as the content layout. bind finds the two children by id and returns the binding, or
 * throws a NullPointerException naming the first id that is missing.
 */
package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.ResourceIds;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  public CardImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull MaterialCardView cardView,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the icon and the card are searched for, in that order. If both are absent, the error
   * names the icon's id and the card is never looked up.
   */
  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = ResourceIds.cardIconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // contentLayout is just the root cast, so after bind the rootView and contentLayout fields
      // refer to one object. A root that is not a ConstraintLayout throws ClassCastException here,
      // after both lookups have succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new CardImageBinding((ConstraintLayout) rootView, iconView, cardView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
