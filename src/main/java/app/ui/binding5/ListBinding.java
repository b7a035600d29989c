/*
 * Gives typed access to the list layout: an empty-state text and a RecyclerView under a
 * LinearLayout root. inflate creates the tree and calls bind. bind looks up both views by id, text
 * first. It throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

/** Binds the views of the {@link Layout#list} layout. */
public final class ListBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Required like recyclerView, so bind fails if the layout lacks this id.
   */
  public final TextView emptyText;

  public final RecyclerView recyclerView;

  public ListBinding(LinearLayout rootView, TextView emptyText, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the inflated root itself; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(Layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because emptyText is checked first, a layout missing both views reports emptyText, never
   * recyclerView.
   */
  public static ListBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ListBinding((LinearLayout) rootView, emptyText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
