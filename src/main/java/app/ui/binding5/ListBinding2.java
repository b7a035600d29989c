/*
 * Binds a list screen whose root ConstraintLayout holds a RecyclerView, an empty-state view and a
 * message text. bind takes the root as the list layout, then finds the three children by id. It
 * returns the binding, or throws naming the first missing id.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class ListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView messageView;

  public ListBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout listLayout,
      @NonNull RecyclerView recyclerView, @NonNull View emptyView,
      @NonNull TextView messageView) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding2 bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      // The root also serves as listLayout, so both fields refer to one object. Because this cast
      // comes before any lookup, a root of another type throws ClassCastException before any child
      // is checked.
      ConstraintLayout listLayout = (ConstraintLayout) rootView;

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.emptyView;
      // The empty-state view is kept as a plain View, so a view of any type carrying this id is
      // accepted.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The message text is checked last. If it alone is absent, the recycler and empty views have
      // already been found, and the error names only the message id.
      id = ResourceIds.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new ListBinding2((ConstraintLayout) rootView, listLayout, recyclerView, emptyView,
          messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
