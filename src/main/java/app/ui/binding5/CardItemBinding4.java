/*
 * Gives typed access to a card item inside a ConstraintLayout: title and subtitle texts, icon and
 * arrow images, a guideline, the card view and several nested layouts. bind resolves nine children
 * by id in a fixed order. Once all nine are found it returns a binding; otherwise it throws a
 * NullPointerException naming the first missing id. The root fills two fields, rootView and
 * badgeLayout.
 */
package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.ResourceIds;

public final class CardItemBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * bind does no lookup of its own for this field and fills it with the root, so it is the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout badgeLayout;

  /**
   * bind fills this from the view found under ResourceIds.spinner, not from an id named after the
   * arrow.
   */
  @NonNull
  public final AppCompatImageView arrowView;

  @NonNull
  public final ConstraintLayout actionLayout;

  public CardItemBinding4(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleView,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline,
      @NonNull AppCompatImageView iconView, @NonNull MaterialCardView cardView,
      @NonNull ConstraintLayout footerLayout, @NonNull AppCompatTextView subtitleView,
      @NonNull ConstraintLayout badgeLayout, @NonNull AppCompatImageView arrowView,
      @NonNull ConstraintLayout actionLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.iconView = iconView;
    this.cardView = cardView;
    this.footerLayout = footerLayout;
    this.subtitleView = subtitleView;
    this.badgeLayout = badgeLayout;
    this.arrowView = arrowView;
    this.actionLayout = actionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if the footer layout is absent, the first five lookups succeed and the sixth returns
   * null. id still holds ResourceIds.footerLayout, so the message names that id, and the subtitle,
   * arrow and action layout are never searched.
   */
  @NonNull
  public static CardItemBinding4 bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = ResourceIds.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast sits in the middle of the lookups. A root that is not a ConstraintLayout
      // therefore raises ClassCastException only after the first seven children have been found,
      // while a miss among those seven still gives the missing-view error first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = ResourceIds.spinner;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = ResourceIds.actionLayout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // rootView_ is passed both as the root and in the badgeLayout position.
      return new CardItemBinding4(rootView_, titleView, contentLayout, guideline, iconView,
          cardView, footerLayout, subtitleView, rootView_, arrowView, actionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
