/*
 * Binds the list screen: a ConstraintLayout root with an optional guideline, an included header
 * and filter section, a RecyclerView and an empty-state TextView. bind resolves the included
 * sections through their own binding classes, so their internal views are checked as part of this
 * call. Every other child is required and looked up in a fixed order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import res.Ids;
import res.Layouts;

public final class ScreenListBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout contentLayout;

  /**
   * May be null, because bind accepts a layout without the guideline.
   */
  public final Guideline guideline;

  public final LineIconBinding header;

  public final ProgressBinding filters;

  public final RecyclerView recyclerView;

  public final TextView emptyText;

  public ScreenListBinding(ConstraintLayout root, ConstraintLayout contentLayout,
      Guideline guideline, LineIconBinding header, ProgressBinding filters,
      RecyclerView recyclerView, TextView emptyText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.header = header;
    this.filters = filters;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ScreenListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.screenList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenListBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view; the guideline is optional.
    int id;
    missingId: {
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // This lookup is not stored in id and has no null check, so a missing guideline never
      // triggers the exception; it only leaves the field null.
      Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, Ids.guideline);

      id = Ids.header;
      View header = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The included header is checked here only for presence; its children are checked inside
      // LineIconBinding.bind, which may throw with its own message before the later lookups run.
      LineIconBinding headerBinding = LineIconBinding.bind(header);

      id = Ids.filters;
      View filters = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }
      // Same as the header: a filters view that is present but incomplete fails inside
      // ProgressBinding.bind, not through this method's missing-id path.
      ProgressBinding filtersBinding = ProgressBinding.bind(filters);

      id = Ids.recyclerView;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.emptyText;
      TextView emptyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new ScreenListBinding((ConstraintLayout) rootView, contentLayout, guideline,
          headerBinding, filtersBinding, recyclerView, emptyText);
    }
    // Only the header, filters, recycler and empty text can be reported; for instance, a layout
    // lacking just the empty text reports Ids.emptyText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
