/*
 * Gives typed access to the thumbnail card layout: an image, a card, a title and a side layout
 * under a ConstraintLayout root. inflate creates the tree and passes its root to bind. bind
 * resolves four ids in order and uses the root itself as layoutMain. A missing view stops the
 * lookups and throws a NullPointerException naming its id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

/** Binds the views of the {@link Layout#thumbCard} layout. */
public final class ThumbCardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView imageView;

  public final MaterialCardView cardView;

  public final AppCompatTextView titleText;

  /**
   * Set from the root in bind, so it is always the same ConstraintLayout as rootView.
   */
  public final ConstraintLayout layoutMain;

  public final ConstraintLayout layoutSide;

  public ThumbCardBinding(ConstraintLayout rootView, AppCompatImageView imageView,
      MaterialCardView cardView, AppCompatTextView titleText, ConstraintLayout layoutMain,
      ConstraintLayout layoutSide) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.layoutMain = layoutMain;
    this.layoutSide = layoutSide;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ThumbCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflated root is returned because attachToRoot is false; if attachToParent is true,
    // addView requires a non-null parent.
    View root = inflater.inflate(Layout.thumbCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup; if only layoutSide is absent, the first three views are
   * found, the cast below runs, and the block then exits with id equal to ResourceIds.layoutSide.
   */
  public static ThumbCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.thumbImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.thumbCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.thumbTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Not a lookup, so no id is set; a root that is not a ConstraintLayout fails here with
      // ClassCastException before layoutSide is checked.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = ResourceIds.layoutSide;
      ConstraintLayout layoutSide = ViewBindings.findChildViewById(rootView, id);
      if (layoutSide == null) {
        break missingId;
      }

      // Casting the root again for rootView keeps rootView and layoutMain the same object.
      return new ThumbCardBinding((ConstraintLayout) rootView, imageView, cardView, titleText,
          layoutMain, layoutSide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
