/*
 * Holds typed references to the views of the card_panel layout under a LinearLayout root, so
 * callers reach its card, buttons, images and texts without repeated findViewById calls. inflate
 * builds the layout from Layout.card_panel, adds it to a parent if asked, and hands the new root
 * to bind. bind looks up each required child in a fixed order and either returns a filled instance
 * or throws, naming the first id it could not find. All fields are final and set once by the
 * constructor. The child under label_three is kept as its own LoadingBinding rather than as a raw
 * view.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class CardPanelBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView actionButton;

  @NonNull
  public final View cardView;

  @NonNull
  public final Group footerBinding;

  @NonNull
  public final Guideline imageOne;

  @NonNull
  public final Guideline imageTwo;

  @NonNull
  public final AppCompatImageView labelFive;

  @NonNull
  public final AppCompatImageView labelFour;

  @NonNull
  public final ConstraintLayout labelOne;

  @NonNull
  public final ConstraintLayout labelSeven;

  @NonNull
  public final ConstraintLayout labelSix;

  /**
   * Nested binding built from the view at label_three; its inner views are reached through this
   * object.
   */
  @NonNull
  public final LoadingBinding labelThree;

  @NonNull
  public final MaterialButton labelTwo;

  @NonNull
  public final AppCompatTextView layoutOne;

  @NonNull
  public final AppCompatTextView layoutThree;

  @NonNull
  public final AppCompatTextView layoutTwo;

  @NonNull
  public final AppCompatTextView startGuide;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  public CardPanelBinding2(@NonNull LinearLayout rootView, @NonNull MaterialCardView actionButton,
      @NonNull View cardView, @NonNull Group footerBinding,
      @NonNull Guideline imageOne, @NonNull Guideline imageTwo,
      @NonNull AppCompatImageView labelFive, @NonNull AppCompatImageView labelFour,
      @NonNull ConstraintLayout labelOne, @NonNull ConstraintLayout labelSeven,
      @NonNull ConstraintLayout labelSix, @NonNull LoadingBinding labelThree,
      @NonNull MaterialButton labelTwo, @NonNull AppCompatTextView layoutOne,
      @NonNull AppCompatTextView layoutThree, @NonNull AppCompatTextView layoutTwo,
      @NonNull AppCompatTextView startGuide, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.footerBinding = footerBinding;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSeven = labelSeven;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.startGuide = startGuide;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Finds each required child through ViewBindings.findChildViewById, which searches below
   * rootView and returns null when no view carries the id. id is set before each lookup, so after
   * a break it still holds the id that failed. Because the lookups run in a fixed order, if both
   * card and card_view are absent the message names card.
   */
  @NonNull
  public static CardPanelBinding2 bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Any break skips the constructor call and falls through to the error path after the block.
    missingId: {
      id = ResourceIds.card;
      // The generic result is cast to the declared type at this assignment, so a view with this id
      // but another class throws ClassCastException instead of the missing-view error.
      MaterialCardView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.card_view;
      View cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.footer_binding;
      Group footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }

      id = ResourceIds.guideline_end;
      Guideline imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.guideline_start;
      Guideline imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.label_five;
      AppCompatImageView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ResourceIds.label_four;
      AppCompatImageView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      ConstraintLayout labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.label_seven;
      ConstraintLayout labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ResourceIds.label_six;
      ConstraintLayout labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ResourceIds.label_three;
      View labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null from here.
      LoadingBinding binding_labelThree = LoadingBinding.bind(labelThree);

      id = ResourceIds.label_two;
      MaterialButton labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      AppCompatTextView layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ResourceIds.layout_three;
      AppCompatTextView layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = ResourceIds.layout_two;
      AppCompatTextView layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.start_guide;
      AppCompatTextView startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = ResourceIds.card_text;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.text_view2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ResourceIds.text_view3;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException, after all lookups have succeeded.
      return new CardPanelBinding2((LinearLayout) rootView, actionButton, cardView, footerBinding,
          imageOne, imageTwo, labelFive, labelFour, labelOne, labelSeven, labelSix,
          binding_labelThree, labelTwo, layoutOne, layoutThree, layoutTwo, startGuide, textView,
          textView2, textView3);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name ending in id/card rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that handle this failure
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // while returning the inflated root itself, which bind needs. With true, the inflater would
    // return parent instead.
    View root = inflater.inflate(Layout.card_panel, parent, false);
    // The view is added as a separate step; a true attachToParent requires a non-null parent,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
