/*
 * Gives final, typed access to the icon and caption views of Layout.imageText. inflate creates the
 * layout and hands it to bind. bind finds both children, or throws naming the first missing id,
 * and casts the root to ConstraintLayout.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ImageTextBinding implements ViewBinding {
  /**
   * The view that this binding class wraps.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView iconImage;

  public final TextView titleText;

  public ImageTextBinding(ConstraintLayout rootLayout, ImageView iconImage, TextView titleText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ImageTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters. Attaching happens by hand below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(Layout.imageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageTextBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // The icon is checked first, so when both children are missing the message names
    // imageTextIcon. id always holds the most recent lookup when a break happens.
    missingId: {
      id = ResourceIds.imageTextIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The caption id is also used by TextImageBinding. The lookup only searches below rootView,
      // so each binding resolves the copy inside its own tree.
      id = ResourceIds.caption;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ImageTextBinding((ConstraintLayout) rootView, iconImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
