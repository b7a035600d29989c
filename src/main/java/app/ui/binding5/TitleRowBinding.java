/*
 * Binds a row layout rooted at a ConstraintLayout that holds an icon and two texts. inflate
 * creates Layout.E0 detached, attaches it to the parent only on request, and calls bind. bind
 * resolves ids S1, T1 and U1 in order and builds the holder, or throws naming the first id that is
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class TitleRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  /**
   * primaryText and secondaryText are both AppCompatTextView. Passing them in swapped order
   * compiles but puts T1's view in secondaryText.
   */
  public TitleRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching is done separately and needs parent to be
    // non-null.
    View root = inflater.inflate(Layout.E0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = ResourceIds.S1;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.T1;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.U1;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The cast runs after all three lookups, and a root of another type throws
      // ClassCastException here.
      return new TitleRowBinding((ConstraintLayout) rootView, iconImage, primaryText, secondaryText);
    }
    // The break leaves id at the failing lookup's value. For example, a missing U1 yields a
    // message ending with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
