/*
 * Holds typed references to the views of the cardItem layout so callers need no lookups of their
 * own. inflate builds the view tree and hands it to bind, which checks for six required children
 * by id, stops at the first one absent and throws with that resource's name. The root itself,
 * which must be a MaterialCardView, fills both rootView and card, so those two fields point to the
 * same object.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class CardItemBinding6 implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final LinearLayoutCompat child;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout left;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatImageView image;

  public CardItemBinding6(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView rightImage, @NonNull LinearLayoutCompat child,
      @NonNull MaterialCardView card, @NonNull ConstraintLayout left,
      @NonNull AppCompatTextView text, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.icon = icon;
    this.rightImage = rightImage;
    this.child = child;
    this.card = card;
    this.left = left;
    this.text = text;
    this.image = image;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding6 inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent layout params are applied to the root when inflating,
    // and attachToParent false keeps the addView call from being reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view by hand afterwards keeps root as the inflated card
    // itself; inflate with attach true would return the parent instead, which bind cannot use.
    View root = inflater.inflate(Layout.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding6 bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on leaving the block id names the view that was not found;
    // e.g. if cardIcon and cardRightImage are found but cardChild is not, the exception reports
    // cardChild.
    missingId: {
      id = ResourceIds.cardIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.cardRightImage;
      AppCompatImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ResourceIds.cardChild;
      LinearLayoutCompat child = ViewBindings.findChildViewById(rootView, id);
      if (child == null) {
        break missingId;
      }

      // findChildViewById searches only the children of rootView, so the card is the root itself,
      // cast rather than looked up; a root of another type throws ClassCastException here.
      MaterialCardView card = (MaterialCardView) rootView;

      id = ResourceIds.cardLeft;
      ConstraintLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = ResourceIds.contentText;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.detailImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new CardItemBinding6(card, icon, rightImage, child, card, left, text, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
