/*
 * Gives typed access to the detail screen, a ScrollView root holding three buttons, two texts, two
 * images, a card, a caption and several layouts. inflate creates the tree and calls bind. bind
 * resolves twelve ids one after another, always in the same order, and wraps the footer view in an
 * ImageCardTextBinding. It reuses the root itself as scrollContent. The first id that finds no
 * view ends the block, and a NullPointerException names that id; otherwise every view goes into
 * one immutable binding.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

/** Binds the views of the {@link Layout#detailScreen} layout. */
public final class DetailScreenBinding2 implements ViewBinding {
  public final ScrollView rootView;

  public final MaterialButton actionButton;

  public final LinearLayout contentLayout;

  public final MaterialCardView cardView;

  public final MaterialButton secondButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * Assigned from the root in bind, so it refers to the same ScrollView as rootView.
   */
  public final ScrollView scrollContent;

  public final AppCompatImageView imageOne;

  public final AppCompatImageView imageTwo;

  public final ConstraintLayout bottomLayout;

  public final MaterialButton thirdButton;

  /**
   * Binding produced by ImageCardTextBinding.bind from the view with id detailFooter.
   */
  public final ImageCardTextBinding footerBinding;

  /**
   * Resolved last, so a layout lacking only this view still runs all eleven earlier lookups and
   * the footer binding before failing.
   */
  public final AppCompatTextView captionText;

  public DetailScreenBinding2(ScrollView rootView, MaterialButton actionButton,
      LinearLayout contentLayout, MaterialCardView cardView, MaterialButton secondButton,
      AppCompatTextView titleText, AppCompatTextView subtitleText, ScrollView scrollContent,
      AppCompatImageView imageOne, AppCompatImageView imageTwo, ConstraintLayout bottomLayout,
      MaterialButton thirdButton, ImageCardTextBinding footerBinding,
      AppCompatTextView captionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scrollContent = scrollContent;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.bottomLayout = bottomLayout;
    this.thirdButton = thirdButton;
    this.footerBinding = footerBinding;
    this.captionText = captionText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static DetailScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The new root is returned rather than the parent because attachToRoot is false; addView
    // afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layout.detailScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block acts as an early exit: each failed lookup breaks out with id still holding
   * the id just tried. For example, if titleText and imageTwo are both absent, the break happens
   * at titleText, so only titleText is reported.
   */
  public static DetailScreenBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.detailCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Not looked up: no id is set, and a root of another type fails here with
      // ClassCastException.
      ScrollView scrollContent = (ScrollView) rootView;

      id = ResourceIds.imageOne;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.imageTwo;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.thirdButton;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds.detailFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ImageCardTextBinding footerBinding = ImageCardTextBinding.bind(footer);

      id = ResourceIds.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and scrollContent are always
      // the same object.
      return new DetailScreenBinding2((ScrollView) rootView, actionButton, contentLayout, cardView,
          secondButton, titleText, subtitleText, scrollContent, imageOne, imageTwo, bottomLayout,
          thirdButton, footerBinding, captionText);
    }
    // getResourceName gives the full resource name for the id that failed, and that name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
