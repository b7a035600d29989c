/*
 * Gives typed, final references to the views of the Layout.dialogSettings tree, whose root must be
 * a ScrollView. The one-argument inflate delegates to the three-argument one, which inflates the
 * layout, adds it to a parent only on request and hands the new root to bind. bind resolves twelve
 * child ids in a fixed order and either builds the binding from all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSettingsBinding implements ViewBinding {
  public final ScrollView rootView;

  public final TextView titleText;

  public final LinearLayout buttonsContainer;

  public final TextView subtitleText;

  public final ImageView previewImage;

  public final MaterialButton positiveButton;

  public final MaterialButton negativeButton;

  public final ImageView statusIcon;

  public final TextView nameText;

  public final TextView detailText;

  public final ImageView topImage;

  public final ImageView warningHce;

  public final TextView valueText;

  /**
   * Stores the views without checking them; bind calls this only after every lookup succeeded, so
   * instances built there hold no nulls.
   */
  public DialogSettingsBinding(ScrollView rootView, TextView titleText, LinearLayout buttonsContainer,
      TextView subtitleText, ImageView previewImage, MaterialButton positiveButton,
      MaterialButton negativeButton, ImageView statusIcon, TextView nameText, TextView detailText,
      ImageView topImage, ImageView warningHce, TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.buttonsContainer = buttonsContainer;
    this.subtitleText = subtitleText;
    this.previewImage = previewImage;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.statusIcon = statusIcon;
    this.nameText = nameText;
    this.detailText = detailText;
    this.topImage = topImage;
    this.warningHce = warningHce;
    this.valueText = valueText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches below rootView but never matches
   * rootView itself. Each result is cast to its field type, so an id held by a view of another
   * class throws ClassCastException rather than the missing-view error.
   */
  public static DialogSettingsBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // id is set before every lookup, so a break leaves it holding the id that failed. If
        // captionText and contentLayout are found but messageText is not, control skips the return
        // and the message names ResourceIds.messageText.
        missingId: {
            id = ResourceIds.captionText;
            // Field names and ids differ here: titleText comes from captionText, buttonsContainer
            // from contentLayout, subtitleText from messageText, nameText from statusText,
            // detailText from mainText and warningHce from valueImage.
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.contentLayout;
            LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = ResourceIds.messageText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.previewImage;
            ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = ResourceIds.primaryButton;
            MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = ResourceIds.secondaryButton;
            MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = ResourceIds.statusImage;
            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = ResourceIds.statusText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.mainText;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds.topImage;
            ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            id = ResourceIds.valueImage;
            ImageView warningHce = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (warningHce == null) {
                break missingId;
            }

            id = ResourceIds.valueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // rootView is cast to ScrollView only after all twelve children were found, so a root
            // of another type passes every lookup and then fails here.
            return new DialogSettingsBinding((ScrollView) rootView, titleText, buttonsContainer,
                subtitleText, previewImage, positiveButton, negativeButton, statusIcon, nameText,
                detailText, topImage, warningHce, valueText);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static DialogSettingsBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout parameters against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static DialogSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, and bind
    // needs that root; the parent still supplies layout parameters. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(Layout.dialogSettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
