/*
 * Binds the scroll-card layout, whose root is a ScrollView, to final, typed fields. inflate builds
 * Layout.scrollCard and passes it to bind. bind finds each required child in order, throwing on
 * the first missing id. Two children, headerBlock and detailBlock, are bound again with
 * ImageTripleBinding and ThreeImagesBinding, so the result holds both plain views and nested
 * bindings.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollCardBinding2 implements ViewBinding {
  /**
   * The view that this binding class wraps.
   */
  public final ScrollView rootScroll;

  public final MaterialButton actionButton;

  public final MaterialCardView cardView;

  /**
   * Nested binding produced by ImageTripleBinding.bind from the child with id headerBlock.
   */
  public final ImageTripleBinding headerBlock;

  /**
   * Nested binding produced by ThreeImagesBinding.bind from the child with id detailBlock.
   */
  public final ThreeImagesBinding detailBlock;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView footerText;

  public final ConstraintLayout bottomLayout;

  public ScrollCardBinding2(ScrollView rootScroll, MaterialButton actionButton,
      MaterialCardView cardView, ImageTripleBinding headerBlock, ThreeImagesBinding detailBlock,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView footerText,
      ConstraintLayout bottomLayout) {
    this.rootScroll = rootScroll;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.headerBlock = headerBlock;
    this.detailBlock = detailBlock;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.bottomLayout = bottomLayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootScroll;
  }

  public static ScrollCardBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. When attachToParent is true the view is added by
    // hand, so parent must then be non-null.
    View root = inflater.inflate(Layout.scrollCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollCardBinding2 bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id always holds the id of the latest lookup. A break therefore reports exactly the child
    // that was absent, e.g. scrollCardCard if the button exists but the card does not.
    missingId: {
      id = ResourceIds.scrollCardAction;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.scrollCardCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.headerBlock;
      // Fetched as a plain View so any view type satisfies this check. Typed access to its
      // contents comes from the nested bind on the next line.
      View headerBlockView = ViewBindings.findChildViewById(rootView, id);
      if (headerBlockView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so its work on the header subtree is
      // done even if a later id is missing.
      ImageTripleBinding headerBlock = ImageTripleBinding.bind(headerBlockView);

      id = ResourceIds.detailBlock;
      View detailBlockView = ViewBindings.findChildViewById(rootView, id);
      if (detailBlockView == null) {
        break missingId;
      }
      ThreeImagesBinding detailBlock = ThreeImagesBinding.bind(detailBlockView);

      id = ResourceIds.scrollCardTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.scrollCardSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.scrollCardFooter;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.scrollCardBottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The ScrollView cast happens only after every lookup succeeds, so a wrong root type with
      // all children present fails here rather than with the missing-view message.
      return new ScrollCardBinding2((ScrollView) rootView, actionButton, cardView, headerBlock,
          detailBlock, titleText, subtitleText, footerText, bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
