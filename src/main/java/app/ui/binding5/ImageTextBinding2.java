/*
 * Gives typed access to a layout with an icon and two texts under a ScrollView root. The two
 * inflate overloads create the tree, and bind resolves the icon, the title and the subtitle by id
 * in that order. The first missing view ends the lookups with a NullPointerException that names
 * its id. Otherwise the three views and the root go into one binding.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

/** Binds the views of the {@link Layout#imageText2} layout. */
public final class ImageTextBinding2 implements ViewBinding {
  public final ScrollView rootView;

  public final AppCompatImageView icon;

  public final AppCompatTextView title;

  public final AppCompatTextView subtitle;

  public ImageTextBinding2(ScrollView rootView, AppCompatImageView icon, AppCompatTextView title,
      AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and attachToParent false, so the null parent never reaches addView and
   * the root gets no layout params from a parent.
   */
  public static ImageTextBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layout.imageText2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup reassigns id first; if only subtitle is absent, icon and title are found, the
   * block exits with id equal to ResourceIds.subtitle, and that name is reported.
   */
  public static ImageTextBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Cast only after all three lookups succeed; a root that is not a ScrollView fails here with
      // ClassCastException.
      return new ImageTextBinding2((ScrollView) rootView, icon, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
