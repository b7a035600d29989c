/*
 * Wraps the views of one card item layout. inflate builds the tree without attaching it, attaches
 * it if asked, and hands it to bind. bind resolves an image, a card, a caption and a footer by id
 * in that order. The body field is not looked up: it is the root itself, so body and rootView
 * always hold the same object. A missing id ends bind with an exception that names it.
 */
package app.ui.binding5;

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

import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatTextView caption;

  /**
   * Same instance as rootView, set from the root by cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final ConstraintLayout footer;

  public CardItemBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull MaterialCardView card, @NonNull AppCompatTextView caption,
      @NonNull ConstraintLayout body, @NonNull ConstraintLayout footer) {
    this.rootView = rootView;
    this.image = image;
    this.card = card;
    this.caption = caption;
    this.body = body;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below, so bind receives
    // the card root itself.
    View root = inflater.inflate(Layout.card_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.item_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.image_card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.item_caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root cannot be found
      // through it. The root is taken by cast instead, and it needs no null check.
      ConstraintLayout body = (ConstraintLayout) rootView;

      // The footer lookup comes after body is set, so a missing footer is still reported by its
      // own id.
      id = ResourceIds.item_footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // This cast is of the same object already cast for body, so it cannot fail at this point.
      return new CardItemBinding2((ConstraintLayout) rootView, image, card, caption, body, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
