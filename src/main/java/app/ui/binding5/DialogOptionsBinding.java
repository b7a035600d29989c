/*
 * Binds an inflated dialog layout rooted at a ConstraintLayout to typed fields for its buttons,
 * texts, icons, body layout and footer Group. bind looks up ten required children one after
 * another inside a labelled block. The first lookup that returns null breaks out to a shared error
 * path that turns the last id tried into a resource name and throws. Getting past every check is
 * the one route to the constructor, so a built instance holds non-null references to all eleven
 * views.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogOptionsBinding implements ViewBinding {
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final Group footerGroup;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Parameters follow bind's lookup order, not the field order above, so adding a view means
   * keeping both in step.
   */
  public DialogOptionsBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton confirmButton, @NonNull TextView messageText,
      @NonNull ConstraintLayout bodyLayout, @NonNull MaterialButton cancelButton,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
      @NonNull MaterialButton closeButton, @NonNull Group footerGroup) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.bodyLayout = bodyLayout;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.closeButton = closeButton;
    this.footerGroup = footerGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogOptionsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that it still holds the last id tried when a
    // lookup fails and control breaks out.
    int id;
    missingId: {
      id = ResourceIds.n0;
      // A missing child shows up as null, not as an exception; the cast instead throws
      // ClassCastException if a view of another class carries this id.
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.r0;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.Z0;
      ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ResourceIds.V2;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.n3;
      AppCompatTextView titleText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.o3;
      AppCompatTextView subtitleText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.E4;
      AppCompatImageView iconOne =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ResourceIds.J4;
      AppCompatImageView iconTwo =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ResourceIds.P7;
      MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.v8;
      // A ConstraintLayout Group is a helper that controls the visibility of the views it
      // references rather than drawing anything, yet it sits in the tree and is required like the
      // rest.
      Group footerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; rootView itself becomes root and must be a
      // ConstraintLayout or the cast throws.
      return new DialogOptionsBinding((ConstraintLayout) rootView, confirmButton, messageText,
          bodyLayout, cancelButton, titleText, subtitleText, iconOne, iconTwo, closeButton,
          footerGroup);
    }
    // Worked case: if the first four lookups succeed and the fifth returns null, id holds the
    // fifth constant here, so the message names only that view, in package:type/entry form.
    // getResourceName throws Resources.NotFoundException instead if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
