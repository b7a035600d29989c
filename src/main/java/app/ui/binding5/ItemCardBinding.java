/*
 * Gives typed access to a card list item whose root is a MaterialCardView, holding its content
 * layout, icon, three texts and a separator view. inflate builds the view tree from a layout
 * resource, optionally adds it to a parent, and then hands the root to bind. bind finds six
 * required children in a fixed order. It stops at the first one missing and throws with that
 * view's resource name, so a returned binding has every field set.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  public ItemCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText,
      @NonNull AppCompatTextView thirdText, @NonNull View separatorView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; the add, when requested, happens just below. With attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(Layout.O0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add, so a missing child fails only after the root has already
    // joined parent.
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.L0;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.F5;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.E9;
      AppCompatTextView firstText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.F9;
      AppCompatTextView secondText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.G9;
      AppCompatTextView thirdText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.S9;
      // Taken as a plain View, so any view class under this id passes; only its absence fails.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The root is cast only here, after all six children are found, so a root that is not a
      // MaterialCardView throws ClassCastException rather than the missing-view error.
      return new ItemCardBinding((MaterialCardView) rootView, contentLayout, iconImage,
          firstText, secondText, thirdText, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
