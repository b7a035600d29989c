/*
 * Binds an icon card whose root is a FlexboxLayout holding a LinearLayout container, an image
 * icon, a title, two MaterialButtons and a close icon. The class has only bind, so callers must
 * inflate the layout themselves and pass its root in. bind looks up all six children in
 * declaration order and builds the binding only when every one is present.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import res.Ids;

public final class ItemIconCardBinding implements androidx.viewbinding.ViewBinding {
  public final FlexboxLayout root;

  public final LinearLayout container;

  public final ImageView icon;

  public final TextView title;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final AppCompatImageView closeIcon;

  public ItemIconCardBinding(FlexboxLayout root, LinearLayout container, ImageView icon,
      TextView title, MaterialButton primaryButton, MaterialButton secondaryButton,
      AppCompatImageView closeIcon) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.closeIcon = closeIcon;
  }

  @Override
  public FlexboxLayout getRoot() {
    return root;
  }

  /**
   * Each lookup first stores its id, so the thrown message names exactly the view that stopped the
   * chain; for example, if container and icon exist but title does not, the later button and close
   * icon lookups never run.
   */
  public static ItemIconCardBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = Ids.container;
      LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = Ids.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = Ids.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Ids.primaryButton;
      MaterialButton primaryButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = Ids.secondaryButton;
      MaterialButton secondaryButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = Ids.closeIcon;
      AppCompatImageView closeIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The root cast requires the top view to be a FlexboxLayout; a different root throws
      // ClassCastException even when all six children were found.
      return new ItemIconCardBinding((FlexboxLayout) rootView, container, icon, title,
          primaryButton, secondaryButton, closeIcon);
    }
    // getResourceName turns the numeric id into its resource name for the message, and a
    // NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
