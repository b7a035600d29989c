/*
 * Holds final, typed references to the action-row views so callers can use them without their own
 * lookups. inflate builds Layout.actionRow and passes the new root to bind. bind can also wrap a
 * root inflated elsewhere. It finds each required child by id in a fixed order, then either
 * returns a complete binding or throws, naming the first id it could not find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ActionRowBinding implements ViewBinding {
  /**
   * The view that this binding class wraps.
   */
  public final ConstraintLayout rootLayout;

  public final MaterialButton actionButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView startIcon;

  public final AppCompatImageView endIcon;

  /**
   * Same object as rootLayout: bind assigns the root view itself here rather than searching for a
   * child.
   */
  public final ConstraintLayout contentLayout;

  public final RelativeLayout bannerLayout;

  public ActionRowBinding(ConstraintLayout rootLayout, MaterialButton actionButton,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView startIcon,
      AppCompatImageView endIcon, ConstraintLayout contentLayout, RelativeLayout bannerLayout) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.contentLayout = contentLayout;
    this.bannerLayout = bannerLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then attaches by
   * hand if asked. With attachToParent true, parent must be non-null or addView throws.
   */
  public static ActionRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.actionRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionRowBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this labeled block with id still holding the lookup that failed. For
    // example, if the button is found but the title is not, id equals ResourceIds.actionRowTitle
    // when the message below is built.
    missingId: {
      id = ResourceIds.actionRowButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.actionRowTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.actionRowSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.actionRowStartIcon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = ResourceIds.actionRowEndIcon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // No lookup happens here, so id is not updated and this step cannot trigger the missing-view
      // error. A root that is not a ConstraintLayout fails with ClassCastException instead.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.bannerLayout;
      RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      return new ActionRowBinding((ConstraintLayout) rootView, actionButton, titleText, subtitleText,
          startIcon, endIcon, contentLayout, bannerLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
