/*
 * Holds typed references to the search fragment's views: a root LinearLayout with a result
 * RecyclerView, a FrameLayout container and a SearchView. inflate builds the layout and passes its
 * root to bind, which looks up each child by id in a fixed order and either returns the binding or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import res.Ids;
import res.Layouts;

public final class FragmentSearchBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout root;

  public final RecyclerView resultList;

  public final FrameLayout searchContainer;

  public final SearchView searchView;

  public FragmentSearchBinding(LinearLayout root, RecyclerView resultList,
      FrameLayout searchContainer, SearchView searchView) {
    this.root = root;
    this.resultList = resultList;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding the view by hand lets the parent supply
    // layout params while the flag alone decides attachment; with the flag true, a null parent
    // makes addView throw.
    View root = inflater.inflate(Layouts.fragmentSearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = Ids.searchResults;
      RecyclerView resultList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = Ids.searchContainer;
      FrameLayout searchContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = Ids.searchView;
      SearchView searchView = (SearchView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSearchBinding((LinearLayout) rootView, resultList, searchContainer,
          searchView);
    }
    // This point is reached only through a break, so id still holds the lookup that returned null;
    // a layout without the SearchView reports the resource name of Ids.searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
