/*
 * Wraps an already inflated card view whose ConstraintLayout root doubles as contentLayout,
 * holding a leading image, a caption and a trailing image. There is no inflate here, so callers
 * supply the view to bind. bind looks up three ids in turn and throws naming the first one it
 * cannot find.
 */
package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class ImageTextCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView leadingImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatImageView trailingImage;

  /**
   * leadingImage and trailingImage share a type, so passing them in swapped order compiles but
   * binds the wrong images.
   */
  public ImageTextCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView leadingImage, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView captionText, @NonNull AppCompatImageView trailingImage) {
    this.rootView = rootView;
    this.leadingImage = leadingImage;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
    this.trailingImage = trailingImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = ResourceIds.C7;
      AppCompatImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      // The cast sits between lookups. A missing C7 is reported first, but once C7 is found, a
      // root that is not a ConstraintLayout throws ClassCastException before a9 and n9 are
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.a9;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.n9;
      AppCompatImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      // The root fills both rootView and contentLayout.
      return new ImageTextCardBinding(contentLayout, leadingImage, contentLayout,
          captionText, trailingImage);
    }
    // If C7 and a9 are present but n9 is not, id is ResourceIds.n9 and that resource's name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
