/*
 * Binds the crowdsourcing line list screen: a LinearLayout root with a RecyclerView of lines and a
 * FrameLayout that holds an AppCompat SearchView. The inflate overloads create the tree from
 * R.layout.crowdsourcing_line_fragment and pass it to bind. bind resolves the three children by id
 * and throws, naming the first missing one, if any is absent.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;

public final class CrowdsourcingLineFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleViewLines;

  @NonNull
  public final FrameLayout searchContainer;

  /**
   * An androidx.appcompat SearchView, not android.widget.SearchView; code that sets listeners must
   * use the appcompat types.
   */
  @NonNull
  public final SearchView searchView2;

  private CrowdsourcingLineFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleViewLines, @NonNull FrameLayout searchContainer,
      @NonNull SearchView searchView2) {
    this.rootView = rootView;
    this.recycleViewLines = recycleViewLines;
    this.searchContainer = searchContainer;
    this.searchView2 = searchView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrowdsourcingLineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrowdsourcingLineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the screen's own LinearLayout rather than parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.crowdsourcing_line_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrowdsourcingLineFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycle_view_lines;
      RecyclerView recycleViewLines = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewLines == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_view2;
      SearchView searchView2 = ViewBindings.findChildViewById(rootView, id);
      if (searchView2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CrowdsourcingLineFragmentBinding((LinearLayout) rootView, recycleViewLines,
          searchContainer, searchView2);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
