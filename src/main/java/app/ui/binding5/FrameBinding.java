/*
 * Gives typed access to a view tree rooted at a FrameLayout: two buttons, a content layout, two
 * texts and two images. Only bind is offered, so the caller supplies a view that is already
 * inflated. bind checks seven ids in a fixed order and stores each found view in a final field.
 * The first id with no view stops the lookups and throws a NullPointerException naming it. The
 * root is cast to FrameLayout only after every lookup succeeds.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.ResourceIds;

/** Binds the views of a frame layout with two buttons, two texts and two images. */
public final class FrameBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final MaterialButton actionButton;

  public final ConstraintLayout layout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView imageOne;

  public final AppCompatImageView imageTwo;

  /**
   * Filled from the view with id ResourceIds.thirdButton, the same id that DetailScreenBinding2
   * uses for its thirdButton field.
   */
  public final MaterialButton closeButton;

  public FrameBinding(FrameLayout rootView, MaterialButton actionButton, ConstraintLayout layout,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView imageOne,
      AppCompatImageView imageTwo, MaterialButton closeButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.layout = layout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.closeButton = closeButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an existing view and inflates nothing. id is reassigned before each lookup, so if
   * frameContent is absent the block exits with id equal to ResourceIds.frameContent; that name
   * goes into the exception, and the five later ids are never checked.
   */
  public static FrameBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.frameActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.frameContent;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.imageOne;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.imageTwo;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.thirdButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so a root of the wrong type gives
      // ClassCastException, not the missing-id message.
      return new FrameBinding((FrameLayout) rootView, actionButton, layout, titleText, subtitleText,
          imageOne, imageTwo, closeButton);
    }
    // Turns the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
