/*
 * Gives typed, final references to the six child views of the Layout.header tree, rooted at a
 * ConstraintLayout. inflate creates the tree, attaches it only on request and passes the root to
 * bind. bind finds each id in order and throws a NullPointerException naming the first one
 * missing.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView logoImage;

  public final TextView titleText;

  /**
   * Guideline is a ConstraintLayout positioning view, found and stored like any other child.
   */
  public final Guideline startGuideline;

  public final MaterialButton actionButton;

  public final Guideline endGuideline;

  public final TextView subtitleText;

  public HeaderBinding(ConstraintLayout rootView, ImageView logoImage,
      TextView titleText, Guideline startGuideline, MaterialButton actionButton,
      Guideline endGuideline, TextView subtitleText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.startGuideline = startGuideline;
    this.actionButton = actionButton;
    this.endGuideline = endGuideline;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses ViewBindings.findChildViewById, which looks below rootView and not at it. Each cast
   * throws ClassCastException if the id belongs to a view of another class.
   */
  public static HeaderBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // id is updated before each lookup, so a break leaves it holding the missing id. With
        // logoImage present and headlineText absent, the message names ResourceIds.headlineText.
        missingId: {
            id = ResourceIds.logoImage;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            // titleText is read from headlineText, and subtitleText below is read from mainText.
            id = ResourceIds.headlineText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.startGuideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ResourceIds.actionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.endGuideline;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = ResourceIds.mainText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; this cast runs only after all six children were
            // found.
            return new HeaderBinding((ConstraintLayout) rootView, logoImage, titleText,
                startGuideline, actionButton, endGuideline, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the header's own root instead of parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(Layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
