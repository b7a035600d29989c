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

/**
 * Typed references to the views of Layout.dialogSettings. An instance built by bind or inflate has
 * every field non-null.
 */
public final class DialogSettingsBinding implements ViewBinding {
  public final ScrollView rootView;

  public final TextView captionText;

  public final LinearLayout contentLayout;

  public final TextView messageText;

  public final ImageView previewImage;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final ImageView statusImage;

  public final TextView statusText;

  public final TextView mainText;

  public final ImageView topImage;

  public final ImageView valueImage;

  public final TextView valueText;

  /**
   * Stores the references as given, with no checks. Only bind guarantees that they are non-null.
   */
  public DialogSettingsBinding(ScrollView rootView, TextView captionText, LinearLayout contentLayout,
      TextView messageText, ImageView previewImage, MaterialButton primaryButton,
      MaterialButton secondaryButton, ImageView statusImage, TextView statusText, TextView mainText,
      ImageView topImage, ImageView valueImage, TextView valueText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.previewImage = previewImage;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.mainText = mainText;
    this.topImage = topImage;
    this.valueImage = valueImage;
    this.valueText = valueText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Looks up the twelve child views in field order. The first null result ends the search, so when
   * several are missing only the earliest in this order is named. Each view is cast as it is
   * found, so a view of the wrong class throws ClassCastException instead of the missing-id
   * message. The ScrollView cast of the root comes last.
   */
  public static DialogSettingsBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = ResourceIds.captionText;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.contentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.messageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ResourceIds.previewImage;
            ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = ResourceIds.primaryButton;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.secondaryButton;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.statusImage;
            ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            id = ResourceIds.statusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.mainText;
            TextView mainText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            id = ResourceIds.topImage;
            ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            id = ResourceIds.valueImage;
            ImageView valueImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (valueImage == null) {
                break missingId;
            }

            id = ResourceIds.valueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new DialogSettingsBinding((ScrollView) rootView, captionText, contentLayout,
                messageText, previewImage, primaryButton, secondaryButton, statusImage, statusText,
                mainText, topImage, valueImage, valueText);
        }
        // getResourceName gives the full package:type/name form, so the message names the view as
        // it is declared in resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static DialogSettingsBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the layout file are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  public static DialogSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so that it supplies the LayoutParams, but attaching is done
    // separately below. parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(Layout.dialogSettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
