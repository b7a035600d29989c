/*
 * Binds the text-and-image layout, a ConstraintLayout root holding title, subtitle and caption
 * text, an action button, a divider, an icon and two inner ConstraintLayouts. inflate builds
 * Layout.textImage and hands the root to bind. bind finds each child by id in a fixed order and
 * returns the binding only if all are present. Otherwise it throws naming the first missing id.
 * Unlike ActionRowBinding, both inner layouts here are real lookups, not the root itself.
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

import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class TextImageBinding implements ViewBinding {
  /**
   * The view that this binding class wraps.
   */
  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  /**
   * Found by the textImageContent id, so it is a separate view from rootLayout.
   */
  public final ConstraintLayout contentLayout;

  public final TextView subtitleText;

  public final MaterialButton actionButton;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  public final View divider;

  public final ConstraintLayout detailLayout;

  /**
   * Found by the caption id, which ImageTextBinding also uses. Each binding searches only its own
   * root, so the two do not clash.
   */
  public final TextView captionText;

  public final ImageView iconImage;

  public TextImageBinding(ConstraintLayout rootLayout, TextView titleText,
      ConstraintLayout contentLayout, TextView subtitleText, MaterialButton actionButton,
      View divider, ConstraintLayout detailLayout, TextView captionText, ImageView iconImage) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.divider = divider;
    this.detailLayout = detailLayout;
    this.captionText = captionText;
    this.iconImage = iconImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static TextImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only provides layout parameters, then adds the view by
    // hand. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(Layout.textImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextImageBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id holds the latest lookup when a break fires. With the title, content layout and subtitle
    // present but no action button, the message names textImageAction.
    missingId: {
      id = ResourceIds.textImageTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.textImageContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.textImageSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.textImageAction;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Checked by presence only, since the expected type is View.
      id = ResourceIds.textImageDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.textImageDetail;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ResourceIds.caption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.textImageIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight lookups pass. A wrong root type then
      // fails here with ClassCastException, not with the missing-view message. Two TextView pairs
      // and two ConstraintLayouts share types, so argument order must match the constructor.
      return new TextImageBinding((ConstraintLayout) rootView, titleText, contentLayout,
          subtitleText, actionButton, divider, detailLayout, captionText, iconImage);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
