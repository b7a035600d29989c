/*
 * Gives typed access to the views of the card layout, whose root must be a ScrollView. inflate
 * builds the view tree and hands its root to bind. bind looks up the card, the header and the
 * content layout by id, in that order, and packs them with the root into a CardBinding. The first
 * lookup that returns null skips the rest and ends in a NullPointerException that names that id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

/** Binds the views of the {@link Layout#card} layout. */
public final class CardBinding implements ViewBinding {
  public final ScrollView rootView;

  public final MaterialCardView cardView;

  /**
   * Holds the binding built from the header view, not the header view itself.
   */
  public final StubLayoutBinding headerBinding;

  public final ConstraintLayout contentLayout;

  public CardBinding(ScrollView rootView, MaterialCardView cardView,
      StubLayoutBinding headerBinding, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.headerBinding = headerBinding;
    this.contentLayout = contentLayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, while a
    // non-null parent can still supply its layout params; when attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(Layout.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.simpleCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      StubLayoutBinding headerBinding = StubLayoutBinding.bind(header);

      id = ResourceIds.cardContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new CardBinding((ScrollView) rootView, cardView, headerBinding, contentLayout);
    }
    // Because id is reassigned before each lookup, it still holds the id that failed;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
