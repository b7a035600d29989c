/*
 * Gives typed, final references to the four child views of the Layout.listItem tree, rooted at a
 * ConstraintLayout. inflate builds the tree and optionally attaches it, and bind resolves the ids
 * in order or throws a NullPointerException naming the first missing one.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView iconImage;

  public final View dividerView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public ListItemBinding(ConstraintLayout rootView,
      AppCompatImageView iconImage, View dividerView, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id changes before each lookup, so a break carries the failing id to the throw. If only
    // secondaryText is absent, the three earlier views are found and the message names
    // ResourceIds.secondaryText.
    missingId: {
      id = ResourceIds.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.dividerView;
      // dividerView is uncast, so any View class with this id is accepted; the AppCompat casts are
      // stricter and reject a plain TextView or ImageView.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.mainText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ListItemBinding((ConstraintLayout) rootView, iconImage, dividerView, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. Inflating with false keeps the returned
    // view as the item's own root, which is what bind expects.
    View root = inflater.inflate(Layout.listItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
