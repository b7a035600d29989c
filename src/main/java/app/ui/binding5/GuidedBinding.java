/*
 * Gives typed access to the guided layout: a text, a Guideline and an image under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind resolves the
 * three ids in order and throws a NullPointerException naming the first one it cannot find. When
 * all three views are found, they and the root go into one binding.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

/** Binds the views of the {@link Layout#guided} layout. */
public final class GuidedBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView textView;

  /**
   * Looked up and required like the visible views, so a layout without this id fails to bind.
   */
  public final Guideline guideline;

  public final AppCompatImageView imageView;

  public GuidedBinding(ConstraintLayout rootView, AppCompatTextView textView, Guideline guideline,
      AppCompatImageView imageView) {
    this.rootView = rootView;
    this.textView = textView;
    this.guideline = guideline;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GuidedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflated root, not the parent, comes back; if attachToParent is
    // true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(Layout.guided, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GuidedBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.guidedText;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only if guidedText was found; if this lookup fails, id holds ResourceIds.guideline
      // when the block ends.
      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.guidedImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only after all three views are found; a root that is not a
      // ConstraintLayout gives ClassCastException.
      return new GuidedBinding((ConstraintLayout) rootView, textView, guideline, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
