/*
 * Binds an already inflated view whose root is a ConstraintLayout: a nested ScreenBinding from the
 * child at screen, plus two AppCompatTextViews at header and text. The class offers bind but no
 * inflate, so the root always comes from a caller. bind throws NullPointerException naming the
 * first of the three ids it cannot find.
 */
package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class TwoTextBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /** The validity block (dates or count) of the offer, a nested ScreenBinding. */
  @NonNull
  public final ScreenBinding dateContainer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView itemOfferDescription;

  /**
   * Argument order matters: bind passes the header view as title and the text view as
   * itemOfferDescription.
   */
  public TwoTextBinding3(@NonNull ConstraintLayout rootView, @NonNull ScreenBinding dateContainer,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView itemOfferDescription) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.title = title;
    this.itemOfferDescription = itemOfferDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding3 bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.screen;
      View getRoot = ViewBindings.findChildViewById(rootView, id);
      if (getRoot == null) {
        break missingId;
      }
      // The local named getRoot is only the found child view; the nested binding built from it
      // becomes dateContainer.
      ScreenBinding binding_getRoot = ScreenBinding.bind(getRoot);

      id = ResourceIds.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TwoTextBinding3((ConstraintLayout) rootView, binding_getRoot, header, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
