/*
 * Binds the constraint_scroll layout, whose root is a ConstraintLayout, to typed final fields for
 * its buttons, guidelines, card, text and scroll views. inflate creates the layout from
 * Layout.constraint_scroll and passes the root to bind. bind fetches ten children by id in a fixed
 * order and builds the instance, or throws with the name of the first id not found. The child
 * under layout_one is wrapped in a StubLayoutBinding, so the fields mix plain views with one
 * nested binding.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ConstraintScrollBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cardView;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline firstButton;

  @NonNull
  public final MaterialButton header;

  /**
   * Nested binding made from the view at layout_one; its own children are reached through it.
   */
  @NonNull
  public final StubLayoutBinding layoutOne;

  @NonNull
  public final MaterialCardView layoutTwo;

  @NonNull
  public final AppCompatTextView scrollView;

  @NonNull
  public final ConstraintLayout startGuide;

  @NonNull
  public final ConstraintLayout titleText;

  @NonNull
  public final ScrollView contentScroll;

  public ConstraintScrollBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton cardView,
      @NonNull Guideline endGuide, @NonNull Guideline firstButton,
      @NonNull MaterialButton header, @NonNull StubLayoutBinding layoutOne,
      @NonNull MaterialCardView layoutTwo, @NonNull AppCompatTextView scrollView,
      @NonNull ConstraintLayout startGuide, @NonNull ConstraintLayout titleText,
      @NonNull ScrollView contentScroll) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.endGuide = endGuide;
    this.firstButton = firstButton;
    this.header = header;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.scrollView = scrollView;
    this.startGuide = startGuide;
    this.titleText = titleText;
    this.contentScroll = contentScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id is updated before each search, and a break leaves it at the id that failed. For example, if
   * header_button is absent, the first three lookups succeed, id equals header_button at the
   * break, and the message names it.
   */
  @NonNull
  public static ConstraintScrollBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.card_button;
      MaterialButton cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.guideline_end;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = ResourceIds.guideline_start;
      Guideline firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.header_button;
      MaterialButton header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.layout_one;
      View layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }
      // Bound only after the null check, so StubLayoutBinding.bind never receives null from here.
      StubLayoutBinding binding_layoutOne = StubLayoutBinding.bind(layoutOne);

      id = ResourceIds.layout_card;
      MaterialCardView layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      AppCompatTextView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      ConstraintLayout startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = ResourceIds.title_layout;
      ConstraintLayout titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.content_scroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout here, or the cast throws ClassCastException.
      return new ConstraintScrollBinding((ConstraintLayout) rootView, cardView, endGuide,
          firstButton, header, binding_layoutOne, layoutTwo, scrollView, startGuide, titleText,
          contentScroll);
    }
    // Resolves the failed id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConstraintScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not parent, even
    // when attachToParent is true.
    View root = inflater.inflate(Layout.constraint_scroll, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
