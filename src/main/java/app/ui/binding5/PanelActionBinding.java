/*
 * Binds an action panel rooted at a ConstraintLayout to typed fields for two buttons, a content
 * layout, a divider, several texts, two avatars and a SpinKit loading spinner. inflate creates the
 * view tree, optionally adds it to a parent, and passes the root to bind. bind resolves eleven
 * required children in a set order and throws a NullPointerException naming the first one that is
 * missing. Several of its id constants are the same ones DialogOptionsBinding reads, so those two
 * layouts share those child ids.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PanelActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarOne;

  @NonNull
  public final AppCompatImageView avatarTwo;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final SpinKitView spinner;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Parameter order mirrors the sequence of lookups in bind rather than the field declarations, so
   * a new view must be placed consistently in both.
   */
  public PanelActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull ConstraintLayout contentLayout,
      @NonNull View dividerView, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView captionText, @NonNull AppCompatImageView avatarOne,
      @NonNull AppCompatImageView avatarTwo, @NonNull SpinKitView spinner,
      @NonNull AppCompatTextView labelText, @NonNull MaterialButton secondaryButton,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.spinner = spinner;
    this.labelText = labelText;
    this.secondaryButton = secondaryButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while passing parent gives the root layout params from
    // parent without adding it; the add happens below only on request, and then parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(Layout.t0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed check break to one shared error path; id is declared
    // before it so the failing value survives the jump.
    missingId: {
      id = ResourceIds.n0;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.Z0;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.X1;
      // Fetched as a plain View with no cast, so any view class under this id is accepted; only
      // its absence fails.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.n3;
      AppCompatTextView subtitleText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.o3;
      AppCompatTextView captionText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.E4;
      AppCompatImageView avatarOne =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarOne == null) {
        break missingId;
      }

      id = ResourceIds.J4;
      AppCompatImageView avatarTwo =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarTwo == null) {
        break missingId;
      }

      id = ResourceIds.P5;
      // SpinKitView comes from the SpinKit library and is required like the framework views; the
      // cast throws ClassCastException if another class holds this id.
      SpinKitView spinner = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ResourceIds.Q5;
      AppCompatTextView labelText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.P7;
      MaterialButton secondaryButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.f9;
      AppCompatTextView footerText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root is cast last, so a
      // non-ConstraintLayout root throws ClassCastException rather than the missing-view error.
      return new PanelActionBinding((ConstraintLayout) rootView, primaryButton, contentLayout,
          dividerView, subtitleText, captionText, avatarOne, avatarTwo, spinner, labelText,
          secondaryButton, footerText);
    }
    // Worked case: if the first seven lookups succeed and the spinner lookup returns null, id
    // holds the eighth constant, and the message reads the fixed prefix followed by that entry's
    // full resource name. getResourceName throws Resources.NotFoundException instead if the id has
    // no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
