/*
 * Gives typed access to a LinearLayout root holding one TextView. inflate creates the tree and
 * calls bind, which finds the text by id or throws a NullPointerException naming that id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

/** Binds the views of the {@link Layout#simple} layout. */
public final class SimpleBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView textView;

  public SimpleBinding(LinearLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SimpleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returns the inflated root because attachToRoot is false; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(Layout.simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, id always equals ResourceIds.simpleText when the block ends, so that is
   * the only name this method can report.
   */
  public static SimpleBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.simpleText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after the text is found, so a wrong root type gives
      // ClassCastException.
      return new SimpleBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
